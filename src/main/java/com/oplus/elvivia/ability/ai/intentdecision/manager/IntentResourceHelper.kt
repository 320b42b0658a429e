/*
 * Answers lookups between intent ids, service ids, packages, activities, app types, mini programs,
 * and payment and ubiquitous keys. Most getters read a nullable cached map when one is set and
 * otherwise query IntentResourceManager or IntentResourceRepository live. refreshMappings reads
 * the intent-to-service map and the service-to-activity records once, then inverts and joins them
 * into per-key lookup maps stored in the private fields. clearCache sets every field back to null.
 * No call order is required: before refreshMappings or after clearCache, each getter still answers
 * from the live sources.
 */
package com.oplus.elvivia.ability.ai.intentdecision.manager

import android.content.Context
import android.util.ArrayMap
import android.util.ArraySet
import com.oplus.deepthinker.internal.api.utils.AppUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import app.scene4.ServiceToActivityItem
import intent.repository.IntentResourceRepository

/**
 * Resolves intent and service resources by package, activity, app type and mini program.
 * Lookups use the cached mappings once refreshMappings has run; otherwise each method
 * queries IntentResourceManager or IntentResourceRepository directly.
 */
object IntentResourceHelper {
    /**
     * Each field below stays null until refreshMappings runs and goes back to null on clearCache.
     * While a field is null, its getter falls back to a live query; once it is set, a missing key
     * yields an empty set or null without any live query.
     */
    private var intentServiceMap: Map<String, Set<String>>? = null
    /**
     * Keyed by package name and holding every intent id whose services list that package.
     */
    private var packageIntents: Map<String, Set<String>>? = null
    /**
     * Keyed by "package_activity", for example "p_Main" for package "p" and activity "Main". This
     * must match the key built in getIntentIdsForActivity.
     */
    private var activityIntents: Map<String, Set<String>>? = null
    private var appTypeIntents: Map<Int, Set<String>>? = null
    private var miniProgramIntents: Map<String, Set<String>>? = null
    private var ubiquitousIntentNames: Map<String, String>? = null
    private var paymentIntentMap: Map<String, String>? = null
    /**
     * Filled by inverting the service-to-package mapping, so each key is a package name and each
     * value holds the service ids that mention it.
     */
    private var packageServices: Map<String, Set<String>>? = null
    private var activityServices: Map<String, Set<String>>? = null
    private var appTypeServices: Map<Int, Set<String>>? = null
    private var miniProgramServices: Map<String, Set<String>>? = null
    private var ubiquitousServiceNames: Map<String, String>? = null
    private var paymentServiceMap: Map<String, String>? = null

    private fun getIntentResourceManager(): IntentResourceManager = IntentResourceManager.getInstance()
    private fun getIntentServiceProvider(): IntentResourceRepository = IntentResourceRepository.getInstance()

    /**
     * Inverts a map of sets: every inner value becomes a key, and the outer keys that contained it
     * are collected in insertion order. For example, {s1:{p1,p2}, s2:{p1}} gives {p1:{s1,s2},
     * p2:{s1}}. In refreshMappings it receives a service-to-package map, so the result is keyed by
     * package.
     */
    private fun buildServiceToPackages(
        servicePackagesMap: Map<String, Set<String>>
    ): Map<String, MutableSet<String>> {
        val serviceToPackages = ArrayMap<String, MutableSet<String>>()
        for ((packageName, serviceIds) in servicePackagesMap) {
            for (serviceId in serviceIds) {
                serviceToPackages.computeIfAbsent(serviceId) { LinkedHashSet() }.add(packageName)
            }
        }
        OplusLog.i("IntentResourceHelper", "package to service mapping size = ${serviceToPackages.size}")
        return serviceToPackages
    }

    /**
     * Turns intent-to-services into service-to-intents. For example, {i1:{s1}, i2:{s1,s2}} gives
     * {s1:{i1,i2}, s2:{i2}}. The map*ToIntents helpers need this shape because they look intents
     * up by service id.
     */
    private fun invertIntentServiceMap(
        intentServicesMap: Map<String, Set<String>>
    ): Map<String, Set<String>> {
        val serviceToIntents = ArrayMap<String, MutableSet<String>>()
        for ((intentId, serviceIds) in intentServicesMap) {
            for (serviceId in serviceIds) {
                serviceToIntents.computeIfAbsent(serviceId) { LinkedHashSet() }.add(intentId)
            }
        }
        OplusLog.i("IntentResourceHelper", "service to intent mapping size = ${serviceToIntents.size}")
        return serviceToIntents
    }

    @JvmStatic
    fun getPackagesByIntentIds(intentIdSet: Set<String>): Set<String> {
        val packageNames = ArraySet<String>()
        // Only the intent-to-service map can come from the cache; the service-to-package mapping
        // is fetched live on every call.
        val ism = intentServiceMap ?: getIntentResourceManager().getIntentToServiceMap()
        val spm = getIntentResourceManager().getServiceToPackageMapping()
        for (intentId in intentIdSet) {
            // Unknown intent ids and services without packages are skipped silently. For example,
            // with i1→{s1,s2} and only s1→{p1} known, {i1} yields {p1}.
            ism[intentId]?.forEach { serviceId ->
                spm[serviceId]?.let { packageNames.addAll(it) }
            }
        }
        return packageNames
    }

    @JvmStatic
    fun getAllPackageNames(): Set<String> {
        val packageNames = ArraySet<String>()
        val ism = intentServiceMap ?: getIntentResourceManager().getIntentToServiceMap()
        val spm = getIntentResourceManager().getServiceToPackageMapping()
        // Walks every intent's services rather than a given subset, so the result covers all
        // packages reachable from any intent.
        for ((_, serviceIds) in ism) {
            serviceIds.forEach { serviceId -> spm[serviceId]?.let { packageNames.addAll(it) } }
        }
        return packageNames
    }

    @JvmStatic
    fun getAllAppTypes(): Set<Int> {
        val appTypes = ArraySet<Int>()
        val ism = intentServiceMap ?: getIntentResourceManager().getIntentToServiceMap()
        val satm = getIntentResourceManager().getServiceToAppTypeMapping()
        for ((_, serviceIds) in ism) {
            // The result holds the app type ints themselves, merged across all services reached by
            // any intent.
            serviceIds.forEach { serviceId -> satm[serviceId]?.let { appTypes.addAll(it) } }
        }
        return appTypes
    }

    @JvmStatic
    fun getAllServiceIds(): Set<String> {
        val serviceIds = ArraySet<String>()
        val ism = intentServiceMap ?: getIntentResourceManager().getIntentToServiceMap()
        // The result collects the values of the service-to-mini-program mapping, not the service
        // ids of the intent map.
        val smpm = getIntentResourceManager().getServiceToMiniProgramMapping()
        for ((_, intentServiceIds) in ism) {
            intentServiceIds.forEach { serviceId -> smpm[serviceId]?.let { serviceIds.addAll(it) } }
        }
        return serviceIds
    }

    @JvmStatic
    fun getAllPackageServices(): Set<String> {
        val serviceIds = ArraySet<String>()
        val ism = intentServiceMap ?: getIntentResourceManager().getIntentToServiceMap()
        val satm = getIntentResourceManager().getServiceToActivityMapping()
        for ((_, intentServiceIds) in ism) {
            intentServiceIds.forEach { serviceId -> satm[serviceId]?.let { serviceIds.addAll(it) } }
        }
        return serviceIds
    }

    @JvmStatic
    fun getActivityKeyHashes(): Set<Int> {
        val activityKeys = ArraySet<Int>()
        // Reads the repository on every call; no cached field is consulted.
        for (item in getIntentServiceProvider().queryServiceToActivities()) {
            val packageName = item.packageName
            // Package and activity are concatenated with no separator before hashing. For example,
            // "p" and "Main" hash the string "pMain", which is a different key format from the
            // "p_Main" used elsewhere.
            item.activityNames?.forEach { activityKeys.add((packageName + it).hashCode()) }
        }
        return activityKeys
    }

    @JvmStatic
    fun getServiceIdHashes(): Set<Int> {
        val serviceIdHashes = ArraySet<Int>()
        val ism = intentServiceMap ?: getIntentResourceManager().getIntentToServiceMap()
        val satm = getIntentResourceManager().getServiceToActivityMapping()
        for ((_, intentServiceIds) in ism) {
            intentServiceIds.forEach { serviceId ->
                satm[serviceId]?.forEach { serviceIdHashes.add(it.hashCode()) }
            }
        }
        return serviceIdHashes
    }

    @JvmStatic
    fun getUbiquitousIntentIds(): Set<String> {
        val ids = ArraySet<String>()
        // Only the keys of the ubiquitous-to-custom intent mapping are kept; the custom values are
        // dropped.
        for ((key, _) in getIntentResourceManager().getUbiquitousToCustomIntentMapping()) {
            ids.add(key)
        }
        return ids
    }

    @JvmStatic
    fun getUbiquitousServiceIds(): Set<String> {
        val ids = ArraySet<String>()
        for ((key, _) in getIntentResourceManager().getUbiquitousToCustomServiceMapping()) {
            ids.add(key)
        }
        return ids
    }

    @JvmStatic
    fun getActivityPackageNames(): Set<String> {
        val names = ArraySet<String>()
        for (item in getIntentServiceProvider().queryServiceToActivities()) {
            item.packageName?.let { names.add(it) }
        }
        return names
    }

    @JvmStatic
    fun getHashesForIntentIds(intentIdSet: Set<String>): Set<Int> {
        val hashes = ArraySet<Int>()
        val ism = intentServiceMap ?: getIntentResourceManager().getIntentToServiceMap()
        // The result holds the app type values of the given intents' services unchanged; nothing
        // is hashed here.
        val satm = getIntentResourceManager().getServiceToAppTypeMapping()
        for (intentId in intentIdSet) {
            ism[intentId]?.forEach { serviceId ->
                satm[serviceId]?.let { hashes.addAll(it) }
            }
        }
        return hashes
    }

    @JvmStatic
    fun getPaymentIntentId(paymentType: String, paymentPkg: String): String? {
        // The payment key joins type and package with an underscore, for example "t_pkg". The same
        // format must be used by the maps this reads.
        val key = "${paymentType}_$paymentPkg"
        val map = paymentIntentMap
        // A set cache answers even on a miss, returning null without falling back to the manager.
        if (map != null) {
            return map[key]
        }
        return getIntentResourceManager().getPaymentIntentMap()[key]
    }

    @JvmStatic
    fun getUbiquitousIntentResource(ubiquitousIntentId: String): String? {
        val names = ubiquitousIntentNames
        if (names != null) {
            return names[ubiquitousIntentId]
        }
        // The live path asks the repository directly, while the cached path reads the map
        // refreshMappings took from the manager.
        return getIntentServiceProvider().queryIntentIdByUbiquitousIntentId(ubiquitousIntentId)
    }

    @JvmStatic
    fun getIntentIdsForActivity(packageName: String, activityName: String): Set<String> {
        val key = "${packageName}_$activityName"
        val map = activityIntents
        // A set cache returns an empty set for an unknown activity key; the repository is not
        // asked.
        if (map != null) {
            return map[key] ?: emptySet()
        }
        return getIntentServiceProvider().queryIntentIdsByActivityName(packageName, activityName)
    }

    @JvmStatic
    fun getIntentIdsForAppType(appType: Int): Set<String> {
        // Non-positive app types return empty before either the cache or the repository is
        // touched.
        if (appType <= 0) return emptySet()
        val map = appTypeIntents
        if (map != null) {
            return map[appType] ?: emptySet()
        }
        return getIntentServiceProvider().queryIntentIdsByAppType(appType)
    }

    @JvmStatic
    fun getIntentIdsForMiniProgram(miniProgram: String): Set<String> {
        val map = miniProgramIntents
        if (map != null) {
            return map[miniProgram] ?: emptySet()
        }
        return getIntentServiceProvider().queryIntentIdsByMiniProgram(miniProgram)
    }

    @JvmStatic
    fun getIntentIdsForPackage(packageName: String): Set<String> {
        val map = packageIntents
        if (map != null) {
            return map[packageName] ?: emptySet()
        }
        return getIntentServiceProvider().queryIntentIdsByPackageName(packageName)
    }

    @JvmStatic
    fun getIntentIdsForApp(context: Context, pkg: String): Set<String> {
        // Package-level intents take priority. The app type is consulted only when the package
        // yields nothing, so a package with its own intents never inherits its type's intents.
        val intentIds = getIntentIdsForPackage(pkg)
        if (intentIds.isNotEmpty()) {
            return intentIds
        }
        // If AppUtils reports a non-positive type, getIntentIdsForAppType returns an empty set.
        val appType = AppUtils.getAppType(context, pkg)
        return getIntentIdsForAppType(appType)
    }

    @JvmStatic
    fun getServiceIdsByIntentIds(intentIdSet: Set<String>): Set<String> {
        val serviceIds = ArraySet<String>()
        val ism = intentServiceMap ?: getIntentResourceManager().getIntentToServiceMap()
        // Like getAllServiceIds but limited to the given intents. It collects values from the
        // service-to-mini-program mapping, fetched live.
        val smpm = getIntentResourceManager().getServiceToMiniProgramMapping()
        for (intentId in intentIdSet) {
            ism[intentId]?.forEach { serviceId ->
                smpm[serviceId]?.let { serviceIds.addAll(it) }
            }
        }
        return serviceIds
    }

    @JvmStatic
    fun getServiceHashesByIntentIds(intentIdSet: Set<String>): Set<String> {
        val serviceHashes = ArraySet<String>()
        val ism = intentServiceMap ?: getIntentResourceManager().getIntentToServiceMap()
        // The strings added are the raw activity entries of each service; nothing is hashed
        // despite the method name.
        val satm = getIntentResourceManager().getServiceToActivityMapping()
        for (intentId in intentIdSet) {
            ism[intentId]?.forEach { serviceId ->
                satm[serviceId]?.let { serviceHashes.addAll(it) }
            }
        }
        return serviceHashes
    }

    @JvmStatic
    fun getPaymentServiceId(paymentType: String, paymentPkg: String): String? {
        // Same "type_package" key format as getPaymentIntentId, read against the payment service
        // map.
        val key = "${paymentType}_$paymentPkg"
        val map = paymentServiceMap
        if (map != null) {
            return map[key]
        }
        return getIntentResourceManager().getPaymentServiceMap()[key]
    }

    @JvmStatic
    fun getUbiquitousServiceResource(ubiquitousServiceId: String): String? {
        val names = ubiquitousServiceNames
        if (names != null) {
            return names[ubiquitousServiceId]
        }
        return getIntentServiceProvider().queryServiceIdByUbiquitousServiceId(ubiquitousServiceId)
    }

    @JvmStatic
    fun getServiceIdsForActivity(packageName: String, activityName: String): Set<String> {
        // Key format matches the one built in mapActivityToServices.
        val key = "${packageName}_$activityName"
        val map = activityServices
        if (map != null) {
            return map[key] ?: emptySet()
        }
        return getIntentServiceProvider().queryServiceIdsByActivityName(packageName, activityName)
    }

    @JvmStatic
    fun getServiceIdsForMiniProgram(miniProgramName: String): Set<String> {
        val map = miniProgramServices
        if (map != null) {
            return map[miniProgramName] ?: emptySet()
        }
        return getIntentServiceProvider().queryServiceIdsByMiniProgram(miniProgramName)
    }

    @JvmStatic
    fun getServiceIdsForPackage(packageName: String): Set<String> {
        val map = packageServices
        if (map != null) {
            return map[packageName] ?: emptySet()
        }
        return getIntentServiceProvider().queryServiceIdsByPackageName(packageName)
    }

    @JvmStatic
    fun getUbiquitousIntentKeysByValues(intentIdSet: Set<String>): Set<String> {
        val names = ArraySet<String>()
        val map = getIntentResourceManager().getUbiquitousToCustomIntentMapping()
        // The mapping is reversed so that custom intent ids can be looked up. If two ubiquitous
        // keys share one value, the one iterated last wins, and only that key is returned for it.
        val reverseMap = ArrayMap<String, String>()
        for ((key, value) in map) {
            reverseMap[value] = key
        }
        for (id in intentIdSet) {
            // Ids with no ubiquitous key are skipped, so the result can be smaller than the input.
            reverseMap[id]?.let { names.add(it) }
        }
        return names
    }

    private fun mapActivityToIntents(
        intentServicesMap: Map<String, Set<String>>,
        serviceActivities: List<ServiceToActivityItem>
    ): MutableMap<String, MutableSet<String>> {
        val map = ArrayMap<String, MutableSet<String>>()
        for (entity in serviceActivities) {
            // Records without a service id are skipped entirely.
            val serviceId = entity.serviceId ?: continue
            // Services that no intent references add nothing, so activities reached only through
            // them get no key.
            intentServicesMap[serviceId]?.also { intentIds ->
                val packageName = entity.packageName
                entity.activityNames?.forEach { activityName ->
                    val key = "${packageName}_$activityName"
                    // addAll merges intents from several services that share one activity into a
                    // single set.
                    map.computeIfAbsent(key) { LinkedHashSet() }.addAll(intentIds)
                }
            }
        }
        OplusLog.i("IntentResourceHelper", "activity to intent mapping size = ${map.size}")
        return map
    }

    private fun mapActivityToServices(
        serviceActivities: List<ServiceToActivityItem>
    ): MutableMap<String, MutableSet<String>> {
        val map = ArrayMap<String, MutableSet<String>>()
        for (entity in serviceActivities) {
            // Unlike mapActivityToIntents, every service with an id contributes here, whether or
            // not an intent uses it.
            val serviceId = entity.serviceId ?: continue
            val packageName = entity.packageName
            entity.activityNames?.forEach { activityName ->
                val key = "${packageName}_$activityName"
                map.computeIfAbsent(key) { LinkedHashSet() }.add(serviceId)
            }
        }
        OplusLog.i("IntentResourceHelper", "activity to service mapping size = ${map.size}")
        return map
    }

    private fun mapAppTypeToIntents(
        intentServicesMap: Map<String, Set<String>>,
        serviceAppTypes: Map<String, Set<Int>>
    ): MutableMap<Int, MutableSet<String>> {
        val map = ArrayMap<Int, MutableSet<String>>()
        for ((serviceId, appTypes) in serviceAppTypes) {
            // App types are attached only to services that some intent points at. For example,
            // s1→{3} with s1→{i1} gives 3→{i1}.
            intentServicesMap[serviceId]?.also { intentIds ->
                for (appType in appTypes) {
                    map.computeIfAbsent(appType) { LinkedHashSet() }.addAll(intentIds)
                }
            }
        }
        OplusLog.i("IntentResourceHelper", "app type to intent mapping size = ${map.size}")
        return map
    }

    private fun mapAppTypeToServices(
        serviceAppTypes: Map<String, Set<Int>>
    ): MutableMap<Int, MutableSet<String>> {
        val map = ArrayMap<Int, MutableSet<String>>()
        for ((serviceId, appTypes) in serviceAppTypes) {
            for (appType in appTypes) {
                // Every service contributes, giving each app type the set of service ids that
                // declare it.
                map.computeIfAbsent(appType) { LinkedHashSet() }.add(serviceId)
            }
        }
        OplusLog.i("IntentResourceHelper", "app type to service mapping size = ${map.size}")
        return map
    }

    private fun mapMiniProgramToIntents(
        intentServicesMap: Map<String, Set<String>>,
        serviceMiniPrograms: Map<String, Set<String>>
    ): MutableMap<String, MutableSet<String>> {
        val map = ArrayMap<String, MutableSet<String>>()
        for ((serviceId, miniPrograms) in serviceMiniPrograms) {
            intentServicesMap[serviceId]?.also { intentIds ->
                for (miniProgram in miniPrograms) {
                    // Mini programs whose services have no intents get no entry, so
                    // getIntentIdsForMiniProgram returns empty for them once cached.
                    map.computeIfAbsent(miniProgram) { LinkedHashSet() }.addAll(intentIds)
                }
            }
        }
        OplusLog.i("IntentResourceHelper", "mini program to intent mapping size = ${map.size}")
        return map
    }

    private fun mapMiniProgramToServices(
        serviceMiniPrograms: Map<String, Set<String>>
    ): MutableMap<String, MutableSet<String>> {
        val map = ArrayMap<String, MutableSet<String>>()
        for ((serviceId, miniPrograms) in serviceMiniPrograms) {
            for (miniProgram in miniPrograms) {
                map.computeIfAbsent(miniProgram) { LinkedHashSet() }.add(serviceId)
            }
        }
        OplusLog.i("IntentResourceHelper", "mini program to service mapping size = ${map.size}")
        return map
    }

    private fun mapPackageToIntents(
        intentServicesMap: Map<String, Set<String>>,
        servicePackages: Map<String, Set<String>>
    ): MutableMap<String, MutableSet<String>> {
        val map = ArrayMap<String, MutableSet<String>>()
        for ((serviceId, packageNames) in servicePackages) {
            intentServicesMap[serviceId]?.also { intentIds ->
                for (packageName in packageNames) {
                    // Several services listing one package have their intent sets merged under
                    // that package.
                    map.computeIfAbsent(packageName) { LinkedHashSet() }.addAll(intentIds)
                }
            }
        }
        OplusLog.i("IntentResourceHelper", "package to intent mapping size = ${map.size}")
        return map
    }

    /** Clears every cached mapping so the next access re-resolves. */
    fun clearCache() {
        // After this, each getter falls back to its live source until refreshMappings runs again.
        intentServiceMap = null
        packageIntents = null
        activityIntents = null
        appTypeIntents = null
        miniProgramIntents = null
        ubiquitousIntentNames = null
        paymentIntentMap = null

        packageServices = null
        activityServices = null
        appTypeServices = null
        miniProgramServices = null
        ubiquitousServiceNames = null
        paymentServiceMap = null
    }

    /** Rebuilds every cached mapping from the live sources. */
    fun refreshMappings() {
        // All six source reads happen before any field is written, so an exception from one of
        // them leaves the previous cache in place.
        val intentToServiceMap = getIntentResourceManager().getIntentToServiceMap()
        // The inverted service-to-intents map feeds every map*ToIntents call below; the uninverted
        // map is the one cached as intentServiceMap.
        val candidateIntents = invertIntentServiceMap(intentToServiceMap)
        val serviceToActivities = getIntentServiceProvider().queryServiceToActivities()
        // The three mappings are derived from the same service-to-activity record list, so
        // packages, app types and mini programs come from one snapshot.
        val servicePackagesMap = getIntentResourceManager().getServiceToPackageMapping(serviceToActivities)
        val satm = getIntentResourceManager().getServiceToAppTypeMapping(serviceToActivities)
        val smpm = getIntentResourceManager().getServiceToMiniProgramMapping(serviceToActivities)

        // From here on, fields are assigned one by one. A getter running in between can see some
        // maps rebuilt and others still old.
        intentServiceMap = intentToServiceMap
        packageIntents = mapPackageToIntents(candidateIntents, servicePackagesMap)
        activityIntents = mapActivityToIntents(candidateIntents, serviceToActivities)
        appTypeIntents = mapAppTypeToIntents(candidateIntents, satm)
        miniProgramIntents = mapMiniProgramToIntents(candidateIntents, smpm)
        ubiquitousIntentNames = getIntentResourceManager().getUbiquitousToCustomIntentMapping()
        paymentIntentMap = getIntentResourceManager().getPaymentIntentMap()

        // This inversion turns the service-to-package map into the package-keyed map read by
        // getServiceIdsForPackage.
        packageServices = buildServiceToPackages(servicePackagesMap)
        activityServices = mapActivityToServices(serviceToActivities)
        appTypeServices = mapAppTypeToServices(satm)
        miniProgramServices = mapMiniProgramToServices(smpm)
        ubiquitousServiceNames = getIntentResourceManager().getUbiquitousToCustomServiceMapping()
        paymentServiceMap = getIntentResourceManager().getPaymentServiceMap()
    }
}

/*
 * Builds in-memory lookup tables from intent resources so that a package name, activity, app type
 * or mini program can be turned into the set of intent ids linked to it. loadMappings reads the
 * intent-to-service table, inverts it into a per-service intent set, then combines it with the
 * service-to-activity rows to build the four lookup maps and caches them in the object's fields.
 * The getIntentsFor methods only read those cached maps and return an empty set before loading or
 * after clearMappings. getAllIntentIds and getUbiquitousIntentValue work from the same shared
 * state.
 */
package com.oplus.elvivia.ability.ai.eventassociation.dao.intentdao

import android.util.ArrayMap
import android.util.ArraySet
import com.oplus.elvivia.internal.api.utils.OplusLog
import kotlin.jvm.JvmStatic

/**
 * 意图资源映射工具类
 */
object IntentResourceHelper {
    private const val TAG = "IntentResourceHelper"

    /**
     * Fetched once when the object is first used and shared by every loader and getter here.
     */
    private val intentResourceManager = IntentResourceManager.getInstance()

    /**
     * Despite the name, buildServiceIntentMap reads this as intent id to the service ids linked to
     * that intent.
     */
    private var serviceToIntents: Map<String, Set<String>>? = null    // 端侧事件到资源意图的映射
    private var packageToIntents: Map<String, Set<String>>? = null    // 端侧包名到资源意图的映射
    private var activityToIntents: Map<String, Set<String>>? = null   // 端侧事件到资源意图的映射
    private var appTypeToIntents: Map<Int, Set<String>>? = null       // 端侧APP类型到资源意图的映射
    private var miniProgramToIntents: Map<String, Set<String>>? = null // 端侧小程序到资源意图的映射
    /**
     * Holds ubiquitous intent ids mapped to values; getUbiquitousIntentValue treats null here as
     * not loaded.
     */
    private var ubiquitousIntentValues: Map<String, String>? = null    // 端侧泛在意图到资源意图的映射

    /**
     * 加载意图到服务的映射
     */
    @JvmStatic
    fun loadMappings() {
        // 构建服务到意图的映射
        serviceToIntents = intentResourceManager.getIntentToServiceMapping()
        // Must run after serviceToIntents is assigned, because buildServiceIntentMap reads that
        // field; if it were still null the inverted map would be empty and every lookup map would
        // end up empty too.
        val serviceIntentMap = buildServiceIntentMap()

        // Queried once and passed to all four builders, so they all work from the same rows.
        val mappingList = IntentResourceRepository().queryServiceToActivity()

        // 构建包名到意图的映射
        packageToIntents = buildPackageIntentMap(serviceIntentMap, mappingList)

        // 构建活动到意图的映射
        activityToIntents = buildActivityIntentMap(serviceIntentMap, mappingList)

        // 构建应用类型到意图的映射
        appTypeToIntents = buildAppTypeIntentMap(serviceIntentMap, mappingList)

        // 构建小程序到意图的映射
        miniProgramToIntents = buildMiniProgramIntentMap(serviceIntentMap, mappingList)

        //构建泛在意图id和值的映射
        ubiquitousIntentValues = intentResourceManager.getUbiquitousToCustomIntentMapping()
    }

    /**
     * 构建活动到意图的映射
     */
    private fun buildActivityIntentMap(
        serviceIntentMap: Map<String, Set<String>>,
        mappingList: List<ServiceToActivityItem>
    ): Map<String, Set<String>> {
        // Each builder follows the same join: service id to targets, then every target gets the
        // union of that service's intents.
        val serviceToActivityMap = intentResourceManager.getServiceToActivityMapping(mappingList)
        val activityIntentMap: MutableMap<String, MutableSet<String>> = ArrayMap()

        // Example: with s1 giving {i1, i2}, s2 giving {i1}, and s1 to {a1}, s2 to {a1, a2}, the
        // result is a1 to {i1, i2} and a2 to {i1}.
        serviceToActivityMap.forEach { (serviceId: String, activities: Set<String>) ->
            val intents = serviceIntentMap[serviceId]
            // Services with no linked intent are skipped, so their activities never get a key.
            if (intents != null) {
                activities.forEach { activity: String ->
                    activityIntentMap.computeIfAbsent(activity) { _: String -> LinkedHashSet() }
                        .addAll(intents)
                }
            }
        }

        OplusLog.i(TAG, "activity to intent mapping size = ${activityIntentMap.size}")
        return activityIntentMap
    }

    /**
     * 构建应用类型到意图的映射
     */
    private fun buildAppTypeIntentMap(
        serviceIntentMap: Map<String, Set<String>>,
        mappingList: List<ServiceToActivityItem>
    ): Map<Int, Set<String>> {
        val serviceToAppTypeMap = intentResourceManager.getServiceToAppTypeMapping(mappingList)
        val appTypeIntentMap: MutableMap<Int, MutableSet<String>> = ArrayMap()

        serviceToAppTypeMap.forEach { (serviceId: String, appTypes: Set<Int>) ->
            val intents = serviceIntentMap[serviceId]
            // Same join as the activity map, keyed by the integer app type.
            if (intents != null) {
                appTypes.forEach { appType: Int ->
                    appTypeIntentMap.computeIfAbsent(appType) { _: Int -> LinkedHashSet() }
                        .addAll(intents)
                }
            }
        }

        OplusLog.i(TAG, "app type to intent mapping size = ${appTypeIntentMap.size}")
        return appTypeIntentMap
    }

    /**
     * 构建小程序到意图的映射
     */
    private fun buildMiniProgramIntentMap(
        serviceIntentMap: Map<String, Set<String>>,
        mappingList: List<ServiceToActivityItem>
    ): Map<String, Set<String>> {
        val serviceToMiniProgramMap =
            intentResourceManager.getServiceToMiniProgramMapping(mappingList)
        val miniProgramIntentMap: MutableMap<String, MutableSet<String>> = ArrayMap()

        serviceToMiniProgramMap.forEach { (serviceId: String, miniPrograms: Set<String>) ->
            val intents = serviceIntentMap[serviceId]
            // Same join, keyed by mini program name.
            if (intents != null) {
                miniPrograms.forEach { miniProgram: String ->
                    miniProgramIntentMap.computeIfAbsent(miniProgram) { _: String -> LinkedHashSet() }
                        .addAll(intents)
                }
            }
        }

        OplusLog.i(TAG, "mini program to intent mapping size = ${miniProgramIntentMap.size}")
        return miniProgramIntentMap
    }

    /**
     * 构建包名到意图的映射
     */
    private fun buildPackageIntentMap(
        serviceIntentMap: Map<String, Set<String>>,
        mappingList: List<ServiceToActivityItem>
    ): Map<String, Set<String>> {
        val serviceToPackageMap = intentResourceManager.getServiceToPackageMapping(mappingList)
        val packageIntentMap: MutableMap<String, MutableSet<String>> = ArrayMap()

        serviceToPackageMap.forEach { (serviceId: String, packages: Set<String>) ->
            val intents = serviceIntentMap[serviceId]
            // Same join, keyed by package name; the LinkedHashSet drops duplicate intents and
            // keeps first-seen order.
            if (intents != null) {
                packages.forEach { packageName: String ->
                    packageIntentMap.computeIfAbsent(packageName) { _: String -> LinkedHashSet() }
                        .addAll(intents)
                }
            }
        }

        OplusLog.i(TAG, "package to intent mapping size = ${packageIntentMap.size}")
        return packageIntentMap
    }

    /**
     * 构建服务到意图的映射
     */
    private fun buildServiceIntentMap(): Map<String, Set<String>> {
        val serviceIntentMap: MutableMap<String, MutableSet<String>> = ArrayMap()

        // Inverts intent to services into service to intents. For example, i1 to {s1, s2} and i2
        // to {s1} becomes s1 to {i1, i2} and s2 to {i1}.
        serviceToIntents?.forEach { (intentId: String, serviceIds: Set<String>) ->
            serviceIds.forEach { serviceId: String ->
                serviceIntentMap.computeIfAbsent(serviceId) { _: String -> LinkedHashSet() }
                    .add(intentId)
            }
        }

        OplusLog.i(TAG, "mappingServiceToIntentResource: service to intent mapping size = ${serviceIntentMap.size}")
        return serviceIntentMap
    }

    /**
     * 获取所有意图ID
     */
    @JvmStatic
    fun getAllIntentIds(): Set<String> {
        val allIntentIds: MutableSet<String> = ArraySet()
        // Uses the cached table if loaded, otherwise reads it fresh, so this works before
        // loadMappings or after clearMappings.
        val serviceHasIntent = serviceToIntents
            ?: intentResourceManager.getIntentToServiceMapping()
        val defaultMapping = intentResourceManager.getDefaultIntentMapping()

        // 按每个意图关联的服务，收集默认映射中的值
        serviceHasIntent.forEach { (_: String, serviceIds: Set<String>) ->
            serviceIds.forEach { serviceId: String ->
                val mapped = defaultMapping[serviceId]
                if (mapped != null)
                    allIntentIds.addAll(mapped)
            }
        }

        return allIntentIds
    }

    /**
     * 获取泛在意图的键值对
     */
    @JvmStatic
    fun getUbiquitousIntentValue(ubiquitousIntentId: String): String? {
        val values = ubiquitousIntentValues
        // Returns an empty string when nothing is loaded, but null when loaded and the id is
        // absent.
        return if (values != null) values[ubiquitousIntentId] else ""
    }

    /**
     * 根据活动名获取意图列表
     */
    @JvmStatic
    fun getIntentsForActivity(activityName: String): Set<String> {
        return activityToIntents?.get(activityName) ?: emptySet()
    }

    /**
     * 根据应用类型获取意图列表
     */
    @JvmStatic
    fun getIntentsForAppType(appType: Int): Set<String> {
        // Zero or negative types return empty without a lookup.
        if (appType <= 0) return emptySet()
        return appTypeToIntents?.get(appType) ?: emptySet()
    }

    /**
     * 根据小程序获取意图列表
     */
    @JvmStatic
    fun getIntentsForMiniProgram(miniProgram: String): Set<String> {
        return miniProgramToIntents?.get(miniProgram) ?: emptySet()
    }

    /**
     * 根据包名获取意图列表
     */
    @JvmStatic
    fun getIntentsForPackage(packageName: String): Set<String> {
        return packageToIntents?.get(packageName) ?: emptySet()
    }

    /**
     * 清理缓存
     */
    @JvmStatic
    fun clearMappings() {
        // After this, every getIntentsFor method returns empty sets until loadMappings runs again.
        serviceToIntents = null
        packageToIntents = null
        activityToIntents = null
        appTypeToIntents = null
        miniProgramToIntents = null
        ubiquitousIntentValues = null
    }
}

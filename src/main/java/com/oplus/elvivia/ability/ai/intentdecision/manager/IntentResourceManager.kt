/*
 * Keeps a set of intent-decision lookup tables in IntentResourceRepository current and builds
 * in-memory maps from them for callers. Tables come from two sources: JSON assets read by
 * loadResources when the stored app version tag changes, and configs returned by
 * RusUtils.getNewestConfig, reloaded by rusUpdateListener when an update intent names them. Both
 * sources pass each table through the same update method, which replaces the whole table only when
 * the config carries a higher version than the one stored in the "intent_decision" preferences.
 * Payment and NFC configs are held in fields instead of the repository. Several getters cache
 * their derived maps in volatile fields that update methods, the listener and onTrimMemory reset
 * to null. Until init runs, the payment and NFC configs are null and the maps built from them come
 * back empty.
 */
package com.oplus.elvivia.ability.ai.intentdecision.manager

import android.content.Context
import android.content.Intent
import android.util.ArrayMap
import com.oplus.elvivia.internal.api.rus.CommonRusRegistry
import com.oplus.elvivia.internal.api.rus.OnRusUpdateListener
import com.oplus.elvivia.internal.api.rus.RusUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.utils.fromJson
import app.elvivia.feature.FeatureAssetUtils.readAssetText
import com.oplus.elvivia.internal.inner.utils.StatisticReporter
import app.scene4.IntentItem
import app.scene4.ServiceItem
import app.scene4.ServiceToActivityItem
import intent.config.IntentConfig
import intent.config.IntentMappingConfig
import intent.config.IntentToServiceConfig
import java.io.File
import nfc.payment.config.NfcIntentConfig
import nfc.payment.config.PaymentIntentConfig
import intent.repository.IntentResourceRepository
import app.scene3.SceneConfig
import app.scene3.SceneToIntentConfig
import app.service.config.ServiceConfig
import app.service.config.ServiceMappingConfig
import app.service.config.ServiceToActivityConfig

/**
 * The constructor is private, so getInstance is the only way to get an instance, and one instance
 * holds the caches, the two configs and the listener.
 */
class IntentResourceManager private constructor() {

    /**
     * Lazily built serviceId to intentId map. A null or empty value means getServiceToIntentMap
     * rebuilds it on the next call. updateIntentToService and onTrimMemory reset it to null.
     */
    @Volatile
    private var serviceToIntentMap: Map<String, String>? = null
    /**
     * Lazily built serviceId to packageName map. updateServiceToActivity resets it after saving
     * new rows, and onTrimMemory resets it as well.
     */
    @Volatile
    private var servicePackageMap: Map<String, String>? = null
    /**
     * Payment caches keyed by "<paymentType>_<packageName>", built from paymentIntentConfig. The
     * listener resets both after reloading that config, so the next getter call reads the new
     * items.
     */
    @Volatile
    private var paymentIntentMap: Map<String, String>? = null
    @Volatile
    private var paymentServiceMap: Map<String, String>? = null
    /**
     * Set only at the end of init, after which later init calls return at once.
     */
    @Volatile
    private var initialized = false
    /**
     * Replaced by loadPaymentIntentConfig even when the lookup finds nothing. A null config leaves
     * both payment maps empty the next time they are built.
     */
    @Volatile
    private var paymentIntentConfig: PaymentIntentConfig? = null
    /**
     * Read on every getNfcIntentMap call, with no derived cache. A reload therefore takes effect
     * on the next call.
     */
    @Volatile
    private var nfcIntentConfig: NfcIntentConfig? = null

    /**
     * Registered only when init gets rusEnabled = true. Each call checks a fixed list of config
     * names in the intent's string-list extra and reloads just the ones present. An update naming
     * three configs runs three loaders, in the order of the checks below rather than the order of
     * the list.
     */
    private val rusUpdateListener = object : OnRusUpdateListener {
        override fun onUpdate(context: Context, intent: Intent?) {
            // Any other action, or a null intent, is ignored with no logging.
            if (intent != null && intent.action == "oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS") {
                OplusLog.i("IntentResourceManager", "OnRusUpdate: " + intent.action)
                // A missing extra means nothing is reloaded, even though the action matched.
                val stringArrayListExtra = intent.getStringArrayListExtra("ROM_UPDATE_CONFIG_LIST")
                if (stringArrayListExtra != null) {
                    // The "intent_decision" preferences file is the one loadResources uses.
                    // Version counters written here and by the asset path are therefore shared,
                    // and a table is only replaced by a strictly higher version from either
                    // source.
                    val prefManager = SharedPrefManager(context, "intent_decision")
                    if (stringArrayListExtra.contains("sys_elvivia_config_paymentintent")) {
                        OplusLog.i("IntentResourceManager", "OnRusUpdate: sys_elvivia_config_paymentintent")
                        // The config is reloaded before the caches are cleared. A getter that runs
                        // after the reset therefore rebuilds from the new config, not the old one.
                        loadPaymentIntentConfig(context)
                        paymentIntentMap = null
                        paymentServiceMap = null
                    }
                    if (stringArrayListExtra.contains("sys_elvivia_config_nfcintent")) {
                        OplusLog.i("IntentResourceManager", "OnRusUpdate: sys_elvivia_config_nfcintent")
                        // No cache needs resetting for NFC, because getNfcIntentMap builds its map
                        // fresh from nfcIntentConfig each time.
                        loadNfcIntentConfig(context)
                    }
                    // The table-backed configs below go through the versioned update methods. A
                    // name that appears in the list but whose config has no higher version leaves
                    // the table unchanged.
                    if (stringArrayListExtra.contains("sys_elvivia_config_customscene")) {
                        OplusLog.i("IntentResourceManager", "OnRusUpdate: sys_elvivia_config_customscene")
                        loadCustomSceneConfig(context, prefManager)
                    }
                    if (stringArrayListExtra.contains("sys_elvivia_config_customintent")) {
                        OplusLog.i("IntentResourceManager", "OnRusUpdate: sys_elvivia_config_customintent")
                        loadCustomIntentConfig(context, prefManager)
                    }
                    if (stringArrayListExtra.contains("sys_elvivia_config_customservice")) {
                        OplusLog.i("IntentResourceManager", "OnRusUpdate: sys_elvivia_config_customservice")
                        loadCustomServiceConfig(context, prefManager)
                    }
                    if (stringArrayListExtra.contains("sys_elvivia_config_ubiquitousintent")) {
                        OplusLog.i("IntentResourceManager", "OnRusUpdate: sys_elvivia_config_ubiquitousintent")
                        loadUbiquitousIntentConfig(context, prefManager)
                    }
                    if (stringArrayListExtra.contains("sys_elvivia_config_ubiquitousservice")) {
                        OplusLog.i("IntentResourceManager", "OnRusUpdate: sys_elvivia_config_ubiquitousservice")
                        loadUbiquitousServiceConfig(context, prefManager)
                    }
                    if (stringArrayListExtra.contains("sys_elvivia_config_mappingintent")) {
                        OplusLog.i("IntentResourceManager", "OnRusUpdate: sys_elvivia_config_mappingintent")
                        loadMappingIntentConfig(context, prefManager)
                    }
                    if (stringArrayListExtra.contains("sys_elvivia_config_mappingservice")) {
                        OplusLog.i("IntentResourceManager", "OnRusUpdate: sys_elvivia_config_mappingservice")
                        loadMappingServiceConfig(context, prefManager)
                    }
                    if (stringArrayListExtra.contains("sys_elvivia_config_scenetointent")) {
                        OplusLog.i("IntentResourceManager", "OnRusUpdate: sys_elvivia_config_scenetointent")
                        loadSceneToIntentConfig(context, prefManager)
                    }
                    if (stringArrayListExtra.contains("sys_elvivia_config_intenttoservice")) {
                        OplusLog.i("IntentResourceManager", "OnRusUpdate: sys_elvivia_config_intenttoservice")
                        loadIntentToServiceConfig(context, prefManager)
                    }
                    if (stringArrayListExtra.contains("sys_elvivia_config_servicetoactivity")) {
                        OplusLog.i("IntentResourceManager", "OnRusUpdate: sys_elvivia_config_servicetoactivity")
                        loadServiceToActivityConfig(context, prefManager)
                    }
                }
            }
        }
    }

    /**
     * Fetches the newest intent-to-service config by name and passes it to updateIntentToService.
     * If none is found, the stored table, the stored version and the cache all stay as they were.
     * The other *Config loaders follow the same pattern for their own table.
     */
    private fun loadIntentToServiceConfig(context: Context, prefManager: SharedPrefManager) {
        val config = RusUtils.getNewestConfig(context, "sys_elvivia_config_intenttoservice", IntentToServiceConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadIntentToServiceConfig failed: could not find sys_elvivia_config_intenttoservice")
        } else {
            updateIntentToService(config, prefManager)
        }
    }

    /**
     * Reads the bundled asset "intent_decision/intent/intent_to_service.json" (on Android,
     * File.separator is "/"). The text is parsed into an IntentToServiceConfig and goes through
     * the same updater as the config path, so the asset is saved only if its version beats the
     * stored one.
     */
    private fun loadIntentToServiceResource(context: Context, prefManager: SharedPrefManager) {
        val filePath = "intent_decision" + File.separator + "intent" + File.separator + "intent_to_service.json"
        OplusLog.d("IntentResourceManager", "loadIntentToServiceResource: intent to service file = $filePath")
        val config = readAssetText(context, filePath).fromJson<IntentToServiceConfig>(IntentToServiceConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadIntentToServiceResource failed: could not find $filePath")
        } else {
            updateIntentToService(config, prefManager)
        }
    }

    /**
     * Intent mapping config from RusUtils. On success, updateMappingIntent decides by version
     * whether the mapping-intent table is replaced.
     */
    private fun loadMappingIntentConfig(context: Context, prefManager: SharedPrefManager) {
        val config = RusUtils.getNewestConfig(context, "sys_elvivia_config_mappingintent", IntentMappingConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadMappingIntentConfig failed: could not find sys_elvivia_config_mappingintent")
        } else {
            updateMappingIntent(config, prefManager)
        }
    }

    /**
     * Asset counterpart of loadMappingIntentConfig, reading intent_mapping.json under the intent
     * folder.
     */
    private fun loadMappingIntentResource(context: Context, prefManager: SharedPrefManager) {
        val filePath = "intent_decision" + File.separator + "intent" + File.separator + "intent_mapping.json"
        OplusLog.d("IntentResourceManager", "loadMappingIntentResource: intent file = $filePath")
        val config = readAssetText(context, filePath).fromJson<IntentMappingConfig>(IntentMappingConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadMappingIntentResource failed: could not find $filePath")
        } else {
            updateMappingIntent(config, prefManager)
        }
    }

    /**
     * Service mapping config from RusUtils. It feeds updateMappingService, the source of
     * getUbiquitousToCustomServiceMapping.
     */
    private fun loadMappingServiceConfig(context: Context, prefManager: SharedPrefManager) {
        val config = RusUtils.getNewestConfig(context, "sys_elvivia_config_mappingservice", ServiceMappingConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadMappingServiceConfig failed: could not find sys_elvivia_config_mappingservice")
        } else {
            updateMappingService(config, prefManager)
        }
    }

    /**
     * Asset counterpart of loadMappingServiceConfig, reading service_mapping.json under the
     * service folder.
     */
    private fun loadMappingServiceResource(context: Context, prefManager: SharedPrefManager) {
        val filePath = "intent_decision" + File.separator + "service" + File.separator + "service_mapping.json"
        OplusLog.d("IntentResourceManager", "loadMappingServiceResource: service file = $filePath")
        val config = readAssetText(context, filePath).fromJson<ServiceMappingConfig>(ServiceMappingConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadMappingServiceResource failed: could not find $filePath")
        } else {
            updateMappingService(config, prefManager)
        }
    }

    /**
     * Assigns the lookup result directly, so a null result clears any earlier NFC config. The
     * config is only printed when debug logging is on.
     */
    private fun loadNfcIntentConfig(context: Context) {
        nfcIntentConfig = RusUtils.getNewestConfig(context, "sys_elvivia_config_nfcintent", NfcIntentConfig::class.java)
        if (OplusLog.isDebugging()) {
            OplusLog.printD("IntentResourceManager", "loadNfcIntentConfig: nfcIntentConfig = $nfcIntentConfig")
        }
    }

    /**
     * Same direct assignment as the NFC loader. The listener resets both payment caches after this
     * call. At init the caches are still null, so no reset is needed there.
     */
    private fun loadPaymentIntentConfig(context: Context) {
        paymentIntentConfig = RusUtils.getNewestConfig(context, "sys_elvivia_config_paymentintent", PaymentIntentConfig::class.java)
        if (OplusLog.isDebugging()) {
            OplusLog.printD("IntentResourceManager", "loadPaymentIntentConfig: paymentIntentConfig = $paymentIntentConfig")
        }
    }

    /**
     * Scene-to-intent config from RusUtils, passed to updateSceneToIntent when found.
     */
    private fun loadSceneToIntentConfig(context: Context, prefManager: SharedPrefManager) {
        val config = RusUtils.getNewestConfig(context, "sys_elvivia_config_scenetointent", SceneToIntentConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadSceneToIntentConfig failed: could not find sys_elvivia_config_scenetointent")
        } else {
            updateSceneToIntent(config, prefManager)
        }
    }

    /**
     * Asset counterpart reading scene_to_intent.json under the scene folder.
     */
    private fun loadSceneToIntentResource(context: Context, prefManager: SharedPrefManager) {
        val filePath = "intent_decision" + File.separator + "scene" + File.separator + "scene_to_intent.json"
        OplusLog.d("IntentResourceManager", "loadSceneToIntentResource: scene to intent file = $filePath")
        val config = readAssetText(context, filePath).fromJson<SceneToIntentConfig>(SceneToIntentConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadSceneToIntentResource failed: could not find $filePath")
        } else {
            updateSceneToIntent(config, prefManager)
        }
    }

    /**
     * Service-to-activity config from RusUtils. A successful save through updateServiceToActivity
     * also drops servicePackageMap.
     */
    private fun loadServiceToActivityConfig(context: Context, prefManager: SharedPrefManager) {
        val config = RusUtils.getNewestConfig(context, "sys_elvivia_config_servicetoactivity", ServiceToActivityConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadServiceToActivityConfig failed: could not find sys_elvivia_config_servicetoactivity")
        } else {
            updateServiceToActivity(config, prefManager)
        }
    }

    /**
     * Asset counterpart reading service_to_activity.json under the service folder. This table
     * feeds getServiceMap and the getServiceTo*Mapping methods.
     */
    private fun loadServiceToActivityResource(context: Context, prefManager: SharedPrefManager) {
        val filePath = "intent_decision" + File.separator + "service" + File.separator + "service_to_activity.json"
        OplusLog.d("IntentResourceManager", "loadServiceToActivityResource: service to activity file = $filePath")
        val config = readAssetText(context, filePath).fromJson<ServiceToActivityConfig>(ServiceToActivityConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadServiceToActivityResource failed: could not find $filePath")
        } else {
            updateServiceToActivity(config, prefManager)
        }
    }

    /**
     * The ubiquitous-intent config is parsed as the same IntentConfig type as custom intents. It
     * is stored in a separate table under its own version key.
     */
    private fun loadUbiquitousIntentConfig(context: Context, prefManager: SharedPrefManager) {
        val config = RusUtils.getNewestConfig(context, "sys_elvivia_config_ubiquitousintent", IntentConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadUbiquitousIntentConfig failed: could not find sys_elvivia_config_ubiquitousintent")
        } else {
            updateUbiquitousIntent(config, prefManager)
        }
    }

    /**
     * Asset counterpart reading ubiquitous_intent.json under the intent folder.
     */
    private fun loadUbiquitousIntentResource(context: Context, prefManager: SharedPrefManager) {
        val filePath = "intent_decision" + File.separator + "intent" + File.separator + "ubiquitous_intent.json"
        OplusLog.d("IntentResourceManager", "loadUbiquitousIntentResource: intent file = $filePath")
        val config = readAssetText(context, filePath).fromJson<IntentConfig>(IntentConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadUbiquitousIntentResource failed: could not find $filePath")
        } else {
            updateUbiquitousIntent(config, prefManager)
        }
    }

    /**
     * The ubiquitous-service config shares the ServiceConfig type with custom services but is
     * stored separately.
     */
    private fun loadUbiquitousServiceConfig(context: Context, prefManager: SharedPrefManager) {
        val config = RusUtils.getNewestConfig(context, "sys_elvivia_config_ubiquitousservice", ServiceConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadUbiquitousServiceConfig failed: could not find sys_elvivia_config_ubiquitousservice")
        } else {
            updateUbiquitousService(config, prefManager)
        }
    }

    /**
     * Asset counterpart reading ubiquitous_service.json under the service folder.
     */
    private fun loadUbiquitousServiceResource(context: Context, prefManager: SharedPrefManager) {
        val filePath = "intent_decision" + File.separator + "service" + File.separator + "ubiquitous_service.json"
        OplusLog.d("IntentResourceManager", "loadUbiquitousServiceResource: service file = $filePath")
        val config = readAssetText(context, filePath).fromJson<ServiceConfig>(ServiceConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadUbiquitousServiceResource failed: could not find $filePath")
        } else {
            updateUbiquitousService(config, prefManager)
        }
    }

    companion object {
        /**
         * Volatile, so a thread that skips the lock still sees a fully constructed instance once
         * the reference is set.
         */
        @Volatile
        private var instance: IntentResourceManager? = null

        fun getInstance(): IntentResourceManager {
            // Double-checked locking. The fast path reads the field without locking, and the
            // second check inside synchronized stops two threads that both saw null from creating
            // two instances.
            return instance ?: synchronized(this) {
                instance ?: IntentResourceManager().also { IntentResourceManager.instance = it }
            }
        }
    }

    // Returns a copy of the cached map when present; otherwise builds and caches it.
    fun getPaymentServiceMap(): Map<String, String> {
        // The field is read once into a local, so a concurrent reset to null cannot change it
        // between the check and the copy. An empty cached map counts as missing, so the map is
        // rebuilt on every call while the config yields no entries.
        val cached = paymentServiceMap
        if (cached.isNullOrEmpty()) {
            val paymentMap = ArrayMap<String, String>()
            // For an item with paymentType 2, serviceId "s" and packageNames ["p1", "p2"], the map
            // gets "2_p1" → "s" and "2_p2" → "s". Items without a serviceId are skipped. A later
            // item producing the same key overwrites the earlier one.
            paymentIntentConfig?.let { config ->
                config.serviceItems?.forEach { item ->
                    val serviceId = item.serviceId ?: return@forEach
                    item.packageNames?.forEach { packageName ->
                        paymentMap["${item.paymentType}_$packageName"] = serviceId
                    }
                }
            }
            paymentServiceMap = paymentMap
            return paymentMap
        }
        // Later calls get a fresh ArrayMap copy of the cache, so changes a caller makes to the
        // result do not reach the stored map.
        val result = ArrayMap<String, String>()
        result.putAll(cached)
        return result
    }

    /**
     * Builds serviceId → packageName from the service-to-activity rows. Rows missing either field
     * are skipped. When one serviceId appears in several rows, the last row queried wins.
     */
    fun getServicePackageMap(): Map<String, String> {
        val cached = servicePackageMap
        if (cached.isNullOrEmpty()) {
            val map = ArrayMap<String, String>()
            getDataStore().queryServiceToActivities().forEach { item ->
                val serviceId = item.serviceId ?: return@forEach
                val packageName = item.packageName ?: return@forEach
                map[serviceId] = packageName
            }
            servicePackageMap = map
            return map
        }
        val result = ArrayMap<String, String>()
        result.putAll(cached)
        return result
    }

    /**
     * Not cached: each call queries the repository and keys every row by serviceId, with the last
     * row winning on duplicates.
     */
    fun getServiceMap(): Map<String, ServiceToActivityItem> {
        val result = ArrayMap<String, ServiceToActivityItem>()
        getDataStore().queryServiceToActivities().forEach { item ->
            val serviceId = item.serviceId ?: return@forEach
            result[serviceId] = item
        }
        return result
    }

    /**
     * Callers may pass an already-queried row list so that several mapping methods share one
     * query. Null means query now. Rows for the same service merge: (s1, [A, B]) and (s1, [B, C])
     * give s1 → {A, B, C}. Rows with no activity names are left out.
     */
    fun getServiceToActivityMapping(activities: List<ServiceToActivityItem>? = null): Map<String, Set<String>> {
        val result = ArrayMap<String, MutableSet<String>>()
        val data = activities ?: getDataStore().queryServiceToActivities()
        for (item in data) {
            val serviceId = item.serviceId ?: continue
            val activityNames = item.activityNames ?: continue
            val serviceToActivitySet = result.computeIfAbsent(serviceId) { mutableSetOf<String>() }
            serviceToActivitySet.addAll(activityNames)
        }
        OplusLog.d("IntentResourceManager", "getServiceToActivityMapping: service to activity size = ${result.size}")
        return result
    }

    /**
     * Only positive app types are kept. Rows with (s1, 3), (s1, 0) and (s2, -1) give s1 → {3}, and
     * s2 gets no entry because none of its values passed the check.
     */
    fun getServiceToAppTypeMapping(activities: List<ServiceToActivityItem>? = null): Map<String, Set<Int>> {
        val result = ArrayMap<String, MutableSet<Int>>()
        val data = activities ?: getDataStore().queryServiceToActivities()
        for (item in data) {
            val serviceId = item.serviceId ?: continue
            val appType = item.appType ?: continue
            if (appType > 0) {
                val serviceToAppTypeSet = result.computeIfAbsent(serviceId) { mutableSetOf<Int>() }
                serviceToAppTypeSet.add(appType)
            }
        }
        OplusLog.d("IntentResourceManager", "getServiceToAppTypeMapping: service to app type size = ${result.size}")
        return result
    }

    /**
     * Reverses the intent-to-service rows into serviceId → intentId. A service linked to several
     * intents keeps only the last intent read. getIntentToServiceMap keeps every link.
     */
    fun getServiceToIntentMap(): Map<String, String> {
        val cached = serviceToIntentMap
        if (cached.isNullOrEmpty()) {
            val map = ArrayMap<String, String>()
            getDataStore().queryIntentToServices().forEach { item ->
                val serviceId = item.serviceId ?: return@forEach
                val intentId = item.intentId ?: return@forEach
                map[serviceId] = intentId
            }
            serviceToIntentMap = map
            OplusLog.d("IntentResourceManager", "getServiceToIntentMapping: service to intent size = ${map.size}")
            return map
        }
        val result = ArrayMap<String, String>()
        result.putAll(cached)
        return result
    }

    /**
     * Each row contributes at most one mini-program name. Rows (s1, "m1") and (s1, "m2") give s1 →
     * {"m1", "m2"}, and rows with no name are skipped.
     */
    fun getServiceToMiniProgramMapping(activities: List<ServiceToActivityItem>? = null): Map<String, Set<String>> {
        val result = ArrayMap<String, MutableSet<String>>()
        val data = activities ?: getDataStore().queryServiceToActivities()
        for (item in data) {
            val serviceId = item.serviceId ?: continue
            val miniProgram = item.miniProgramName ?: continue
            val serviceToMiniProgramSet = result.computeIfAbsent(serviceId) { mutableSetOf<String>() }
            serviceToMiniProgramSet.add(miniProgram)
        }
        OplusLog.d("IntentResourceManager", "getServiceToMiniProgramMapping: service to mini program size = ${result.size}")
        return result
    }

    fun getServiceToPackageMapping(activities: List<ServiceToActivityItem>? = null): Map<String, Set<String>> {
        val result = ArrayMap<String, MutableSet<String>>()
        val data = activities ?: getDataStore().queryServiceToActivities()
        for (item in data) {
            val serviceId = item.serviceId ?: continue
            // Only services without explicit activities map to their whole package
            if (item.activityNames.isNullOrEmpty()) {
                // Row (s1, no activities, "P") gives s1 → {"P"}. Row (s2, ["A"], "Q") adds
                // nothing. A qualifying row with no package name is skipped through continue.
                val packageName = item.packageName ?: continue
                val serviceToPackageSet = result.computeIfAbsent(serviceId) { mutableSetOf<String>() }
                serviceToPackageSet.add(packageName)
            }
        }
        OplusLog.d("IntentResourceManager", "getServiceToPackageMapping: service to package size = ${result.size}")
        return result
    }

    /**
     * One-to-one map from the mapping-intent rows. A ubiquitous id listed twice keeps the custom
     * id of the last row.
     */
    fun getUbiquitousToCustomIntentMapping(): Map<String, String> {
        val result = ArrayMap<String, String>()
        getDataStore().queryMappingIntents().forEach { item ->
            val ubiquitousId = item.ubiquitousIntentId ?: return@forEach
            val customId = item.customIntentId ?: return@forEach
            result[ubiquitousId] = customId
        }
        OplusLog.d("IntentResourceManager", "getUbiquitousToCustomIntentMapping: mapping intent size = ${result.size}")
        return result
    }

    /**
     * Same one-to-one rule over the mapping-service rows.
     */
    fun getUbiquitousToCustomServiceMapping(): Map<String, String> {
        val result = ArrayMap<String, String>()
        getDataStore().queryMappingServices().forEach { item ->
            val ubiquitousId = item.ubiquitousServiceId ?: return@forEach
            val customId = item.customServiceId ?: return@forEach
            result[ubiquitousId] = customId
        }
        OplusLog.d("IntentResourceManager", "getUbiquitousToCustomServiceMapping: mapping service size = ${result.size}")
        return result
    }

    /**
     * The payment and NFC configs are loaded first on both paths. With rusEnabled, only the
     * listener is registered and no table config is fetched here: the tables keep what was stored
     * earlier until an update intent arrives. Without it, the bundled assets are checked against
     * the app version tag instead.
     */
    fun init(context: Context, rusEnabled: Boolean) {
        if (!initialized) {
            val start = System.currentTimeMillis()
            loadRemoteConfigs(context)
            if (rusEnabled) {
                registerRusListener(context)
            } else {
                loadResources(context)
            }
            // Set even when some loaders failed and logged warnings, so init does not retry them.
            initialized = true
            val elapsed = System.currentTimeMillis() - start
            OplusLog.i("IntentResourceManager", "init: cost $elapsed ms")
        }
    }

    /**
     * Only the two field-held configs; the repository tables are not touched here.
     */
    private fun loadRemoteConfigs(context: Context) {
        loadPaymentIntentConfig(context)
        loadNfcIntentConfig(context)
    }

    private fun registerRusListener(context: Context) {
        CommonRusRegistry.getInstance(context).registerRusListener(rusUpdateListener)
    }

    // Bundled asset resources are only reloaded when the app version changes.
    private fun loadResources(context: Context) {
        // Holds both the "app_version" tag and every per-table version counter read by the update
        // methods.
        val prefs = SharedPrefManager(context, "intent_decision")
        val lastAppVersion = prefs.readString("app_version", "")
        val currentAppVersion = StatisticReporter.lazyInstance.versionTag
        OplusLog.d("IntentResourceManager", "loadResources: currentAppVersion = $currentAppVersion")
        // An unchanged tag skips all ten asset loads, even if a table was later cleared or
        // replaced by a config.
        if (lastAppVersion == currentAppVersion) {
            OplusLog.i("IntentResourceManager", "loadResources: no need to reload resource for $currentAppVersion")
            return
        }
        // The loads run in a fixed order, each one independent. A missing or unparsable asset only
        // logs a warning and the rest still run.
        loadCustomSceneResource(context, prefs)
        loadCustomIntentResource(context, prefs)
        loadUbiquitousIntentResource(context, prefs)
        loadMappingIntentResource(context, prefs)
        loadCustomServiceResource(context, prefs)
        loadUbiquitousServiceResource(context, prefs)
        loadMappingServiceResource(context, prefs)
        loadSceneToIntentResource(context, prefs)
        loadIntentToServiceResource(context, prefs)
        loadServiceToActivityResource(context, prefs)
        // The tag is written after all ten loads, so a run that stops partway repeats the whole
        // check on the next start.
        prefs.writePref("app_version", currentAppVersion)
        prefs.apply()
    }

    /**
     * Only the derived map caches are dropped. The two configs and the repository data remain, so
     * each getter rebuilds its cache on its next call. The level value is only logged and does not
     * change what is cleared.
     */
    fun onTrimMemory(level: Int) {
        OplusLog.w("IntentResourceManager", "onTrimMemory: level = $level")
        serviceToIntentMap = null
        servicePackageMap = null
        paymentIntentMap = null
        paymentServiceMap = null
    }

    /**
     * Custom intent config from RusUtils. It is saved through updateCustomIntent, the table behind
     * getActivityMap.
     */
    private fun loadCustomIntentConfig(context: Context, prefs: SharedPrefManager) {
        val config = RusUtils.getNewestConfig(context, "sys_elvivia_config_customintent", IntentConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadCustomIntentConfig failed: could not find sys_elvivia_config_customintent")
        } else {
            updateCustomIntent(config, prefs)
        }
    }

    /**
     * Asset counterpart reading custom_intent.json under the intent folder.
     */
    private fun loadCustomIntentResource(context: Context, prefs: SharedPrefManager) {
        val path = "intent_decision" + File.separator + "intent" + File.separator + "custom_intent.json"
        OplusLog.d("IntentResourceManager", "loadCustomIntentResource: intent file = $path")
        val config = readAssetText(context, path).fromJson<IntentConfig>(IntentConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadCustomIntentResource failed: could not find $path")
        } else {
            updateCustomIntent(config, prefs)
        }
    }

    /**
     * Custom scene config from RusUtils, saved through updateCustomScene.
     */
    private fun loadCustomSceneConfig(context: Context, prefs: SharedPrefManager) {
        val config = RusUtils.getNewestConfig(context, "sys_elvivia_config_customscene", SceneConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadCustomSceneConfig failed: could not find sys_elvivia_config_customscene")
        } else {
            updateCustomScene(config, prefs)
        }
    }

    /**
     * Asset counterpart reading custom_scene.json under the scene folder.
     */
    private fun loadCustomSceneResource(context: Context, prefs: SharedPrefManager) {
        val path = "intent_decision" + File.separator + "scene" + File.separator + "custom_scene.json"
        OplusLog.d("IntentResourceManager", "loadCustomSceneResource: scene file = $path")
        val config = readAssetText(context, path).fromJson<SceneConfig>(SceneConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadCustomSceneResource failed: could not find $path")
        } else {
            updateCustomScene(config, prefs)
        }
    }

    /**
     * Custom service config from RusUtils, saved through updateCustomService, the table behind
     * getServiceInfoMap.
     */
    private fun loadCustomServiceConfig(context: Context, prefs: SharedPrefManager) {
        val config = RusUtils.getNewestConfig(context, "sys_elvivia_config_customservice", ServiceConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadCustomServiceConfig failed: could not find sys_elvivia_config_customservice")
        } else {
            updateCustomService(config, prefs)
        }
    }

    /**
     * Asset counterpart reading custom_service.json under the service folder.
     */
    private fun loadCustomServiceResource(context: Context, prefs: SharedPrefManager) {
        val path = "intent_decision" + File.separator + "service" + File.separator + "custom_service.json"
        OplusLog.d("IntentResourceManager", "loadCustomServiceResource: service file = $path")
        val config = readAssetText(context, path).fromJson<ServiceConfig>(ServiceConfig::class.java)
        if (config == null) {
            OplusLog.w("IntentResourceManager", "loadCustomServiceResource failed: could not find $path")
        } else {
            updateCustomService(config, prefs)
        }
    }

    /**
     * The version rule used by every update method. A missing config version counts as 0, and so
     * does a missing stored version. The table is replaced only when the config version is
     * strictly greater. With stored 3 and config 5, the table is replaced and 5 is stored. Feeding
     * 5 again, or 4, does nothing. A config at version 0 is never saved.
     */
    private fun updateCustomIntent(config: IntentConfig, prefs: SharedPrefManager) {
        val version = config.version ?: 0L
        val lastVersion = prefs.readLong("custom_intent_version", 0L)
        OplusLog.i("IntentResourceManager", "updateCustomIntent: currentVersion = $version, lastVersion = $lastVersion")
        if (version > lastVersion) {
            val items = config.items
            if (items != null) {
                OplusLog.i("IntentResourceManager", "updateCustomIntent: need to save intent, size = ${items.size}")
                // The table is deleted before saving, so rows absent from the new config disappear
                // rather than lingering beside the new ones.
                getDataStore().deleteAllCustomIntents()
                getDataStore().saveCustomIntents(items)
            }
            // The version is recorded even when items was null. The table then stays as it was,
            // and the same config version is not tried again.
            prefs.writePref("custom_intent_version", version)
            prefs.apply()
        }
    }

    /**
     * Same rule under "custom_scene_version", replacing the custom scene table.
     */
    private fun updateCustomScene(config: SceneConfig, prefs: SharedPrefManager) {
        val version = config.version ?: 0L
        val lastVersion = prefs.readLong("custom_scene_version", 0L)
        OplusLog.i("IntentResourceManager", "updateCustomScene: currentVersion = $version, lastVersion = $lastVersion")
        if (version > lastVersion) {
            val items = config.items
            if (items != null) {
                OplusLog.i("IntentResourceManager", "updateCustomScene: need to save scene, size = ${items.size}")
                getDataStore().deleteAllCustomScenes()
                getDataStore().saveCustomScenes(items)
            }
            prefs.writePref("custom_scene_version", version)
            prefs.apply()
        }
    }

    /**
     * Same rule under "custom_service_version", replacing the custom service table.
     */
    private fun updateCustomService(config: ServiceConfig, prefs: SharedPrefManager) {
        val version = config.version ?: 0L
        val lastVersion = prefs.readLong("custom_service_version", 0L)
        OplusLog.i("IntentResourceManager", "updateCustomService: currentVersion = $version, lastVersion = $lastVersion")
        if (version > lastVersion) {
            val items = config.items
            if (items != null) {
                OplusLog.i("IntentResourceManager", "updateCustomService: need to save service, size = ${items.size}")
                getDataStore().deleteAllCustomServices()
                getDataStore().saveCustomServices(items)
            }
            prefs.writePref("custom_service_version", version)
            prefs.apply()
        }
    }

    /**
     * Same version rule, under "intent_to_service_version". The serviceToIntentMap cache built
     * from this table is reset when new rows are saved.
     */
    private fun updateIntentToService(config: IntentToServiceConfig, prefs: SharedPrefManager) {
        val version = config.version ?: 0L
        val lastVersion = prefs.readLong("intent_to_service_version", 0L)
        OplusLog.i("IntentResourceManager", "updateIntentToService: currentVersion = $version, lastVersion = $lastVersion")
        if (version > lastVersion) {
            val items = config.items
            if (items != null) {
                OplusLog.i("IntentResourceManager", "updateIntentToService: need to save intent to service, size = ${items.size}")
                getDataStore().deleteAllIntentToServices()
                getDataStore().saveIntentToServices(items)
                // Cleared only when rows were actually replaced. A newer version with null items
                // records the version but keeps the cache.
                serviceToIntentMap = null
            }
            prefs.writePref("intent_to_service_version", version)
            prefs.apply()
        }
    }

    /**
     * Same rule under "mapping_intent_version". getUbiquitousToCustomIntentMapping reads this
     * table on every call, so there is no cache to reset.
     */
    private fun updateMappingIntent(config: IntentMappingConfig, prefs: SharedPrefManager) {
        val version = config.version ?: 0L
        val lastVersion = prefs.readLong("mapping_intent_version", 0L)
        OplusLog.i("IntentResourceManager", "updateMappingIntent: currentVersion = $version, lastVersion = $lastVersion")
        if (version > lastVersion) {
            val items = config.items
            if (items != null) {
                OplusLog.i("IntentResourceManager", "updateMappingIntent: need to save intent, size = ${items.size}")
                getDataStore().deleteAllMappingIntents()
                getDataStore().saveMappingIntents(items)
            }
            prefs.writePref("mapping_intent_version", version)
            prefs.apply()
        }
    }

    /**
     * Same rule under "mapping_service_version", for the table read by
     * getUbiquitousToCustomServiceMapping.
     */
    private fun updateMappingService(config: ServiceMappingConfig, prefs: SharedPrefManager) {
        val version = config.version ?: 0L
        val lastVersion = prefs.readLong("mapping_service_version", 0L)
        OplusLog.i("IntentResourceManager", "updateMappingService: currentVersion = $version, lastVersion = $lastVersion")
        if (version > lastVersion) {
            val items = config.items
            if (items != null) {
                OplusLog.i("IntentResourceManager", "updateMappingService: need to save service, size = ${items.size}")
                getDataStore().deleteAllMappingServices()
                getDataStore().saveMappingServices(items)
            }
            prefs.writePref("mapping_service_version", version)
            prefs.apply()
        }
    }

    /**
     * Same rule under "scene_to_intent_version". Nothing in this class reads the scene-to-intent
     * table back.
     */
    private fun updateSceneToIntent(config: SceneToIntentConfig, prefs: SharedPrefManager) {
        val version = config.version ?: 0L
        val lastVersion = prefs.readLong("scene_to_intent_version", 0L)
        OplusLog.i("IntentResourceManager", "updateSceneToIntent: currentVersion = $version, lastVersion = $lastVersion")
        if (version > lastVersion) {
            val items = config.items
            if (items != null) {
                OplusLog.i("IntentResourceManager", "updateSceneToIntent: need to save scene to intent, size = ${items.size}")
                getDataStore().deleteAllSceneToIntents()
                getDataStore().saveSceneToIntents(items)
            }
            prefs.writePref("scene_to_intent_version", version)
            prefs.apply()
        }
    }

    /**
     * Same version rule, under "service_to_activity_version". The servicePackageMap cache built
     * from this table is reset when new rows are saved.
     */
    private fun updateServiceToActivity(config: ServiceToActivityConfig, prefs: SharedPrefManager) {
        val version = config.version ?: 0L
        val lastVersion = prefs.readLong("service_to_activity_version", 0L)
        OplusLog.i("IntentResourceManager", "updateServiceToActivity: currentVersion = $version, lastVersion = $lastVersion")
        if (version > lastVersion) {
            val items = config.items
            if (items != null) {
                OplusLog.i("IntentResourceManager", "updateServiceToActivity: need to save service to activity, size = ${items.size}")
                getDataStore().deleteAllServiceToActivities()
                getDataStore().saveServiceToActivities(items)
                // The getServiceTo*Mapping methods and getServiceMap query the table on every
                // call, so only this cache needs resetting.
                servicePackageMap = null
            }
            prefs.writePref("service_to_activity_version", version)
            prefs.apply()
        }
    }

    /**
     * Same rule under "ubiquitous_intent_version", replacing the ubiquitous intent table.
     */
    private fun updateUbiquitousIntent(config: IntentConfig, prefs: SharedPrefManager) {
        val version = config.version ?: 0L
        val lastVersion = prefs.readLong("ubiquitous_intent_version", 0L)
        OplusLog.i("IntentResourceManager", "updateUbiquitousIntent: currentVersion = $version, lastVersion = $lastVersion")
        if (version > lastVersion) {
            val items = config.items
            if (items != null) {
                OplusLog.i("IntentResourceManager", "updateUbiquitousIntent: need to save intent, size = ${items.size}")
                getDataStore().deleteAllUbiquitousIntents()
                getDataStore().saveUbiquitousIntents(items)
            }
            prefs.writePref("ubiquitous_intent_version", version)
            prefs.apply()
        }
    }

    /**
     * Same rule under "ubiquitous_service_version", replacing the ubiquitous service table.
     */
    private fun updateUbiquitousService(config: ServiceConfig, prefs: SharedPrefManager) {
        val version = config.version ?: 0L
        val lastVersion = prefs.readLong("ubiquitous_service_version", 0L)
        OplusLog.i("IntentResourceManager", "updateUbiquitousService: currentVersion = $version, lastVersion = $lastVersion")
        if (version > lastVersion) {
            val items = config.items
            if (items != null) {
                OplusLog.i("IntentResourceManager", "updateUbiquitousService: need to save service, size = ${items.size}")
                getDataStore().deleteAllUbiquitousServices()
                getDataStore().saveUbiquitousServices(items)
            }
            prefs.writePref("ubiquitous_service_version", version)
            prefs.apply()
        }
    }

    /**
     * Keys the custom intent rows by intentId and queries them on every call. Rows without an id
     * are dropped, and the last row wins for a repeated id.
     */
    fun getActivityMap(): Map<String, IntentItem> {
        val result = ArrayMap<String, IntentItem>()
        getDataStore().queryCustomIntents().forEach { item ->
            val intentId = item.intentId ?: return@forEach
            result[intentId] = item
        }
        return result
    }

    /**
     * Keys the custom service rows by serviceId, with the same skip and last-wins rules.
     */
    fun getServiceInfoMap(): Map<String, ServiceItem> {
        val result = ArrayMap<String, ServiceItem>()
        getDataStore().queryCustomServices().forEach { item ->
            val serviceId = item.serviceId ?: return@forEach
            result[serviceId] = item
        }
        return result
    }

    /**
     * One-to-many counterpart of getServiceToIntentMap. Rows (i1, s1) and (i1, s2) give i1 → {s1,
     * s2}, and rows missing either id are skipped.
     */
    fun getIntentToServiceMap(): Map<String, Set<String>> {
        val result = ArrayMap<String, MutableSet<String>>()
        getDataStore().queryIntentToServices().forEach { item ->
            val intentId = item.intentId ?: return@forEach
            val serviceId = item.serviceId ?: return@forEach
            val intentToServiceSet = result.computeIfAbsent(intentId) { mutableSetOf<String>() }
            intentToServiceSet.add(serviceId)
        }
        OplusLog.d("IntentResourceManager", "getIntentToServiceMapping: intent to service size = ${result.size}")
        return result
    }

    /**
     * Built fresh on each call. For each NFC item with a serviceId, a new ServiceItem is made from
     * its id, name and type.
     */
    fun getNfcIntentMap(): Map<String, ServiceItem> {
        val result = ArrayMap<String, ServiceItem>()
        nfcIntentConfig?.serviceItems?.forEach { item ->
            val serviceId = item.serviceId ?: return@forEach
            result[serviceId] = ServiceItem(serviceId, item.serviceName, item.serviceType)
        }
        return result
    }

    /**
     * Mirrors getPaymentServiceMap but maps each "<paymentType>_<packageName>" key to the item's
     * intentId. Items without an intentId are skipped, and later duplicates overwrite earlier
     * ones.
     */
    fun getPaymentIntentMap(): Map<String, String> {
        val cached = paymentIntentMap
        if (cached.isNullOrEmpty()) {
            val intentMap = ArrayMap<String, String>()
            paymentIntentConfig?.let { config ->
                config.intentItems?.forEach { item ->
                    val intentId = item.intentId ?: return@forEach
                    item.packageNames?.forEach { packageName ->
                        intentMap["${item.paymentType}_$packageName"] = intentId
                    }
                }
            }
            paymentIntentMap = intentMap
            return intentMap
        }
        val result = ArrayMap<String, String>()
        result.putAll(cached)
        return result
    }

    /**
     * Looks up the repository singleton on each use instead of holding a reference in a field.
     */
    private fun getDataStore(): IntentResourceRepository {
        return IntentResourceRepository.getInstance()
    }
}

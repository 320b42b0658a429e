/*
 * Keeps one app's remote tracking configuration in an AppGlobalCloudConfig store: upload hosts,
 * app config values, flexible switches, event rules and the event blacklist. initAppConfig creates
 * a GlobalDomainControl and an AppConfigControl, subscribes to both at once, and subscribes again
 * 3000 ms later through the given Handler. Each subscription callback writes its result into
 * configStore, and the getters read from there. When event rules arrive, the manager updates the
 * first-request flag in TrackApi and SharedPreferences, calls the registered callback and marks
 * the rules ready. It then copies each rule's bitmap into SharedPreferences in the background, so
 * getSpEventBitMapConfig can decode them later.
 */
package com.oplus.nearx.track.internal.remoteconfig

import android.os.Handler
import cloud.AppGlobalCloudConfig
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.runIfEnabled
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.remoteconfig.control.AppConfigControl
import com.oplus.nearx.track.internal.remoteconfig.control.GlobalDomainControl
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.executeAsync
import com.oplus.nearx.track.internal.utils.getLogger
import hlog.HLogController
import model.EventBitMapConfig
import kotlin.random.Random

internal class RemoteAppConfigManager(
    private val handler: Handler,
    val appId: Long
) : RemoteConfigManager {

    companion object {
        private const val TAG = "RemoteConfigManager"
    }

    /**
     * 存储最新的域名列表和app config
     */
    private val configStore = AppGlobalCloudConfig()

    /**
     * Both stay null until initAppConfig runs. Every use goes through ?., so calls made before
     * that return null or do nothing.
     */
    private var globalDomainControl: GlobalDomainControl? = null
    private var appConfigControl: AppConfigControl? = null

    /**
     * Only the callback set at the moment a rule result or error arrives is notified. A callback
     * set later is not told about earlier results.
     */
    private var configCallback: RemoteConfigCallback? = null

    /** 事件规则是否查询完成*/
    private var eventRuleReady = false

    /**
     * Property initializers run in declaration order, so this must stay below configStore. Until
     * the first app config arrives, it is drawn from the store's default hashTimeFrom and
     * hashTimeUntil bounds.
     */
    private var hashUploadTime = randomizeHashUploadTime()

    private var appConfigReady = false

    /**
     * Registers four subscriptions on appConfigControl: app config, flexible config, event rules
     * with an error handler, and the blacklist. initAppConfigControl calls it twice, once at once
     * and once after the delay, so the handlers below may run more than once.
     */
    private fun checkAppConfigControlUpdate(isTestDevice: Boolean) {

        appConfigControl?.subscribeAppConfigEntityControl { appConfigResult ->
            getLogger().debug(
                TAG,
                "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success... appConfig result: $appConfigResult"
            )
            configStore.setAppConfig(appConfigResult)
            // This must follow the store above, because randomizeHashUploadTime reads the bounds
            // from configStore.getAppConfig().
            hashUploadTime = randomizeHashUploadTime()
            getLogger().debug(
                TAG,
                "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success update hashUploadTime:$hashUploadTime"
            )
            getLogger().debug(
                TAG,
                "isSupportHLog--->${HLogController.getInstance().isSupportHLog()},enableHLog--->${appConfigResult.enableHLog}"
            )
            // HLog is only switched on here, and only when the device supports it. A later config
            // with enableHLog false does not turn it off in this method.
            if (HLogController.getInstance().isSupportHLog() && appConfigResult.enableHLog) {
                HLogController.getInstance().init(TrackContext.getContext())
                HLogController.getInstance().setEnable(appConfigResult.enableHLog)
            }
            getLogger().debug("HLog", "appId=[$appId], HLog function is ${appConfigResult.enableHLog}")
        }
        appConfigControl?.subscribeAppConfigFlexibleEntityControl { appConfigFlexibleEntity ->
            getLogger().debug(
                TAG,
                "appId=[$appId] isTestDevice=[$isTestDevice] query appConfigFlexibleEntity success... appConfigFlexibleEntity result: $appConfigFlexibleEntity"
            )
            configStore.setAppConfigFlexible(appConfigFlexibleEntity)
            // When track upload is disabled, the control is asked to check for an update if one is
            // due.
            if (!appConfigFlexibleEntity.enableUploadTrack) {
                appConfigControl?.checkUpdateIfDue()
            }
        }
        appConfigControl?.subscribeEventRule({ eventRuleMap ->
            configStore.updateEventRules(eventRuleMap)

            // A non-empty rule set clears the first-request flag both in TrackApi and under
            // "is_first_request_event_rule". The write happens only when the flag is still true.
            if (eventRuleMap.isNotEmpty()) {
                if (TrackApi.getInstance(appId).isFirstRequestEventRule()) {
                    TrackApi.getInstance(appId).setFirstRequestEventRule(false)
                    SharePreferenceHelper.getInstance(appId)
                        .setBoolean("is_first_request_event_rule", false)
                }
            } else {
                // An empty rule set resets the flag to true in memory and in SharedPreferences, so
                // a later non-empty result counts as the first one again.
                TrackApi.getInstance(appId).setFirstRequestEventRule(true)
                SharePreferenceHelper.getInstance(appId)
                    .setBoolean("is_first_request_event_rule", true)
                getLogger().warn(
                    TAG,
                    "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success... eventRule result is empty allow upload"
                )
            }
            // onSuccess runs before eventRuleReady is set. If the callback calls isEventRuleReady
            // on the first result, it still gets false.
            configCallback?.onSuccess(appId)
            getLogger().debug(
                TAG,
                "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success... eventRule result: $eventRuleMap"
            )
            eventRuleReady = true
            appConfigReady = true
            // The bitmap copy runs through executeAsync, outside this callback, after the rules
            // are already in configStore.
            executeAsync { persistBitMapConfigs() }
        }, {
            // The error path only notifies and logs. eventRuleReady keeps its previous value.
            configCallback?.onFailure(appId)
            getLogger().debug(
                TAG,
                "appId=[$appId] isTestDevice=[$isTestDevice] eventRule subscribe error: ${it.message}"
            )
        })

        appConfigControl?.subscribeBlackEntityControl({
            configStore.updateEventBlacklist(it)
            getLogger().debug(
                TAG,
                "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success... blackEventRule result: $it"
            )
        })
    }

    private fun checkGlobalDomainControlUpdate(isTestDevice: Boolean) {
        globalDomainControl?.subscribeControl { areaHostList ->
            runIfEnabled {
                getLogger().debug(
                    TAG,
                    "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success... globalDomain result: $areaHostList"
                )
            }
            // Replaces the stored area host list. getBizUploadHost and getTechUploadHost read
            // their hosts from this store.
            configStore.updateAreaHosts(areaHostList)
        }
    }

    /**
     * Picks a random value between the configured bounds. With from 10 and until 20, nextLong(10,
     * 21) returns 10 to 20 inclusive. With from equal to until, for example 5, it always returns
     * 5.
     */
    private fun randomizeHashUploadTime(): Long {
        val from = configStore.getAppConfig().hashTimeFrom
        val until = configStore.getAppConfig().hashTimeUntil
        return if (from <= until) {
            Random.nextLong(from, until + 1)
        } else {
            // If the bounds are reversed, they are swapped. With from 20 and until 10, the result
            // is 10 to 19, because nextLong excludes its upper bound.
            Random.nextLong(until, from)
        }

    }

    /**
     * The control must be assigned before checkAppConfigControlUpdate, which reaches it through ?.
     * and would do nothing while it is null. The second subscription is posted to the handler's
     * thread after 3000 ms.
     */
    private fun initAppConfigControl(isTestDevice: Boolean) {
        appConfigControl = AppConfigControl(appId, isTestDevice)

        checkAppConfigControlUpdate(isTestDevice)

        handler.postDelayed({
            delayedInitAppConfigControl(isTestDevice)
        }, 3000)
    }

    private fun delayedInitAppConfigControl(isTestDevice: Boolean) {
        getLogger().debug(
            TAG,
            "init appConfigControl starting... delay 3S"
        )
        checkAppConfigControlUpdate(isTestDevice)
    }

    private fun initGlobalDomainControl(isTestDevice: Boolean) {
        globalDomainControl = GlobalDomainControl(appId, isTestDevice)

        checkGlobalDomainControlUpdate(isTestDevice)

        handler.postDelayed({
            delayedInitGlobalDomainControl(isTestDevice)
        }, 3000)
    }

    private fun delayedInitGlobalDomainControl(isTestDevice: Boolean) {
        getLogger().debug(
            "RemoteConfigManager",
            "init GlobalDomainControl starting... delay 3S"
        )
        checkGlobalDomainControlUpdate(isTestDevice)
    }

    /**
     * Reads the rules through TrackApi's manager for this appId and stores each rule's
     * bitMapConfig under the key "<eventName>_dcc". getSpEventBitMapConfig reads back the same
     * key.
     */
    private fun persistBitMapConfigs() {
        val eventConfig = TrackApi.getInstance(appId).getRemoteConfigManager().getEventRules()
        eventConfig.entries.forEach {
            val eventName = it.key
            val eventBitMap = it.value
            if (eventBitMap != null) {
                val oldValue = SharePreferenceHelper.getInstance(appId)
                    .getLong("${eventName}_dcc", 0L)
                // Skips writes that would only store zero over an absent or zero entry. Old 0 and
                // new 0 writes nothing. Old 5 and new 0 writes 0. Old 0 and new 6 writes 6.
                if (oldValue != 0L || eventBitMap.bitMapConfig != 0L) {
                    SharePreferenceHelper.getInstance(
                        appId
                    )
                        .setLong("${eventName}_dcc", eventBitMap.bitMapConfig)
                }
            }
        }
    }

    /**
     * The domain control is set up before the app config control. Both subscribe immediately and
     * again after 3000 ms.
     */
    override fun initAppConfig(isTestDevice: Boolean) {
        getLogger().debug(
            TAG,
            "appId=[$appId] init appConfig starting... isTestDevice=[$isTestDevice]"
        )

        initGlobalDomainControl(isTestDevice)

        initAppConfigControl(isTestDevice)
        val appConfigVersionPair = appConfigControl?.getProductVersion()
        // A product version of 0 forces the stored first-request flag to true. The stored flag,
        // defaulting to true when absent, is then copied into TrackApi.
        if (appConfigVersionPair != null && appConfigVersionPair.second == 0) {
            SharePreferenceHelper.getInstance(appId)
                .setBoolean("is_first_request_event_rule", true)
        }
        TrackApi.getInstance(appId).setFirstRequestEventRule(
            SharePreferenceHelper.getInstance(
                appId
            ).getBoolean("is_first_request_event_rule", true)
        )
    }

    override fun getBizUploadHost(): String {
        return configStore.getBizHost()
    }

    override fun getTechUploadHost(): String {
        return configStore.getTechHost()
    }

    override fun getEventRules(): Map<String, EventRuleEntity> {
        return configStore.getEventRules()
    }

    /**
     * 获取各config的版本
     */
    override fun getProductVersions(): List<Pair<String, Int>> {
        getLogger().debug(TAG, "appId=[$appId] ===getProductVersion===")
        // Returns up to three entries, in this order: global config, domain control, app config
        // control. Any source returning null is skipped, so before initAppConfig only the global
        // entry can appear.
        val result = ArrayList<Pair<String, Int>>()
        RemoteGlobalConfigManager.getProductVersion()?.let { result.add(it) }
        globalDomainControl?.getProductVersion()?.let { result.add(it) }
        appConfigControl?.getProductVersion()?.let { result.add(it) }
        return result
    }

    override fun getAppConfigVersionPair(): Pair<String, Int>? {
        return appConfigControl?.getProductVersion()
    }

    override fun isDisableNetConnectedFlush(): Boolean {
        getLogger().debug(TAG, "appId=[$appId] getDisableNetConnectedFlush: ${configStore.getAppConfig().disableNetConnectedFlush}")
        return configStore.getAppConfig().disableNetConnectedFlush
    }
    override fun isEnableHLog(): Boolean {
        getLogger().debug(TAG, "appId=[$appId] isEnableHLog: ${configStore.getAppConfig().enableHLog}")
        return configStore.getAppConfig().enableHLog
    }

    override fun isEnableFlush(): Boolean {
        getLogger().debug(TAG, "appId=[$appId] getEnableFlush: ${configStore.getAppConfig().enableFlush}")
        return configStore.getAppConfig().enableFlush
    }

    override fun isEnableUploadTrack(): Boolean {
        getLogger().debug(TAG,"appId=[$appId] enableUploadTrack: ${configStore.getAppConfigFlexible().enableUploadTrack}")
        return configStore.getAppConfigFlexible().enableUploadTrack
    }

    override fun getTimingUploadCount(): Int {
        getLogger().debug(TAG,"appId=[$appId] getUploadIntervalCount: ${configStore.getAppConfig().uploadIntervalCount}")
        return configStore.getAppConfig().uploadIntervalCount
    }

    override fun getTimingUploadInterval(): Long {
        getLogger().debug(TAG,"appId=[$appId] getUploadIntervalTime: ${configStore.getAppConfig().uploadIntervalTime}")
        return configStore.getAppConfig().uploadIntervalTime
    }

    /**
     * Returns the cached random value, not the raw bounds. It changes only when a new app config
     * result arrives.
     */
    override fun getHashUploadInterval(): Long {
        getLogger().debug(TAG,"appId=[$appId] getHashUploadIntervalTime: ${hashUploadTime}")
        return hashUploadTime
    }

    override fun getHashUploadCount(): Int {
        getLogger().debug(TAG,"appId=[$appId] getHashUploadIntervalCount: ${configStore.getAppConfig().hashUploadIntervalCount}")
        return configStore.getAppConfig().hashUploadIntervalCount
    }

    override fun getUploadInterval(): Long {
        getLogger().debug(TAG,"appId=[$appId] getBalanceFlushIntervalTime: ${configStore.getAppConfig().balanceFlushIntervalTime}")
        return configStore.getAppConfig().balanceFlushIntervalTime
    }

    override fun isBalanceEnabled(): Boolean {
        getLogger().debug(TAG,"appId=[$appId] getBalanceSwitch: ${configStore.getAppConfig().balanceSwitch}")
        return configStore.getAppConfig().balanceSwitch
    }

    override fun getBalanceHeaderSwitch(): Long {
        getLogger().debug(TAG,"appId=[$appId] getBalanceHeaderSwitch: ${configStore.getAppConfig().balanceHeadSwitch}")
        return configStore.getAppConfig().balanceHeadSwitch
    }

    /**
     * Becomes true only after a successful event-rule result. It stays false after errors.
     */
    override fun isEventRuleReady(): Boolean {
        return eventRuleReady
    }

    /**
     * Forwards the product update to the global manager and to both controls. Controls that are
     * still null are skipped.
     */
    override fun notifyUpdate(productId: String, version: Int) {
        getLogger().debug(TAG, "appId=[$appId] ===notifyUpdate===")

        RemoteGlobalConfigManager.notifyUpdate(productId, version)
        globalDomainControl?.onProductUpdated(productId, version)
        appConfigControl?.onProductUpdated(productId, version)
    }


    override fun getEventBlackRules(): Map<String, EventBlackEntity> {
        return configStore.getEventBlacklist()
    }

    override fun setCallback(callback: RemoteConfigCallback) {
        configCallback = callback
    }

    /**
     * Looks up the rule by the key "<eventGroup>_<eventId>". Bit 0 is enable, bit 1 strictEnable,
     * bit 2 realTime and bit 3 ccAppSecret. For example, 5 (binary 0101) gives enable and realTime
     * true, the others false. A missing rule gives EventBitMapConfig().
     */
    override fun getEventBitMapConfig(eventGroup: String, eventId: String): EventBitMapConfig {
        val bitMapConfig =
            TrackApi.getInstance(appId).getRemoteConfigManager().getEventRules()["${eventGroup}_${eventId}"]?.bitMapConfig
        return if (bitMapConfig != null) {
            val enable = (bitMapConfig shr 0 and 1) != 0L
            val strictEnable = (bitMapConfig shr 1 and 1) != 0L
            val realTime = (bitMapConfig shr 2 and 1) != 0L
            val ccAppSecret = (bitMapConfig shr 3 and 1) != 0L
            return EventBitMapConfig(enable, strictEnable, realTime, ccAppSecret)
        } else {
            EventBitMapConfig()
        }

    }

    /**
     * Decodes the copy stored by persistBitMapConfigs, with the same bit layout. A missing key
     * reads as 0, which makes all four flags false.
     */
    override fun getSpEventBitMapConfig(eventGroup: String, eventId: String): EventBitMapConfig {
        val bitMapConfig =
            SharePreferenceHelper.getInstance(appId).getLong("${eventGroup}_${eventId}_dcc", 0)
        getLogger().debug("TrackToDccHelper", "sp bitMapConfig $bitMapConfig", null)
        val enable = (bitMapConfig shr 0 and 1) != 0L
        val strictEnable = (bitMapConfig shr 1 and 1) != 0L
        val realTime = (bitMapConfig shr 2 and 1) != 0L
        val ccAppSecret = (bitMapConfig shr 3 and 1) != 0L
        return EventBitMapConfig(enable, strictEnable, realTime, ccAppSecret)
    }

}

/*
 * Subscribes callers to four per-app remote configs for one app id: the general app config, the
 * flexible config, the event ban list and the event rules. The base class builds the config
 * controller lazily from getConfigNames(), so all four keys are registered as defaults before any
 * subscribe call first uses it. Each subscribe method creates a typed service for its key, moves
 * delivery onto the io scheduler and keeps the returned Disposable.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.tangramconfig.observable.Disposable
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.IAppConfigFlexibleService
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.IAppConfigService
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.IEventBlackEntityService
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.IEventRuleService
import com.oplus.nearx.track.internal.utils.LogHelper

/**
 * Example: appId 123 with isTest true gives product id compass_123_test with random-time requests
 * off; with isTest false it gives compass_123 with them on.
 */
internal class AppConfigControl(
    private val appId: Long,
    isTest: Boolean
) : BaseControl(
    appId,
    if (isTest) "compass_%s_test".format(appId) else "compass_%s".format(appId),
    region = TrackContext.getRegion(),
    enableRandomTimeRequest = !isTest
) {

    private var entityDisposable: Disposable? = null
    private var flexibleDisposable: Disposable? = null
    private var blackDisposable: Disposable? = null
    private var ruleDisposable: Disposable? = null

    /**
     * Each key embeds the app id, so appId 123 gives BUSINESS_123_CONFIG; the same strings are
     * registered in getConfigNames() and passed to the subscribe methods.
     */
    private val appConfigKey: String = String.format("BUSINESS_%s_CONFIG", appId)

    private val flexibleConfigKey: String = String.format("BUSINESS_%s_CONFIG_FLEXIBLE", appId)

    private val blackListKey: String = String.format("BUSINESS_%s_BanList_V3", appId)

    private val eventRuleKey: String = String.format("BUSINESS_%s_EventRule_V3", appId)

    companion object AppConfigCompanion

    /**
     * Read only when the base class first builds its controller, which happens once.
     */
    override fun getConfigNames(): ArrayList<String> {
        return arrayListOf<String>().apply {
            add(eventRuleKey)
            add(appConfigKey)
            add(flexibleConfigKey)
            add(blackListKey)
        }
    }


    fun subscribeAppConfigEntityControl(
        subscriber: (t: AppConfigEntity) -> Unit
    ) {
        // If the created service has no data stream, the safe calls skip subscribing and the field
        // becomes null; each call replaces any Disposable held before. Errors are only logged.
        entityDisposable = getConfigCtrl().create(IAppConfigService::class.java, appConfigKey, 1)
            .data?.subscribeOn(Scheduler.io())?.subscribe(subscriber, {
                LogHelper.getLogger().log("AppConfigControl", "appConfig subscribe error: ${it.message}")
            })
    }

    fun subscribeAppConfigFlexibleEntityControl(
        subscriber: (t: AppConfigFlexibleEntity) -> Unit
    ) {
        flexibleDisposable = getConfigCtrl().create(IAppConfigFlexibleService::class.java, flexibleConfigKey, 1)
            .data?.subscribeOn(Scheduler.io())?.subscribe(subscriber, {
                LogHelper.getLogger().log("AppConfigControl", "appFlexibleConfig subscribe error: ${it.message}")
            })

    }

    fun subscribeBlackEntityControl(
        subscriber: (t: List<EventBlackEntity>) -> Unit
    ) {
        blackDisposable = getConfigCtrl().create(IEventBlackEntityService::class.java, blackListKey, 1)
            .data?.subscribeOn(Scheduler.io())?.subscribe(subscriber, {
                LogHelper.getLogger().log("AppConfigControl", "blackEntity subscribe error: ${it.message}")
            })
    }


    fun subscribeEventRule(
        subscriber: (t: List<EventRuleEntity>) -> Unit,
        error: (Throwable) -> Unit
    ) {
        // Unlike the other subscribe methods, failures go to the caller's error handler instead of
        // the log.
        ruleDisposable = getConfigCtrl().create(IEventRuleService::class.java, eventRuleKey, 1)
            .data?.subscribeOn(Scheduler.io())?.subscribe(subscriber, error)
    }


}

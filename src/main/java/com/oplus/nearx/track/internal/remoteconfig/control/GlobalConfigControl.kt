/*
 * Subscribes to the global tracking config under a fixed product id, with a config name that
 * depends only on test mode and not on appId. Its region comes from the global region, and
 * random-time requests stay off because the base default is used.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.tangramconfig.observable.Disposable
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.GlobalConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.IGlobalConfigService
import com.oplus.nearx.track.internal.utils.LogHelper

internal class GlobalConfigControl(appId: Long, isTest: Boolean) : BaseControl(appId, "50351", region = TrackContext.getGlobalRegion()) {
    private var disposable: Disposable? = null

    private val configName = if (isTest) "TrackGlobalConfig3_test" else "TrackGlobalConfig3"

    companion object GlobalConfigCompanion

    override fun getConfigNames(): ArrayList<String> = arrayListOf<String>().apply { add(configName) }

    fun subscribeControl(
        subscriber: (t: List<GlobalConfigEntity>) -> Unit
    ) {

        // Delivery runs on the io scheduler; if the service has no data stream nothing is
        // subscribed, and errors are only logged.
        disposable = getConfigCtrl().create(IGlobalConfigService::class.java, configName, 1).data?.subscribeOn(Scheduler.io())?.subscribe(subscriber, {
            LogHelper.getLogger().log("GlobalConfigControl", "subscribe error: ${it.message}")
        })
    }
}

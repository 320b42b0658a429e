/*
 * Subscribes to per-app domain host entries under a fixed global-domain product, using the global
 * region. The key embeds appId plus a test suffix, so appId 123 in test mode gives
 * BUSINESS_123_DOMAIN_TEST, and it is the only config name registered with the controller.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.tangramconfig.AreaHostEntity
import com.heytap.nearx.tangramconfig.AreaHostService
import com.heytap.nearx.tangramconfig.observable.Disposable
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.utils.LogHelper

internal class GlobalDomainControl(appId: Long, isTest: Boolean) : BaseControl(appId, "global-domain_1281", region = TrackContext.getGlobalRegion()) {

    private var disposable: Disposable? = null

    private val domainKey = if (isTest) "BUSINESS_%s_DOMAIN_TEST".format(appId) else "BUSINESS_%s_DOMAIN".format(appId)

    companion object GlobalDomainCompanion

    override fun getConfigNames(): ArrayList<String> = arrayListOf<String>().apply { add(domainKey) }

    fun subscribeControl(
        subscriber: (t: List<AreaHostEntity>) -> Unit
    ) {
        // Unlike the other controls, the stream comes from observeHosts() on the host service with
        // no null check; errors are only logged.
        disposable =
            getConfigCtrl()
                .create(AreaHostService::class.java, domainKey, 1).observeHosts()
                .subscribeOn(Scheduler.io())
                .subscribe(subscriber, {
                    LogHelper.getLogger().log("GlobalDomainControl", "subscribe error: ${it.message}")
                })
    }
}

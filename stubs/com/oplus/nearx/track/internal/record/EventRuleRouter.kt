/*
 * Stand-in for the NearX track SDK's event rules: the cloud rule of an event ("<group>_<id>")
 * puts it in its upload queue (upload type, data type, network type).
 */
package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity

object EventRuleRouter {

    private fun ruleOf(appId: Long, eventGroup: String, eventId: String): EventRuleEntity? =
        TrackApi.getInstance(appId).getRemoteConfigManager().getEventRules()["${eventGroup}_$eventId"]

    /** The bean in its rule's queue; without a rule it keeps the default (timed, all networks). */
    fun applyRule(bean: TrackBean, appId: Long): TrackBean? {
        val rule = ruleOf(appId, bean.event_group, bean.event_id) ?: return bean
        bean.upload_type = rule.uploadType
        bean.data_type = rule.dataType
        bean.is_realtime = rule.uploadType == UploadType.REALTIME.value()
        bean.event_net_type = if (rule.netType == EventNetType.NET_TYPE_WIFI.value()) EventNetType.NET_TYPE_WIFI else EventNetType.NET_TYPE_ALL_NET
        return bean
    }

    /** 1 when a rule covers the event (it may be sent), -1 when the event is unreadable, else 0. */
    fun classify(appId: Long, bean: TrackBean?): Int {
        bean ?: return -1
        return if (ruleOf(appId, bean.event_group, bean.event_id) != null) 1 else 0
    }

    fun isRealtime(appId: Long, eventGroup: String, eventId: String): Boolean =
        ruleOf(appId, eventGroup, eventId)?.uploadType == UploadType.REALTIME.value()
}

/*
 * Stand-in for the NearX track SDK's event: what track() records (group, id, time, properties)
 * and the queue the event rules put it in. Its body JSON keys are the field names with "$".
 */
package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import org.json.JSONObject

data class TrackBean(
    var event_group: String = "",
    var event_id: String = "",
    var event_time: Long = 0L,
    var event_info: String = "{}",
    var event_time_type: Int = 1,
    var track_type: Int = 1,
    var event_access: String = "",
    var event_cache_status: Int = 1,
    var upload_type: Int = UploadType.TIMING.value(),
    var data_type: Int = DataType.BIZ.value(),
    var event_net_type: EventNetType = EventNetType.NET_TYPE_ALL_NET,
    var is_realtime: Boolean = false,
    var head_switch: Long = 0L
) {
    companion object {
        fun toFieldKey(name: String): String = "\$$name"

        /** The event body: the fields under their keys, the properties, and head_switch. */
        fun convert2EventJson(bean: TrackBean): JSONObject = JSONObject().apply {
            put(toFieldKey("event_group"), bean.event_group)
            put(toFieldKey("event_id"), bean.event_id)
            put(toFieldKey("event_time"), bean.event_time)
            put(toFieldKey("event_time_type"), bean.event_time_type)
            put(toFieldKey("track_type"), bean.track_type)
            put(toFieldKey("data_type"), bean.data_type)
            val info = try {
                JSONObject(bean.event_info)
            } catch (e: Exception) {
                JSONObject()
            }
            info.keys().forEach { put(it, info.get(it)) }
            put("head_switch", bean.head_switch)
        }

        fun toJson(bean: TrackBean): JSONObject = JSONObject().apply {
            put("event_group", bean.event_group)
            put("event_id", bean.event_id)
            put("event_time", bean.event_time)
            put("event_info", bean.event_info)
            put("event_time_type", bean.event_time_type)
            put("track_type", bean.track_type)
            put("event_access", bean.event_access)
            put("event_cache_status", bean.event_cache_status)
            put("upload_type", bean.upload_type)
            put("data_type", bean.data_type)
            put("event_net_type", bean.event_net_type.value())
            put("is_realtime", bean.is_realtime)
            put("head_switch", bean.head_switch)
        }

        fun fromJson(json: String): TrackBean? = try {
            val o = JSONObject(json)
            TrackBean(
                o.optString("event_group"), o.optString("event_id"), o.optLong("event_time"),
                o.optString("event_info", "{}"), o.optInt("event_time_type", 1), o.optInt("track_type", 1),
                o.optString("event_access"), o.optInt("event_cache_status", 1),
                o.optInt("upload_type", UploadType.TIMING.value()), o.optInt("data_type", DataType.BIZ.value()),
                if (o.optInt("event_net_type") == EventNetType.NET_TYPE_WIFI.value()) EventNetType.NET_TYPE_WIFI else EventNetType.NET_TYPE_ALL_NET,
                o.optBoolean("is_realtime"), o.optLong("head_switch")
            )
        } catch (e: Exception) {
            null
        }
    }
}

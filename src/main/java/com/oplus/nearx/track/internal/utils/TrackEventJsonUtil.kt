/*
 * Converts stored track events between JSON and the PackedEvent subclasses, one per combination of
 * upload type and network type. fromJson and getEventClass choose the same subclass from an
 * uploadType and netType pair. REALTIME gives TrackEventRealTime regardless of network, while
 * TIMING and HASH each split into an all-network class and a Wi-Fi class. getEventNetType and
 * getUploadType map a class back to those numbers. toJson writes every field fromJson reads, plus
 * isRealTime, under the property names, which equal fromJson's literal keys.
 */
package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import sd.PackedEvent
import org.json.JSONException
import org.json.JSONObject

/**
 * @desc :  PackedEvent和Json相关转换
 *
 */
object TrackEventJsonUtil {

    /**
     * Returns null when the text is not valid JSON, when a constructor throws, or when uploadType
     * matches none of the three known values. Every Throwable is swallowed.
     */
    fun fromJson(jsonString: String): PackedEvent? {
        try {
            val jsonObj = JSONObject(jsonString)
            // Absent numeric keys default to 0 here, while netType, uploadType and dataType fall
            // back to the all-network, TIMING and BIZ values.
            val _id = jsonObj.optLong("_id")
            val data = jsonObj.optString("data")
            val eventTime = jsonObj.optLong("eventTime")
            val netType =
                jsonObj.optInt("netType", EventNetType.NET_TYPE_ALL_NET.value())


            val uploadType =
                jsonObj.optInt("uploadType", UploadType.TIMING.value())

            val encryptType =
                jsonObj.optInt("encryptType")

            val dataType = jsonObj.optInt("dataType", DataType.BIZ.value())
            val eventCacheStatus = jsonObj.optInt("eventCacheStatus", 0)
            // Any netType other than the all-network value selects a Wi-Fi class below. JSON
            // without netType counts as all-network.
            val isAllNet = netType == EventNetType.NET_TYPE_ALL_NET.value()
            when {
                // Real-time events ignore netType, and getEventNetType later reports them as
                // all-network.
                uploadType == UploadType.REALTIME.value() -> {
                    return TrackEventRealTime(
                        _id,
                        data,
                        eventTime,
                        encryptType = encryptType,
                        dataType = dataType,
                        eventCacheStatus = eventCacheStatus
                    )
                }
                uploadType == UploadType.TIMING.value() -> {
                    return if (isAllNet) {
                        TrackEventAllNet(
                            _id,
                            data,
                            eventTime,
                            encryptType = encryptType,
                            dataType = dataType,
                            eventCacheStatus = eventCacheStatus
                        )

                    } else {
                        TrackEventWifi(
                            _id,
                            data,
                            eventTime,
                            encryptType = encryptType,
                            dataType = dataType,
                            eventCacheStatus = eventCacheStatus
                        )

                    }
                }
                uploadType == UploadType.HASH.value() -> {
                    return if (isAllNet) {
                        TrackEventHashAllNet(
                            _id,
                            data,
                            eventTime,
                            encryptType = encryptType,
                            dataType = dataType,
                            eventCacheStatus = eventCacheStatus
                        )

                    } else {
                        TrackEventHashWifi(
                            _id,
                            data,
                            eventTime,
                            encryptType = encryptType,
                            dataType = dataType,
                            eventCacheStatus = eventCacheStatus
                        )
                    }
                }
                else -> {
                    // Only logs; control then falls through to the final return null.
                    LogHelper.getLogger().warn(
                        "TrackExt",
                        "return null uploadType=[$uploadType] is wrong"
                    )
                }
            }
        } catch (ignore: Throwable) {

        }
        return null
    }

    /**
     * 根据 [UploadType] 和 [EventNetType] 获取事件类
     */
    fun getEventClass(eventNetType: Int, uploadType: Int): Class<out PackedEvent> {
        val isAllNet = eventNetType == EventNetType.NET_TYPE_ALL_NET.value()
        return when {
            uploadType == UploadType.REALTIME.value() -> {
                TrackEventRealTime::class.java
            }
            uploadType == UploadType.TIMING.value() -> {
                if (isAllNet) {
                    TrackEventAllNet::class.java
                } else {
                    TrackEventWifi::class.java
                }
            }
            uploadType == UploadType.HASH.value() -> {
                if (isAllNet) {
                    TrackEventHashAllNet::class.java
                } else {
                    TrackEventHashWifi::class.java
                }
            }
            else -> {
                LogHelper.getLogger().warn(
                    "TrackExt",
                    "return TrackEventAllNet or TrackEventWifi when uploadType=[$uploadType] is wrong"
                )
                if (isAllNet) {
                    TrackEventAllNet::class.java
                } else {
                    TrackEventWifi::class.java
                }
            }
        }
    }

    /**
     * 根据eventClass获取 [EventNetType]
     */
    fun getEventNetType(clazz: Class<out PackedEvent>): Int {
        // when compares Class objects by equality, so a subclass of one of these classes does not
        // match and reaches the else branch.
        return when (clazz) {
            TrackEventRealTime::class.java -> {
                EventNetType.NET_TYPE_ALL_NET.value()
            }
            TrackEventHashAllNet::class.java -> {
                EventNetType.NET_TYPE_ALL_NET.value()
            }

            TrackEventHashWifi::class.java -> {
                EventNetType.NET_TYPE_WIFI.value()
            }
            TrackEventAllNet::class.java -> {
                EventNetType.NET_TYPE_ALL_NET.value()
            }
            TrackEventWifi::class.java -> {
                EventNetType.NET_TYPE_WIFI.value()
            }
            else -> {
                LogHelper.getLogger().warn(
                    "TrackExt",
                    "return all_net when clazz=[$clazz] is wrong"
                )
                EventNetType.NET_TYPE_ALL_NET.value()
            }
        }
    }

    /**
     * 根据eventClass获取 [UploadType]
     */
    fun getUploadType(clazz: Class<out PackedEvent>): Int {
        // For the three known upload types, getUploadType(getEventClass(n, u)) returns u. The
        // netType round trip is lossy: REALTIME always comes back as all-network, and any
        // non-all-network value comes back as Wi-Fi.
        return when (clazz) {
            TrackEventRealTime::class.java -> {
                UploadType.REALTIME.value()
            }
            TrackEventHashAllNet::class.java -> {
                UploadType.HASH.value()
            }
            TrackEventHashWifi::class.java -> {
                UploadType.HASH.value()
            }
            TrackEventAllNet::class.java -> {
                UploadType.TIMING.value()
            }
            TrackEventWifi::class.java -> {
                UploadType.TIMING.value()
            }
            else -> {
                LogHelper.getLogger().warn(
                    "TrackExt",
                    "return TIMING when clazz=[$clazz] is wrong"
                )
                UploadType.TIMING.value()
            }
        }
    }

    /**
     * Works on a copy made by re-parsing the serialized JSON, so the caller's object keeps its
     * head fields. A head that is absent or not an object leaves the copy as is. For example,
     * {"head":{"$carrier":"x","k":1}} becomes {"head":{"k":1}}.
     */
    fun removeHeadFields(dataJson: JSONObject): JSONObject {
        val resultData = JSONObject(dataJson.toString())
        val head = resultData.optJSONObject("head")
        head?.remove("\$client_id")
        head?.remove("\$app_uuid")
        head?.remove("\$carrier")
        return resultData
    }

    // 转Json
    @Throws(JSONException::class)
    fun toJson(event: PackedEvent): JSONObject {
        // fromJson does not read isRealTime back, so rebuilding an event depends only on
        // uploadType and netType.
        return JSONObject().apply {
            put((PackedEvent::_id.name) , event._id)
            put(PackedEvent::data.name, event.data)
            put(PackedEvent::eventTime.name, event.eventTime)
            put(PackedEvent::netType.name, event.netType)
            put(PackedEvent::isRealTime.name, event.isRealTime)
            put(PackedEvent::uploadType.name, event.uploadType)
            put(PackedEvent::encryptType.name, event.encryptType)
            put(PackedEvent::dataType.name, event.dataType)
            put(PackedEvent::eventCacheStatus.name, event.eventCacheStatus)

        }
    }
}

/*
 * Converts tracking events to and from the JSON sent upstream. It decrypts stored packed events
 * into a minimal TrackBean, and it builds or fills an event "head" from a shared map of device and
 * app values. headDefaults is filled once when the object is first used. Each head builder copies
 * it into a new JSONObject, then removes or overwrites keys according to a Long switch word in
 * which a set bit drops a field. Each builder reads the bits with isSwitchSet but uses its own
 * bit-to-field layout, so one bit index can name different keys in packBalanceHead and
 * buildTrackEventJson. putAnnotatedFields separately copies TrackField-annotated fields of any
 * object into a JSON container.
 */
package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.visulization_assist.TrackField
import sd.PackedEvent
import org.json.JSONException
import org.json.JSONObject

object TrackParseUtil {

    /**
     * Filled once during object initialisation, so these values stay fixed for the life of the
     * process. Shown code only reads it through JSONObject(headDefaults), which copies the
     * entries, so edits to a head never change this map.
     */
    private val headDefaults: HashMap<String, Any?> =
        HashMap<String, Any?>().apply {
            // The context must already be available when TrackParseUtil is first accessed, because
            // $app_package is read from it below.
            val context = TrackContext.getContext()
            put("\$client_id", PhoneMsgUtil.getClientId())
            put("\$client_type", PhoneMsgUtil.getClientType())
            put("\$ouid", PhoneMsgUtil.getOuid())
            put("\$duid", PhoneMsgUtil.getDuid())
            put("\$brand", PhoneMsgUtil.getBrand())
            put("\$model", PhoneMsgUtil.getModel())
            put("\$platform", PhoneMsgUtil.getPlatform())
            put("\$os_version", PhoneMsgUtil.getOsVersion())
            put("\$rom_version", PhoneMsgUtil.getRomVersion())
            put("\$android_version", PhoneMsgUtil.getAndroidVersion())
            put("\$sdk_package_name", TrackContext.getSdkPackageName())
            put("\$sdk_version", 3043000)
            put("\$carrier", PhoneMsgUtil.getCarrier())
            put("\$region", TrackContext.getRegion())
            put("\$region_mark", PhoneMsgUtil.getRegionMark())
            put("\$multi_user_id", PhoneMsgUtil.getMultiUserId())
            put("\$app_uuid", PhoneMsgUtil.getAppUuid())
            put("\$app_package", context.packageName)
            put("\$app_version", PhoneMsgUtil.getAppVersion())
            put("\$region_code", PhoneMsgUtil.getRegionCode())
            put("\$app_version_code", PhoneMsgUtil.getAppVersionCode().toString())
        }

    /**
     * Decrypts one stored event with the secret key of the app given by appId and recovers its
     * group, id and track type. It returns null when decryption gives null or an empty string, or
     * when parsing throws. If the JSON lacks a head or body object, the bean gets an empty group
     * and id and track type 1.
     */
    fun parseTrackBean(appId: Long, item: PackedEvent): TrackBean? {
        val secretKey = TrackApi.getInstance(appId).getSecretKey()
        val eventJson = decryptPayload(item, secretKey)
        if (eventJson.isNullOrEmpty()) {
            return null
        }
        try {
            val jsonObject = JSONObject(eventJson)
            val head = jsonObject.optJSONObject("head")
            val body = jsonObject.optJSONObject("body")
            var eventGroup = ""
            var eventId = ""
            var trackType = 1
            if (head != null && body != null) {
                // optString never returns null and yields an empty string for a missing key, so
                // only a non-empty access value is removed from the body.
                val eventAccess = body.optString("\$event_access")
                if (eventAccess.isNotEmpty() == true) {
                    body.remove("\$event_access")
                }
                // The body's access value is copied to the head only when the head has none, so an
                // existing head value wins. Example: body {"$event_access":"x"} with an empty head
                // gives head {"$event_access":"x"} and a body without the key.
                if (!head.has("\$event_access") && eventAccess?.isNotEmpty() == true) {
                    head.put("\$event_access", eventAccess)
                }
                eventGroup = body.optString(TrackBean.toFieldKey(TrackBean::event_group.name))
                eventId = body.optString(TrackBean.toFieldKey(TrackBean::event_id.name))
                // optInt returns 0 when the key is missing or not numeric, so a body without a
                // track type gives 0 rather than the default 1 set above.
                trackType = body.optInt(TrackBean.toFieldKey(TrackBean::track_type.name))
            }
            return TrackBean(event_group = eventGroup, event_id = eventId, track_type = trackType)
        } catch (e: Throwable) {
            getLogger().debug("TrackParseUtil", getStackTraceString(e))
            return null
        }
    }

    /**
     * A null or empty result here makes parseTrackBean return null before any JSON parsing.
     */
    private fun decryptPayload(item: PackedEvent, appSecret: String): String? {
        return AESUtils.decrypt(item.data, appSecret, item.encryptType)
    }

    /**
     * 按headSwitch构建head数据
     */
    fun packBalanceHead(appId: Long, headSwitch: Long): JSONObject {
        // Starts from a copy of the defaults. Every edit below happens inside the config callback,
        // so the returned head carries the switch-driven changes only if getTrackApiConfig runs
        // the lambda before returning.
        val resultHead = JSONObject(headDefaults)
        ContextManager.getTrackApiConfig(appId) { appConfig ->
            //当前时间
            var postTime = 0L
            // postTime starts at 0 and takes the first callback value. If syncTime does not call
            // back before this point, $post_time is written as 0.
            NtpHelper.syncTime { cloudElapsedTime, timeOffset ->
                postTime = cloudElapsedTime
            }
            val context = TrackContext.getContext()
            // In this method's layout, bit n set means drop that field. Example: headSwitch = 5
            // (binary 101) sets bits 0 and 2, so $client_id and $custom_client_id are removed,
            // while every other field is kept or filled in.
            if (isSwitchSet(headSwitch, 0)) {
                resultHead.remove("\$client_id")
            }
            if (isSwitchSet(headSwitch, 1)) {
                resultHead.remove("\$client_type")
            }
            // $custom_client_id is not in headDefaults. A clear bit adds the live value; a set bit
            // removes a key the fresh copy never had, which changes nothing.
            if (isSwitchSet(headSwitch, 2)) {
                resultHead.remove("\$custom_client_id")
            } else {
                resultHead.put("\$custom_client_id", TrackApi.getInstance(appId).getCustomClientId())
            }
            if (isSwitchSet(headSwitch, 3)) {
                resultHead.remove("\$duid")
            } else {
                // The duid is read again here, so the current value replaces the one cached in
                // headDefaults.
                resultHead.put("\$duid", PhoneMsgUtil.getDuid())
            }
            if (isSwitchSet(headSwitch, 4)) {
                resultHead.remove("\$brand")
            }
            if (isSwitchSet(headSwitch, 5)) {
                resultHead.remove("\$model")
            }
            if (isSwitchSet(headSwitch, 6)) {
                resultHead.remove("\$platform")
            }
            if (isSwitchSet(headSwitch, 7)) {
                resultHead.remove("\$os_version")
            }
            if (isSwitchSet(headSwitch, 8)) {
                resultHead.remove("\$rom_version")
            }
            if (isSwitchSet(headSwitch, 9)) {
                resultHead.remove("\$android_version")
            }
            if (isSwitchSet(headSwitch, 10)) {
                resultHead.remove("\$sdk_version")
            }
            if (isSwitchSet(headSwitch, 11)) {
                resultHead.remove("\$app_id")
            } else {
                resultHead.put("\$app_id", appId.toString())
            }
            if (isSwitchSet(headSwitch, 12)) {
                resultHead.remove("\$post_time")
            } else {
                resultHead.put("\$post_time", postTime)
            }
            if (isSwitchSet(headSwitch, 13)) {
                resultHead.remove("\$app_package")
            }
            if (isSwitchSet(headSwitch, 14)) {
                resultHead.remove("\$app_version")
            }
            if (isSwitchSet(headSwitch, 15)) {
                // Putting null into an org.json JSONObject removes the mapping, so a set bit 15
                // drops $region_code just like the removals around it.
                resultHead.put("\$region_code", null)
            }
            if (isSwitchSet(headSwitch, 16)) {
                resultHead.remove("\$ouid")
            }
            if (isSwitchSet(headSwitch, 17)) {
                resultHead.remove("\$sdk_package_name")
            }
            if (isSwitchSet(headSwitch, 18)) {
                resultHead.remove("\$channel")
            } else {
                // When appConfig is null, this null put removes $channel instead of writing it.
                resultHead.put("\$channel", appConfig?.channel)
            }
            if (isSwitchSet(headSwitch, 19)) {
                resultHead.remove("\$carrier")
            }
            if (isSwitchSet(headSwitch, 20)) {
                resultHead.remove("\$access")
            } else {
                resultHead.put("\$access", NetworkUtil.getNetworkType(context))
            }
            if (isSwitchSet(headSwitch, 21)) {
                resultHead.remove("\$region")
            }
            if (isSwitchSet(headSwitch, 22)) {
                resultHead.remove("\$region_mark")
            }
            if (isSwitchSet(headSwitch, 23)) {
                resultHead.remove("\$multi_user_id")
            }
            if (isSwitchSet(headSwitch, 24)) {
                resultHead.remove("\$app_uuid")
            }
            if (isSwitchSet(headSwitch, 25)) {
                resultHead.remove("\$app_name")
            } else {
                resultHead.put("\$app_name", PhoneMsgUtil.getAppName())
            }
            if (isSwitchSet(headSwitch, 26)) {
                resultHead.remove("\$user_id")
            } else {
                resultHead.put("\$user_id", TrackApi.getInstance(appId).getUserId())
            }
            if (isSwitchSet(headSwitch, 27)) {
                resultHead.remove("\$cloud_config_product_version")
            } else {
                resultHead.put(
                    "\$cloud_config_product_version",
                    ContextManager
                        .getTrackApi(appId)
                        .getCloudConfig()
                        .getProductVersion()
                )
            }
            if (isSwitchSet(headSwitch, 28)) {
                resultHead.remove("\$app_version_code")
            }
        }
        return resultHead
    }

    /**
     * Shifts the word right by len and tests the lowest bit. Callers pass len values from 0 to 31.
     * Example: headSwitch = 0x1000 returns true only for len 12.
     */
    private fun isSwitchSet(headSwitch: Long, len: Int): Boolean {
        return headSwitch shr len and 0x01L != 0L
    }

    /**
     * 构建用于上报的Json事件
     * @param appId 业务ID
     * @param eventData TrackBean
     */
    fun buildTrackEventJson(eventData: TrackBean, appId: Long): JSONObject {
        // appConfig stays null unless the config callback has run before getTrackApiConfig
        // returns. In that case $channel is dropped and $custom_head becomes an empty object.
        var appConfig: AppConfig? = null
        ContextManager.getTrackApiConfig(appId) { appConfig = it }
        val resultObj = JSONObject()
        val headerSwitch = eventData.head_switch
        val head = JSONObject(headDefaults)
        try {
            // $client_id is kept only for track type 1 with bit 0 clear. Any other track type
            // drops it whatever the switch says.
            if (eventData.track_type != 1 || isSwitchSet(
                    headerSwitch,
                    0
                )
            ) {
                head.remove("\$client_id")
            }
            if (isSwitchSet(headerSwitch, 1)) {
                head.remove("\$client_type")
            }
            if (isSwitchSet(headerSwitch, 2)) {
                head.remove("\$custom_client_id")
            } else {
                head.put("\$custom_client_id", TrackApi.getInstance(appId).getCustomClientId())
            }
            // From bit 3 on, this layout differs from packBalanceHead. Here bit 3 is $ouid and bit
            // 4 is $duid, and bits 15, 20 and 22 are not read at all.
            if (isSwitchSet(headerSwitch, 3)) {
                head.remove("\$ouid")
            }
            if (isSwitchSet(headerSwitch, 4)) {
                head.remove("\$duid")
            }
            if (isSwitchSet(headerSwitch, 5)) {
                head.remove("\$brand")
            }
            if (isSwitchSet(headerSwitch, 6)) {
                head.remove("\$model")
            }
            if (isSwitchSet(headerSwitch, 7)) {
                head.remove("\$platform")
            }
            if (isSwitchSet(headerSwitch, 8)) {
                head.remove("\$os_version")
            }
            if (isSwitchSet(headerSwitch, 9)) {
                head.remove("\$rom_version")
            }
            if (isSwitchSet(headerSwitch, 10)) {
                head.remove("\$android_version")
            }
            if (isSwitchSet(headerSwitch, 11)) {
                head.remove("\$sdk_package_name")
            }
            if (isSwitchSet(headerSwitch, 12)) {
                head.remove("\$sdk_version")
            }
            if (isSwitchSet(headerSwitch, 13)) {
                head.remove("\$channel")
            } else {
                head.put("\$channel", appConfig?.channel)
            }
            if (isSwitchSet(headerSwitch, 14)) {
                head.remove("\$carrier")
            }
            if (isSwitchSet(headerSwitch, 16)) {
                head.remove("\$region")
            }
            if (isSwitchSet(headerSwitch, 17)) {
                head.remove("\$region_mark")
            }
            if (isSwitchSet(headerSwitch, 18)) {
                head.remove("\$multi_user_id")
            }
            if (isSwitchSet(headerSwitch, 19)) {
                head.remove("\$app_id")
            } else {
                head.put("\$app_id", appId.toString())
            }
            if (isSwitchSet(headerSwitch, 21)) {
                head.remove("\$app_uuid")
            }
            if (isSwitchSet(headerSwitch, 23)) {
                head.remove("\$app_package")
            }
            if (isSwitchSet(headerSwitch, 24)) {
                head.remove("\$app_version")
            }
            if (isSwitchSet(headerSwitch, 25)) {
                head.remove("\$user_id")
            } else {
                head.put("\$user_id", TrackApi.getInstance(appId).getUserId())
            }
            if (isSwitchSet(headerSwitch, 26)) {
                head.remove("\$cloud_config_product_version")
            } else {
                head.put(
                    "\$cloud_config_product_version",
                    ContextManager.getTrackApi(appId).getCloudConfig().getProductVersion()
                )
            }
            if (isSwitchSet(headerSwitch, 27)) {
                head.remove("\$custom_head")
            } else {
                var customHead: JSONObject
                try {
                    // A missing custom head string gives an empty object, and a string that fails
                    // to parse is caught and also replaced by an empty object. So $custom_head is
                    // always a JSON object when bit 27 is clear.
                    customHead = appConfig?.customHead?.let {
                        JSONObject(it)
                    } ?: JSONObject()
                } catch (t: Exception) {
                    customHead = JSONObject()
                }

                head.put("\$custom_head", customHead)
            }
            if (isSwitchSet(headerSwitch, 28)) {
                head.remove("\$region_code")
            }
            if (isSwitchSet(headerSwitch, 29)) {
                head.remove("\$app_version_code")
            }
            // Bits 30 and 31 decide whether the event's own track type and access value are copied
            // into the head.
            if (isSwitchSet(headerSwitch, 30)) {
                head.remove("\$track_type")
            } else {
                head.put("\$track_type", eventData.track_type)
            }
            if (isSwitchSet(headerSwitch, 31)) {
                head.remove("\$event_access")
            } else {
                head.put("\$event_access", eventData.event_access)
            }
            // head and body are attached only after both are built. An exception anywhere above
            // therefore returns an empty object rather than a half-filled one.
            val body = TrackBean.convert2EventJson(eventData)
            // 插入head和body
            resultObj.put("head", head)
            resultObj.put("body", body)
        } catch (e: Exception) {
            getLogger().debug("TrackParseUtil", getStackTraceString(e))
        }

        return resultObj
    }

    /**
     * 填充event中的Head部分
     *
     * @param appId        业务id
     * @param headJson     head
     * @param postTime     postTime
     * @param headerSwitch track_head_switch控制位
     */
    @Throws(JSONException::class)
    fun fillHeadJson(
        appId: Long,
        headJson: JSONObject?,
        postTime: Long,
        headerSwitch: Long
    ): JSONObject? {
        // 覆盖默认的head
        val duid = PhoneMsgUtil.getDuid()
        // $client_id and $client_type are set only when both duid and ouid are blank; otherwise
        // whatever the caller's head holds is kept. Example: duid "" and ouid null with bits 0 and
        // 1 clear give the SDK client id and client type 2.
        if (duid.isNullOrBlank()) {
            val oUid = PhoneMsgUtil.getOuid()
            if (oUid.isNullOrBlank()) {
                // Client id = duid 或 ouid ， 这里这两个都没有所以用默认值
                if (!isSwitchSet(headerSwitch, 0)) {
                    headJson?.put("\$client_id", TrackApi.getInstance(appId).getClientId())
                }
                if (!isSwitchSet(headerSwitch, 1)) {
                    headJson?.put("\$client_type", 2)
                }
            }
        }

        // These puts overwrite the caller's values with current ones. They use the
        // buildTrackEventJson layout for bits 2, 3, 4, 16 and 25, and also read bit 15 for $access
        // and bit 20 for $post_time.
        if (!isSwitchSet(headerSwitch, 2)) {
            headJson?.put("\$custom_client_id", TrackApi.getInstance(appId).getCustomClientId())
        }
        if (!isSwitchSet(headerSwitch, 3)) {
            headJson?.put("\$ouid", PhoneMsgUtil.getOuid())
        }
        if (!isSwitchSet(headerSwitch, 4)) {
            headJson?.put("\$duid", PhoneMsgUtil.getDuid())
        }
        if (!isSwitchSet(headerSwitch, 15)) {
            headJson?.put("\$access", NetworkUtil.getNetworkType(TrackContext.getContext()))
        }
        if (!isSwitchSet(headerSwitch, 16)) {
            headJson?.put("\$region", TrackContext.getRegion())
        }
        if (!isSwitchSet(headerSwitch, 20)) {
            headJson?.put("\$post_time", postTime)
        }
        if (!isSwitchSet(headerSwitch, 25)) {
            headJson?.put("\$user_id", TrackApi.getInstance(appId).getUserId())
        }

        // A null headJson passes through: each ?.put is skipped and null is returned. A non-null
        // head is modified in place and the same object is returned.
        return headJson
    }

    /**
     * 获取反射字段注解
     */
    fun putAnnotatedFields(host: Any?, container: JSONObject) {
        if (host == null) {
            return
        }
        // Starts at the runtime class and walks up through the superclasses until it reaches
        // Object, so inherited annotated fields are included.
        var clazz: Class<*> = host.javaClass
        do {
            val fields = clazz.declaredFields
            for (field in fields) {
                val annotation = field.getAnnotation(TrackField::class.java)
                if (annotation != null) {
                    // An empty annotation value falls back to the field name. Subclass fields are
                    // written first, so a superclass field mapped to the same key overwrites the
                    // earlier value.
                    val key = if (annotation.value.isEmpty()) field.name else annotation.value
                    // Needed so that private fields can be read reflectively.
                    field.isAccessible = true
                    // field[host] reads the field's current value. A null value removes the key
                    // instead of storing it.
                    container.put(key, field[host])
                }
            }
            clazz = clazz.superclass as Class<*>
        } while (clazz != Any::class.java)
    }


}

/*
 * Stand-in for the NearX track SDK's shared tables: the app ids that use the SDK, and each app's
 * channel and custom event head. Both travel between processes as JSON.
 */
package com.oplus.nearx.track.internal.storage.db.common.entity

import androidx.annotation.Keep
import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import org.json.JSONObject

@Keep
@DbEntity(tableName = "app_ids", addedVersion = 1)
data class AppIds(
    var _id: Long = 0,
    @DbFiled
    var appId: Long = 0,
    @DbFiled
    var createTime: Long = 0,
    @DbFiled
    var updateTime: Long = 0
) {
    companion object {
        fun toJson(appIds: AppIds): JSONObject = JSONObject()
            .put("appId", appIds.appId).put("createTime", appIds.createTime).put("updateTime", appIds.updateTime)

        fun fromJson(json: String): AppIds? = try {
            JSONObject(json).let { AppIds(appId = it.optLong("appId"), createTime = it.optLong("createTime"), updateTime = it.optLong("updateTime")) }
        } catch (e: Exception) {
            null
        }
    }
}

@Keep
@DbEntity(tableName = "app_config", addedVersion = 1)
data class AppConfig(
    var _id: Long = 0,
    @DbFiled
    var appId: Long = 0,
    @DbFiled
    var channel: String = "",
    @DbFiled
    var customHead: String = ""
) {
    companion object {
        fun toJson(appConfig: AppConfig): JSONObject = JSONObject()
            .put("appId", appConfig.appId).put("channel", appConfig.channel).put("customHead", appConfig.customHead)

        fun fromJson(json: String): AppConfig? = try {
            JSONObject(json).let { AppConfig(appId = it.optLong("appId"), channel = it.optString("channel"), customHead = it.optString("customHead")) }
        } catch (e: Exception) {
            null
        }
    }
}

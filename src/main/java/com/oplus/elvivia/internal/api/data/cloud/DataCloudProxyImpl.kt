/*
 * Turns produced records into upload payloads and passes them to OplusStatistic under the
 * data_cloud app id and the data_collect event. Keys that RusConfig filters for the table are
 * removed first. The remaining keys are serialized to JSON and wrapped with the table, a
 * timestamp, a cloud switch and a version. Single records and lists go through different statistic
 * calls.
 */
package com.oplus.elvivia.internal.api.data.cloud

import android.content.Context
import android.util.ArrayMap
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.oplus.OplusStatistic
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.util.ArrayList

class DataCloudProxyImpl(private val context: Context, private val config: DataCloudProxy.RusConfig)
    : IDataCloudProxy {

    private val gson: Gson = GsonBuilder().create()

    /**
     * filter and build upload data
     *
     */
    private fun buildUploadPayload(table: String, map: Map<String, String>): Map<String, String>? {
        // filter config params
        val toUpload: MutableMap<String, String> = ArrayMap()
        for (entry in map.entries) {
            val key: String = entry.key
            val default: Any = entry.value
            // Filtered entries are skipped and logged only on debug builds.
            if (!config.shouldFilter(table, key)) {
                toUpload[key] = entry.value
            } else if (PlatformUtils.IS_DEBUG_BUILD) {
                OplusLog.d(TAG, "$table event filtered: $key $default")
            }
        }
        // An empty map, or one whose keys are all filtered, produces no payload.
        if (toUpload.size <= 0) {
            return null
        }

        val valStr = gson.toJson(toUpload)
        if (PlatformUtils.IS_DEBUG_BUILD) {
            OplusLog.d(TAG, "$table toUpload: $valStr")
        }
        val result: MutableMap<String, String> = ArrayMap()
        // Both are read from the unfiltered input and default to true and 4. For example, {a=1,
        // version=2} gives version "2" and values {"a":"1","version":"2"} unless version is
        // filtered.
        val cloudSwitch: Any = map["cloud_switch"] ?: true
        val version: Any = map["version"] ?: 4
        result["table"] = table
        result["values"] = valStr
        result["date"] = System.currentTimeMillis().toString()
        result["cloud_switch"] = cloudSwitch.toString()
        result["version"] = version.toString()
        return result
    }

    override fun onDataProduced(table: String, values: Map<String, String>) {
        val result = buildUploadPayload(table, values) ?: return
        OplusStatistic.getInstance(context).onCommon(CLOUD_APPID, "data_collect", result)
    }

    /**
     * Records that end up empty are dropped, and the rest go out together through onCommonNow;
     * nothing is sent if none remain.
     */
    override fun onDataProduced(table: String, valuesList: List<Map<String, String>>) {
        val results: MutableList<Map<String, String>> = ArrayList()
        for (map in valuesList) {
            val result = buildUploadPayload(table, map)
            if (result != null) {
                results.add(result)
            }
        }
        if (results.size <= 0) {
            return
        }
        OplusStatistic.onCommonNow(context, CLOUD_APPID, "data_collect", results)
    }

    companion object {
        private const val TAG = "DataCloudProxyImpl"
        private const val CLOUD_APPID = "data_cloud"
    }
}

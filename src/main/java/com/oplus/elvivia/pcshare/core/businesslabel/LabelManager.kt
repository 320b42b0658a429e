/*
 * Collects label records for the requested attribute types over a time window, turns them into
 * config-mapped JSON strings and hands them to OBusManager under label_center, labels and
 * label_data. The window starts at the end time of the last submitted upload, which is kept in the
 * labelSP preferences. On the first run it starts 30 days before endTime instead. The stored mark
 * moves forward only after a non-null JSON payload is handed off, so any run that stops early
 * leaves the next call to query from the same start. The private-data switch is checked first, and
 * the call ends there when it is off.
 */
package com.oplus.elvivia.pcshare.core.businesslabel

import android.content.Context
import androidx.annotation.Keep
import attribute.CloudDataItem
import services.ModelCacheStore
import com.google.gson.GsonBuilder
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.utils.toJson
import com.oplus.elvivia.internal.inner.obus.OBusManager
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager
import com.oplus.elvivia.pcshare.core.userprofile.config.attributeconfig.TotalGeneralConfig
import app.config.GeneralConfigManager
import custom.config.CustomConfigManager
import app.log.ServiceRegistry
import upload.config.UploadConfig

@Keep
class LabelManager {

    constructor() {}

    companion object {
        private const val TAG = "LabelManager"
    }

    /**
     * Delegates straight to GeneralConfigManager, with no caching or null handling of its own.
     */
    fun getTotalGeneralConfig(context: Context): TotalGeneralConfig? {
        return GeneralConfigManager.getTotalGeneralConfig(context)
    }

    fun upload(context: Context, endTime: Long, uploadList: List<Int>) {
        OplusLog.i(TAG, "start upload")
        // While the switch reports off, nothing is read or written, including lastUploadTime.
        if (!PrivateDataSwitchManager.getInstance(context).readSwitchStatus()) {
            OplusLog.w(TAG, "upload: intelligent switch off")
            return
        }
        val sp: SharedPrefManager = SharedPrefManager(context, "labelSP")
        val lastUploadStr: String? = sp.readSafety("lastUploadTime", "Long")?.toString()
        val monthInMs: Long = 30L * 24L * 3600L * 1000L
        // A missing or empty stored value becomes -1, which marks that there has been no previous
        // upload.
        val lastUploadTime: Long = if (lastUploadStr.isNullOrEmpty()) -1 else lastUploadStr.toLong()
        var startTime: Long
        if (lastUploadTime == -1L) {
            // For example, an endTime of 1,000,000,000,000 gives a startTime of 997,408,000,000,
            // which is endTime minus 2,592,000,000 ms.
            startTime = endTime - monthInMs
        } else {
            startTime = lastUploadTime
        }
        val dataList: MutableList<CloudDataItem> = ArrayList<CloudDataItem>()
        for (attr in uploadList) {
            val broadcaster: ModelCacheStore? = ServiceRegistry.getBroadcaster()
            val labels =
                broadcaster?.queryLabels(attr, startTime, endTime)
            // A null broadcaster or a null query result yields no labels for that attribute rather
            // than an error.
            for (label in labels ?: emptyList()) {
                val json = label.keyId
                // Each label's keyId is parsed as CloudDataItem JSON. Empty values are skipped
                // silently, and values Gson cannot parse are logged and then skipped.
                val item: CloudDataItem = (if (json.isNullOrEmpty()) null else runCatching {
                    GsonBuilder().create().fromJson(json, CloudDataItem::class.java)
                }.onFailure {
                    OplusLog.e("GsonUtils", "fromJson exception: $it")
                }.getOrNull()) ?: continue
                dataList.add(item)
            }
        }
        if (dataList.isNotEmpty()) {
            // The local custom config is updated from the whole batch before any per-item config
            // map is looked up below.
            CustomConfigManager.updateLocalCustomConfigFromCloud(context, dataList)
            val confidenceValue: MutableList<String> = ArrayList<String>()
            for (item in dataList) {
                val configMap: Map<String, String>? =
                    CustomConfigManager.getConfigMap(context, item.attributeType)
                // Items whose attributeType has no config map, or whose mapped JSON comes out
                // empty, are dropped.
                if (configMap != null) {
                    val content = item.toMappedJson(configMap)
                    if (content.isNotEmpty()) {
                        confidenceValue.add(content)
                    }
                }
            }
            if (confidenceValue.isEmpty()) {
                OplusLog.i(TAG, "upload: finalUploadList is empty")
                // Returns without touching lastUploadTime, so the same window is queried again on
                // the next call.
                return
            }
            val data = UploadConfig().apply {
                (finalUploadList as MutableList<String>).addAll(confidenceValue)
                setCustomConfigVersion(CustomConfigManager.appliedVersion)
            }
            val content = data.toJson()
            if (content != null) {
                OBusManager.upload(
                    "label_center", "labels",
                    "label_data", content
                )
                // Written only after the hand-off, so this endTime becomes the next call's
                // startTime. A null JSON leaves the mark unchanged.
                sp.writeSafety("lastUploadTime", endTime, "Long")
            }
        } else {
            OplusLog.i(
                TAG,
                "stop upload, start time = $startTime, end time = $endTime, dataList is empty"
            )
        }
    }
}

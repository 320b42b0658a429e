/*
 * Reads every row of the API tracking provider, groups the rows into per-period batches, reports
 * them as one JSON array and then clears the provider. Rows sharing the same date and end time go
 * into one PeriodUploadInfo, whose list holds one UploadInfo per row with the calling package
 * hashed. A LinkedHashMap keeps the periods in the order they were first seen. The delete runs
 * only after the report call has returned, and any exception along the way is logged and
 * swallowed.
 */
package com.oplus.elvivia.atom.dataupload.apitrack

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.encryption.EncryptManager
import com.oplus.elvivia.internal.api.track.getApiTrackingUri
import com.oplus.elvivia.internal.api.utils.OplusLog

object UploadUtils {
    private const val TAG = "UploadUtils"

    @Keep
    private data class PeriodUploadInfo(
        val startTime: String,
        val endTime: String,
        val uploadInfo: MutableList<UploadInfo>
    )

    /**
     * Gson writes these fields under the one-letter keys p and i, and the package field holds the
     * hashed name rather than the raw one.
     */
    private data class UploadInfo(
        @SerializedName("p") val callingPkg: String,
        @SerializedName("i") val statInfo: String
    )

    @JvmStatic
    @SuppressLint("Range")
    fun uploadApiTrackingData(context: Context) {
        runCatching {
            context.contentResolver.query(getApiTrackingUri(), null, null, null, null)?.use { cursor ->
                OplusLog.i(TAG, "uploadApiTrackingData: query count:${cursor.count}")
                val dataMap = LinkedHashMap<String, PeriodUploadInfo>()
                // Rewinds the cursor before the loop so that the first moveToNext lands on row 0.
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    // A missing column gives index -1, and the getString call on it throws; the
                    // outer runCatching catches that and logs it.
                    val date = cursor.getString(cursor.getColumnIndex("date"))
                    val endTime = cursor.getString(cursor.getColumnIndex("end_sta_time"))
                    val pkg = cursor.getString(cursor.getColumnIndex("calling_pkg"))
                    val info = cursor.getString(cursor.getColumnIndex("stat_info"))
                    val key = buildKey(date, endTime)
                    // Reuses the period already in the map when there is one, and otherwise starts
                    // an empty one, so the put below only replaces an entry with itself.
                    val listData = (dataMap[key] ?: PeriodUploadInfo(
                        date, endTime, mutableListOf()
                    )).apply {
                        uploadInfo.add(UploadInfo(EncryptManager.getInstance(context).shaEncrypt(pkg), info))
                    }
                    dataMap[key] = listData
                }
                // An empty cursor leads to no report and no delete. Otherwise the delete passes no
                // selection, so it targets the whole URI and not only the rows read here.
                if (dataMap.isNotEmpty()) {
                    //上传
                    QualityReporter.onCommonNow(
                        context,
                        "api_track",
                        Gson().toJson(dataMap.values.toList()),
                        null,
                        "index_stats_api_track"
                    )
                    //删除
                    OplusLog.i(TAG, "uploadApiTrackingData: delete size:${context.contentResolver.delete(getApiTrackingUri(), null, null)}")
                }
            }
        }.onFailure {
            OplusLog.e(TAG, "uploadApiTrackingData: error:${it.message}")
        }
    }

    @JvmStatic
    private fun buildKey(date: String, endTime: String): String {
        // For example, date "a" and end time "b" give the key "a-b".
        return "$date-$endTime"
    }

}

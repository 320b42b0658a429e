/*
 * Keeps the bookkeeping that the upload side reads back: the app's first start time in shared
 * preferences, and for each business type a TrackingBean JSON file. That file holds the last
 * successful report time and the number of failures since then. recordAppFirstStartTime must have
 * run before getAppFirstStartTime can return a stored value instead of the current time.
 * recordEvent rewrites the business file through FileUtils on every call.
 */
package com.oplus.elvivia.internal.api.odin.track

import android.content.Context

import com.google.gson.GsonBuilder
import com.oplus.elvivia.internal.api.odin.track.ODinTrackingConstants.TrackingBean
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.utils.toJson

/**
 * ODin相关埋点记录的帮助类
 */
object ODinEventRecordHelper {

    /**
     * 记录Deepthinker(第一次)启动时的时间
     */
    @JvmStatic
    fun recordAppFirstStartTime(context: Context) {
        val spManager = SharedPrefManager(context)
        val currentTime = System.currentTimeMillis()
        val startTime = spManager.readLong(ODinTrackingConstants.KEY_APP_FIRST_START_TIME, 0)
        // A missing key reads as the default 0, so only the first call writes a value and later
        // calls keep the original time.
        if (startTime == 0L) {
            OplusLog.printI(TAG, "recordAppFirstStartTime:first start")
            spManager.writePref(ODinTrackingConstants.KEY_APP_FIRST_START_TIME, currentTime)
            spManager.commit()
        }
    }

    /**
     * 获取Deepthinker(第一次)启动时的时间
     */
    @JvmStatic
    fun getAppFirstStartTime(context: Context): Long {
        val spManager = SharedPrefManager(context)
        // With no stored value the current time is returned, which makes the interval computed on
        // the upload side about 0 days.
        return spManager.readLong(ODinTrackingConstants.KEY_APP_FIRST_START_TIME, System.currentTimeMillis())
    }

    /**
     * [isSuccess]为true时，将当前时间记录为最后一次上报成功的时间
     * [isSuccess]为false时，更新上报失败的次数
     *
     * @param context 上下文 context
     * @param isSuccess 业务的数据上报是否成功
     * @param bsType 当前业务的文件名，即业务的类型
     */
    @JvmStatic
    fun recordEvent(context: Context, isSuccess: Boolean, bsType: String) {
        val fileUtils = FileUtils()
        fun getBean(isSuccess: Boolean): TrackingBean {
            val currentTime = System.currentTimeMillis()
            // A success resets the record to the current time with 0 failures and discards
            // whatever was stored.
            if (isSuccess) {
                return TrackingBean(currentTime, 0)
            }
            OplusLog.printI(TAG, "recordEvent:result not valid")
            val json = fileUtils.readFromFileWithLock(context, bsType)
            // An absent, empty or unparsable file counts as no earlier record, so the failure
            // count restarts from 0.
            val bean = if (!json.isNullOrEmpty()) {
                runCatching {
                    GsonBuilder().create().fromJson(json, TrackingBean::class.java)
                }.onFailure {
                    OplusLog.e("GsonUtils", "fromJson exception: $it")
                }.getOrNull()
            } else {
                null
            }
            val failedCnt = bean?.failedCnt ?: 0

            // A failure keeps the stored lastSuccessTime (0 if none), so the upload side falls back
            // to the first start time with source 2 only when no success was ever recorded.
            return TrackingBean(bean?.lastSuccessTime ?: 0, failedCnt + 1)
        }

        // For example, a stored record with lST 1000 and fC 2, followed by a failure, is written
        // back with lST 1000 and fC 3.
        fileUtils.writeToFileWithLock(context, bsType, getBean(isSuccess).toJson())
    }

    private const val TAG = "ODinEventRecordHelper"
}

/*
 * Builds and sends an ODin quality report at most once per calendar day. uploadEventIfNeeded first
 * checks the stored date of the last upload. Once a day has passed, it reads each business type's
 * TrackingBean file and turns it into a BusinessInfo: days since the last success, where that time
 * came from, and the failure count. The set is serialized together with the privacy data switch
 * state through ODinUploadInfoSerializer. After QualityReporter is called, the current date is
 * saved as yyyyMMdd, and that date gates the next run.
 */
package com.oplus.elvivia.internal.api.odin.track

import android.content.Context
import android.text.format.DateUtils

import com.google.gson.GsonBuilder
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.odin.track.ODinTrackingConstants.TrackingBean
import com.oplus.elvivia.internal.api.utils.MathUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager

import java.time.DateTimeException
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * ODin相关埋点上报的帮助类
 */
internal class ODinEventUploadHelper {

    /**
     * 获取当前格式化的日期String
     * 格式为“yyyyMMdd”
     */
    private fun formatDate(date: LocalDate): String =
        try {
            // A formatting error gives an empty string. Once stored, an empty date makes
            // needUpload treat the next call as a first run.
            date.format(dateFormatter)
        } catch (e: DateTimeException) {
            OplusLog.w(TAG, "convertDateString exception, ${e.message}")
            ""
        }

    /**
     * 转化String为LocalDate类
     */
    private fun parseDate(dateString: String): LocalDate? =
        try {
            // A stored date that cannot be parsed gives null, and needUpload turns that into no
            // upload.
            LocalDate.parse(dateString, dateFormatter)
        } catch (e: DateTimeParseException) {
            OplusLog.w(TAG, "convertLocalDate exception, ${e.message}")
            null
        }

    /**
     * 获取时间与当前时间的间隔天数。
     */
    private fun getIntervalDays(currentTime: Long, lastTime: Long): Double {
        // For example, 36 hours is 129600000 ms, and dividing by DAY_IN_MILLIS (86400000) gives
        // 1.5 days.
        val intervalTime = currentTime - lastTime
        var intervalDays = -1.0
        // A last time later than the current time is reported as the marker -1.0 instead of a
        // negative fraction.
        if (intervalTime < 0L) {
            OplusLog.w(TAG, "getIntervalDays:time illegal")
        } else {
            intervalDays = intervalTime.toDouble() / DateUtils.DAY_IN_MILLIS
        }
        return MathUtils.format(intervalDays, 2)
    }

    /**
     * 获取上报的埋点信息: Elvivia--数据解决方案--埋点
     */
    private fun buildTrackingInfo(context: Context): String {
        val currentTime = System.currentTimeMillis()
        // 获取隐私授权开关状态
        val privateDataSwitchManager = PrivateDataSwitchManager.getInstance(context)
        val dataSwitchStatus = privateDataSwitchManager.readSwitchStatus()

        val uploadInfo = mutableMapOf<String, BusinessInfo>()

        val fileUtils = FileUtils()
        // Every name in bsSpNames is processed, so every business type appears in the report even
        // when its file is missing.
        for (bsType in ODinTrackingConstants.bsSpNames) {
            val json = fileUtils.readFromFileWithLock(context, bsType)
            val bean = if (!json.isNullOrEmpty()) {
                runCatching {
                    GsonBuilder().create().fromJson(json, TrackingBean::class.java)
                }.onFailure {
                    OplusLog.e("GsonUtils", "fromJson exception: $it")
                }.getOrNull()
            } else {
                null
            }
            // 1为记录时间，2为缺省（app首次启动时间）
            var lastSuccTimeSource = 1
            var lastSuccTime = bean?.lastSuccessTime ?: 0L
            // 从未成功过，使用应用启动时间
            if (lastSuccTime == 0L) {
                OplusLog.printI(TAG, "getTrackingInfo:$bsType has no success time")
                lastSuccTimeSource = 2
                lastSuccTime = ODinEventRecordHelper.getAppFirstStartTime(context)
            }
            // Failures are reported as stored; with no record the count is 0.
            val failedCnt = bean?.failedCnt ?: 0

            val businessInfo = BusinessInfo(
                getIntervalDays(currentTime, lastSuccTime),
                lastSuccTimeSource,
                failedCnt
            )
            uploadInfo[bsType] = businessInfo
        }

        // The custom serializer flattens the map, so each business entry becomes a JSON string
        // value under its type name, next to dS.
        val trackingInfo = GsonBuilder().apply {
            registerTypeAdapter(ODinUploadInfo::class.java, ODinUploadInfoSerializer())
        }.create().toJson(ODinUploadInfo(dataSwitchStatus, uploadInfo))
        if (OplusLog.isDebugging()) {
            OplusLog.d(TAG, "getTrackingInfo:$trackingInfo")
        }

        return trackingInfo
    }

    /**
     * 判断是否需要上报，上报周期1天
     */
    private fun needUpload(context: Context): Boolean {
        val spManager = SharedPrefManager(context)
        val lastDate = spManager.readString(ODinTrackingConstants.KEY_UPLOAD_EVENT_DATE, "")
        // 首次启动时，时间为空 需要上报
        if (lastDate.isNullOrEmpty()) {
            OplusLog.i(TAG, "needUpload true, first time")
            return true
        }

        val convertLastDate = parseDate(lastDate) ?: return false
        val currentDate = LocalDate.now()
        // ChronoUnit counts whole calendar days between local dates, so after an upload at 23:50
        // the next one is allowed from 00:00 the following day. A stored date in the future gives
        // a negative count and no upload.
        val daysBetween = ChronoUnit.DAYS.between(convertLastDate, currentDate)
        val doUpload = daysBetween >= 1L
        OplusLog.i(TAG, "needUpload $doUpload, daysBetween $daysBetween")
        return doUpload
    }

    /**
     * 记录埋点上报时间到SharedPreference
     * key：上次上报时间
     * value: 以yyyyMMdd的格式，记录上报日期
     */
    private fun saveLastUploadTime(context: Context) {
        val spManager = SharedPrefManager(context)
        val date = LocalDate.now()
        spManager.writePref(ODinTrackingConstants.KEY_UPLOAD_EVENT_DATE, formatDate(date))
        spManager.commit()
    }

    /**
     * 上传埋点信息，已判断上传间距
     */
    fun uploadEventIfNeeded(context: Context) {
        if (!needUpload(context)) {
            return
        }

        val trackingInfo = buildTrackingInfo(context)
        if (trackingInfo.isNotEmpty()) {
            QualityReporter.onCommonNow(
                context,
                ODinTrackingConstants.ODIN_EVENT_ID,
                trackingInfo,
                null,
                "odin_reach"
            )
            // The date is saved only after the report call returns, so if that call throws, the
            // old date stays and the next call tries again.
            saveLastUploadTime(context)
        } else {
            OplusLog.w(TAG, "uploadEventIfNeeded:info null")
        }
    }

    companion object {
        private const val TAG = "ODinEventUploadHelper"

        // LocalDate 转 String
        private val dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.ENGLISH)
    }
}

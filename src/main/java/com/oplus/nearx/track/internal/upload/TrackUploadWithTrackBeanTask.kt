/*
 * Uploads a single TrackBean over HTTP, outside the database path. startUpload checks that track
 * upload is enabled and that at least one host is set, makes sure the config is loaded, and then
 * uploadWithRetry calls uploadOnce up to MAX_RETRY_COUNT times. Each attempt packs the bean into a
 * JSON array through buildPackData and parseTrackJson and posts it to the primary host, falling
 * back to the backup host. An attempt counts as a success only when the HTTP call succeeds and the
 * body's code is 200. After a success, recordBalance may report the traffic to the balance
 * manager.
 */
package com.oplus.nearx.track.internal.upload

import androidx.annotation.VisibleForTesting
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.CommonJsonHelper
import com.oplus.nearx.track.internal.common.content.runIfEnabled
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.TrackEventJsonUtil
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import vd.HttpResponse
import org.json.JSONArray
import org.json.JSONObject
import request.TrackUploadRequest
import java.net.HttpURLConnection

internal class TrackUploadWithTrackBeanTask(private val appId: Long, private val uploadHost: String, private val backupHost: String, private val trackBean: TrackBean, private val remoteConfigManager: RemoteConfigManager) {
    /**
     * Fetched from TrackApi for this appId when the task is built, even if balance recording is
     * disabled.
     */
    private val balanceManager: TrackBalanceManager = TrackApi.getInstance(appId).getBalanceManager()

    private val uploadClient: TrackUploadRequest = TrackUploadRequest(appId)

    private var retryCount: Int = 0

    /**
     * 完成数据的打包和上传
     */
    private fun uploadOnce(trackBean: TrackBean): Boolean {
        var isSuccessful = false
        var postTime = 0L

        // postTime stays 0 unless the syncTime callback has run before buildPackData reads it on
        // the next line.
        NtpHelper.syncTime { ntpTime, _ ->
            postTime = ntpTime
        }
        val packResult = buildPackData(postTime, trackBean)
        var httpResponse: HttpResponse
        // With a blank primary host only the backup is tried. Otherwise a failed primary request
        // is sent once more to a non-blank backup. One attempt therefore makes at most two
        // requests, and three failed attempts make at most six.
        if (uploadHost.isBlank()) {
            httpResponse = uploadClient.upload(backupHost, packResult.toString())
        } else {
            httpResponse = uploadClient.upload(uploadHost, packResult.toString())
            //主备域名交换
            if (!httpResponse.isSuccess() && backupHost.isNotBlank()) {
                httpResponse = uploadClient.upload(backupHost, packResult.toString())
            }
        }

        // The body is decoded as UTF-8 even after a failure. A body that is not JSON, or has no
        // int code, throws; the error is logged and the attempt stays failed.
        val responseStr = String(httpResponse.getBody(), Charsets.UTF_8)
        try {
            isSuccessful = httpResponse.isSuccess() && CommonJsonHelper.parse(responseStr).getInt("code") == HttpURLConnection.HTTP_OK
        } catch (e: Exception) {
            LogHelper.getLogger().error("TrackUploadWithTrackBeanTask", LogHelper.getStackTraceString(e))
        }
        var info = "appId=[$appId], trackBean=[$trackBean], result=[code:${httpResponse.getCode()}"

        // The HTTP message is added only when runIfEnabled runs its block; the code is logged in
        // every case.
        runIfEnabled {
            info += ", msg: ${httpResponse.getMessage()}"
        }
        LogHelper.getLogger().info("TrackUpload", info)
        return isSuccessful
    }

    /**
     * 每次上报成功后记录耗流量情况
     */
    private fun recordBalance(bean: TrackBean) {
        // Skipped when balance is disabled. The event holds the upload type and a one-element list
        // with the bean's event_time.
        if (remoteConfigManager.isBalanceEnabled()) {
            //流量记录
            val balanceEvent = BalanceEvent.obtain().apply {
                uploadType = trackBean.upload_type
                val timeList: MutableList<Long> = ArrayList()
                timeList.add(bean.event_time)
                realtimeList = timeList
            }
            // 通知流量统计更新
            balanceManager.submitEvent(balanceEvent)
        }
    }


    /**
     * 按需初始化
     */
    @VisibleForTesting
    fun ensureCacheInitialized() {
        // Loads the config only when none is held yet, so later tasks do not reload it.
        if (TrackContext.getConfigHolder().getConfig() == null) {
            TrackContext.getConfigHolder().loadConfig()
        }
    }

    /**
     * 解析数据并补充头字段
     * @param trackData String 埋点json数据
     * @return JSONObject? 打包好的json数据
     */
    @VisibleForTesting
    fun parseTrackJson(trackData: String, postTime: Long): JSONObject? {
        try {
            val dataJson = JSONObject(trackData)
            val headJson = dataJson.optJSONObject("head")
            val bodyObject = dataJson.optJSONObject("body")
            // The head is filled only when both head and body exist, and head_switch is 0 when
            // body lacks it. Otherwise the JSON is returned as parsed.
            if (headJson != null && bodyObject != null) {
                val headSwitch = bodyObject.optLong("head_switch")
                TrackParseUtil.fillHeadJson(appId, headJson, postTime, headSwitch)
            }
            LogHelper.getLogger().debug("TrackUpload", "appId=[$appId], dataType=[${trackBean.data_type}] dataJson=${TrackEventJsonUtil.removeHeadFields(dataJson)}")
            return dataJson
        } catch (t: Throwable) {
            LogHelper.getLogger().error("TrackUploadWithTrackBeanTask", LogHelper.getStackTraceString(t))
            return null
        }
    }

    /**
     * 完成数据的打包工作
     * @param trackBean TrackBean
     * @return JSONArray 打包好的json数据
     */
    @VisibleForTesting
    fun buildPackData(postTime: Long, trackBean: TrackBean): JSONArray {
        // The array holds at most one object. If parsing fails it stays empty and is still
        // returned for upload.
        val packResult = JSONArray()
        val dataCursor = TrackParseUtil.buildTrackEventJson(trackBean, appId).toString()
        //Json数据解析
        try {
            val dataJson = parseTrackJson(dataCursor, postTime)
            if (dataJson != null) {
                packResult.put(dataJson)
            }
        } catch (e: Exception) {
            LogHelper.getLogger().error("TrackUploadWithTrackBeanTask", LogHelper.getStackTraceString(e))
        }
        return packResult
    }

    fun startUpload() {
        if (!remoteConfigManager.isEnableUploadTrack()) {
            LogHelper.getLogger().debug("TrackUploadWithTrackBeanTask", "appId[$appId] dataType[${trackBean.data_type}] enableUploadTrack is false")
            return
        }
        // When both hosts are empty, for example for an unknown data type, the task ends before
        // any request is made.
        if (uploadHost.isBlank() && backupHost.isBlank()) {
            LogHelper.getLogger().error("TrackUpload", "appId[$appId] dataType[${trackBean.data_type}] uploadHost&&backupHost is null or blank")
            return
        }
        ensureCacheInitialized()
        uploadWithRetry()
    }

    @VisibleForTesting
    fun uploadWithRetry() {
        // Reset on every call. With three failures, retryCount is 0, 1 and 2 before each attempt
        // and 3 on exit, and no balance is recorded. A success on the second attempt records
        // balance once and sets the count back to 0.
        retryCount = 0
        while (retryCount < MAX_RETRY_COUNT) {
            val isSuccessful = uploadOnce(trackBean)
            if (isSuccessful) {
                recordBalance(trackBean)
                // 成功则立即退出重试流程，并清零计数
                retryCount = 0
                break
            } else {
                retryCount++
                LogHelper.getLogger().debug("TrackUpload", "appId[$appId] uploadTryCount[$retryCount] upload fail, and go on to upload")
            }
        }
    }

    companion object {
        internal const val MAX_RETRY_COUNT = 3
    }

}

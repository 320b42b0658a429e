/*
 * Uploads stored track events for one appId and data type in batches of up to 100. startUpload
 * reads the upload host for the data type and returns early when upload is off or no host is
 * known. Otherwise it loads the config and runs uploadTrackEvents. That loop queries a batch from
 * TrackEventDao starting at dataIndex, decrypts and rewrites each event into a JSON array, and
 * posts it, falling back to the backup host. A batch counts as sent only when the response
 * succeeds and its body carries code 200; its rows are then deleted, dataIndex moves past them and
 * the upload listener is told.
 */
package com.oplus.nearx.track.internal.upload

import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.CommonJsonHelper
import com.oplus.nearx.track.internal.common.content.runIfEnabled
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.utils.AESUtils
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.TrackEventJsonUtil
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import rd.TrackEventDao
import sd.PackedEvent
import vd.HttpResponse
import request.TrackUploadRequest
import org.json.JSONArray
import org.json.JSONObject

class TrackUploadTask(
    private val appId: Long,
    private val uploadType: Int,
    private val dataType: Int,
    eventNetType: EventNetType,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: RemoteConfigManager
) {
    /**
     * Filled by startUpload from remote config for the data type; sendUploadRequest treats a blank
     * value as unconfigured and goes straight to the backup host.
     */
    private var uploadHost: String = ""

    /**
     * Lowest event id the next query starts from; it advances only after a successful upload, so a
     * failed batch is queried again.
     */
    private var dataIndex = 0L
    /**
     * Counts consecutive failed uploads within uploadTrackEvents; reset to 0 on entry and on each
     * success.
     */
    private var retryCount = 0

    private val balanceManager: TrackBalanceManager =
        TrackApi.getInstance(appId).getBalanceManager()
    /**
     * Event class passed to the DAO query and shown in logs, chosen from the net type value and
     * uploadType.
     */
    private val dataClass = TrackEventJsonUtil.getEventClass(eventNetType.value(), uploadType)

    /**
     * BIZ data uses the business backup domain; every other data type uses the tech one.
     */
    private fun getBackupHost(): String {
        return if (dataType == DataType.BIZ.value()) RemoteGlobalConfigManager.getBizBackupDomain() else RemoteGlobalConfigManager.getTechBackupDomain()
    }

    private val trackUploadRequest by lazy { TrackUploadRequest(appId) }

    private fun queryTrackEvents(): List<PackedEvent>? {
        // Fetches at most 100 events of this data type and class from dataIndex onward;
        // uploadTrackEvents treats a result shorter than 100 as the last batch.
        return trackEventDao.queryEventsByDataType(dataIndex, 100, dataType, 1, dataClass)
    }

    private fun removeTrackEvents(dataList: List<PackedEvent>): Boolean {
        val deleteCount = trackEventDao.removeEvents(dataList)
        // Any non-zero delete count counts as success, even if fewer rows than the list were
        // removed.
        val result = (deleteCount > 0)
        LogHelper.getLogger().debug(
            TAG,
            "appId[$appId] removeTrackEventList removeSuccess=$result",
        )
        return result
    }

    /**
     * Upload TrackEventList, falling back to the backup host
     *
     * @param listData List<PackedEvent>
     * @return Boolean upload result
     */
    private fun sendUploadRequest(listData: List<PackedEvent>): Boolean {
        var time: Long = 0
        // The post time is whatever the callback has stored in time by the next line; if it has
        // not been called by then, 0 is used.
        NtpHelper.syncTime { ntpTime, _ ->
            time = ntpTime
        }
        val array: JSONArray = buildPackData(time, listData)

        var userUploadHost = uploadHost
        var response: HttpResponse

        // Without a configured host the request goes only to the backup host, once; otherwise the
        // configured host is tried first and the backup only after a failed response.
        if (userUploadHost.isBlank()) {
            runIfEnabled {
                if (dataType == DataType.BIZ.value()) {
                    LogHelper.getLogger().debug(
                        TAG,
                        "appId=[$appId] bizGlobalDomain is not configured, use bizBackupDomain uploadHost=${getBackupHost()}",
                    )
                } else {
                    LogHelper.getLogger().debug(
                        TAG,
                        "appId=[$appId] techGlobalDomain is not configured, use techBackupDomain uploadHost=${getBackupHost()}",
                    )
                }
            }
            userUploadHost = getBackupHost()
            response = trackUploadRequest.upload(userUploadHost, array.toString())
        } else {
            response = trackUploadRequest.upload(userUploadHost, array.toString())
            if (!response.isSuccess()) {
                runIfEnabled {
                    if (dataType == DataType.BIZ.value()) {
                        LogHelper.getLogger().debug(
                            TAG,
                            "appId=[$appId] bizGlobalDomain uploadHost=$uploadHost request error ${response.getMessage()}, use bizBackupDomain uploadHost=${getBackupHost()}",
                        )
                    } else {
                        LogHelper.getLogger().debug(
                            TAG,
                            "appId=[$appId] techGlobalDomain uploadHost=$uploadHost request error =${response.getMessage()}, use techBackupDomain uploadHost=${getBackupHost()}",
                        )
                    }
                }

                // 使用备份域名再尝试一次
                if (!getBackupHost().isBlank()) {
                    // The backup attempt replaces response, so the result below reflects it; it is
                    // skipped when no backup domain is set.
                    userUploadHost = getBackupHost()
                    response = trackUploadRequest.upload(userUploadHost, array.toString())
                }
            }
        }

        val data = String(response.getBody())
        var succ = response.isSuccess()
        // A successful transport response is turned into a failure unless the body's code is 200;
        // any exception while parsing also counts as failure.
        try {
            if (succ) {
                succ =
                    (CommonJsonHelper.parse(data).getInt("code") == 200)
            }
        } catch (e: Exception) {
            succ = false
            LogHelper.getLogger().error("UploadTask", LogHelper.getStackTraceString(e))
        }

        val logBuilder = StringBuilder()
        logBuilder.append("appId=[$appId] dataType[$dataType], ")
            .append("classType=[${dataClass.simpleName}], ")
            .append("size=[${listData.size}], result=[code:${response.getCode()}")
        // Message and host are appended only when runIfEnabled runs its block; appId, type, class,
        // size and code are always logged.
        runIfEnabled {
            logBuilder.append(",  msg:\"${response.getMessage()}\"]")
            logBuilder.append(" uploadHost=[$userUploadHost]")
        }
        LogHelper.getLogger().info(TAG, logBuilder.toString())

        return succ
    }

    /**
     * Only event times are reported, one per uploaded event, and nothing is sent when balance is
     * disabled in remote config.
     */
    private fun reportBalanceEvents(list: List<PackedEvent>, uploadType: Int) {
        if (remoteConfigManager.isBalanceEnabled()) {
            val balanceEvent: BalanceEvent = BalanceEvent.obtain()
                .apply {
                    this.uploadType = uploadType
                    val realtimeList = list.map { t -> t.eventTime }.toMutableList()
                    this.realtimeList = realtimeList
                }
            balanceManager.submitEvent(balanceEvent)
        }
    }

    /**
     * 检查并加载配置
     *
     */
    @VisibleForTesting
    fun ensureConfigLoaded() {
        // Loads the config only when none is held yet, so repeated uploads reuse it.
        if (TrackContext.getConfigHolder().getConfig() == null) {
            TrackContext.getConfigHolder().loadConfig()
        }
    }

    /**
     * 预处理并解析数据，转化为JsonObject
     *
     * @param trackData String
     */
    @VisibleForTesting
    fun preprocessTrackData(trackData: String, postTime: Long) = runCatching {
        // Throws on malformed JSON; runCatching turns that into a logged null return, and
        // buildPackData then drops the event.
        val dataJson = JSONObject(trackData)

        dataJson.optJSONObject("head")?.also { headJson ->
            dataJson.optJSONObject("body")?.also { bodyJson ->
                val bodyEventAccess =
                    bodyJson.optString("\$event_access")
                // The body copy of $event_access is removed whenever it is non-empty, but it moves
                // to head only when head has none, so an existing head value wins.
                if (bodyEventAccess.isNotEmpty()) {
                    bodyJson.remove("\$event_access")
                }
                if (!headJson.has("\$event_access") && bodyEventAccess.isNotEmpty()) {
                    headJson.put(
                        "\$event_access",
                        bodyEventAccess
                    )
                }

                // head_switch is handed to fillHeadJson with the post time to fill head fields,
                // then removed from body so it is not part of the uploaded event.
                if (bodyJson.has("head_switch")) {
                    val deviceSwitchValue = bodyJson.optLong("head_switch")
                    TrackParseUtil.fillHeadJson(
                        appId,
                        headJson,
                        postTime,
                        deviceSwitchValue
                    )
                    bodyJson.remove("head_switch")
                }
            }
        }
        LogHelper.getLogger().debug(
            TAG,
            "appId=[$appId] dataType[$dataType], " +
                "classType=[${dataClass.simpleName}] dataJson=${TrackEventJsonUtil.removeHeadFields(dataJson)}"
        )
        // The same JSONObject is returned after in-place edits; a missing head or body leaves it
        // unchanged.
        dataJson
    }.onFailure { exception ->
        LogHelper.getLogger().error("UploadTask", LogHelper.getStackTraceString(exception))
    }.getOrNull()

    /**
     * 解密单个数据项
     * @param item PackedEvent
     * @return String? 解密后的字符串，可能为空
     */
    @VisibleForTesting
    fun decryptItemData(item: PackedEvent): String? {
        val startTime = SystemClock.elapsedRealtime()
        // Decrypts with the app's secret key and the encryption type stored on each event.
        val decryptData = AESUtils.decrypt(
            item.data, TrackApi.getInstance(appId).getSecretKey(), item.encryptType
        )
        LogHelper.getLogger().debug(
            TAG,
            "appId=[$appId] dataType[$dataType], classType=[${dataClass.simpleName}] " +
                "event data do AES Decode spends time=${SystemClock.elapsedRealtime() - startTime}"
        )
        // A null or empty result is only logged here; buildPackData skips such events.
        if (decryptData.isNullOrEmpty()) {
            LogHelper.getLogger().debug(
                TAG,
                "appId=[$appId] dataType[$dataType], classType=[${dataClass.simpleName}] " +
                    "decryptData is null}"
            )
        }
        return decryptData
    }

    /**
     * 构建批量数据Json数据
     * @param postTime NTP同步时间
     * @param listData List<PackedEvent> 事件数据列表
     * @return JSONArray 批量数据
     */
    @VisibleForTesting
    fun buildPackData(postTime: Long, listData: List<PackedEvent>): JSONArray {
        val array = JSONArray()
        // Events that fail to decrypt or parse are left out, so the array may hold fewer entries
        // than listData, yet the whole list is still deleted after a successful upload.
        listData.forEach { item ->
            decryptItemData(item)?.takeIf { it.isNotEmpty() }?.let { decryptData ->
                runCatching {
                    preprocessTrackData(decryptData, postTime)?.let { data ->
                        array.put(data)
                    }
                }.onFailure { exception ->
                    LogHelper.getLogger().error("UploadTask", LogHelper.getStackTraceString(exception))
                }
            }
        }
        return array
    }

    /**
     * 开始上传数据
     *
     */
    fun startUpload() {
        // The host is read on every call, so a remote config change takes effect on the next run.
        uploadHost = if (dataType == DataType.BIZ.value())
            remoteConfigManager.getBizUploadHost() else remoteConfigManager.getTechUploadHost()
        // With upload disabled the run ends before any host check or query.
        if (!remoteConfigManager.isEnableUploadTrack()) {
            LogHelper.getLogger().debug(
                "UploadTask",
                "appId[$appId] dataType[$dataType] enableUploadTrack is false"
            )
            return
        }
        // 判断域名配置状态，如果为空则等待2s
        if (uploadHost.isNullOrBlank() && getBackupHost().isNullOrBlank()) {
            LogHelper.getLogger().error(
                TAG,
                "appId[$appId] dataType[$dataType] backupHost is null or blank"
            )
            // With neither host set nothing is uploaded: if the cloud config has not finished the
            // call just returns, otherwise it asks for a cloud update and returns, leaving the
            // events for a later call.
            if (!RemoteGlobalConfigManager.isCloudConfigFinish()) {
                LogHelper.getLogger().error(TAG, "wait 2s for cloud check update")
                return
            } else {
                RemoteGlobalConfigManager.checkCloudUpdate()
            }
            return
        }
        // 检查并加载配置
        ensureConfigLoaded()
        // Reached only when upload is enabled and at least one of the two hosts is non-blank.
        uploadTrackEvents()
    }

    /**
     * 上传事件数据
     */
    @VisibleForTesting
    fun uploadTrackEvents() {
        // Example: two failures then a success reset the count to 0, so only three failures in a
        // row end the loop; an empty query or a short batch also ends it.
        retryCount = 0
        while (retryCount < MAX_RETRY_COUNT) {
            val listData = queryTrackEvents()

            if (listData.isNullOrEmpty()) {
                LogHelper.getLogger().debug("UploadTask", "埋点数据库为空")
                break
            } else {
                if (sendUploadRequest(listData)) {
                    retryCount = 0

                    val curIndex = listData.last()._id
                    // Example: if the last event in the batch has _id 250, the next query starts
                    // at 251.
                    dataIndex = curIndex + 1
                    val delSuccess = removeTrackEvents(listData)
                    // Balance reporting happens only after rows are actually deleted, and never
                    // for TECH data.
                    if (delSuccess && dataType != DataType.TECH.value()) {
                        reportBalanceEvents(listData, uploadType)
                    }

                    // The listener is notified once per successful batch, not once per run.
                    TrackApi.getInstance(appId).getUploadProvider().also {
                        it.getUploadListener().onUploadSuccess(appId, dataType, uploadType)
                    }
                    // A full batch of 100 makes the loop query again; a shorter one is taken as
                    // the end of the data for this run.
                    if (listData.size < 100) {
                        LogHelper.getLogger().debug(
                            TAG,
                            "appId[$appId] upload success, but size less than 100, upload end!"
                        )
                        break
                    }
                } else {
                    // dataIndex is left unchanged, so the next pass re-sends the same events.
                    retryCount++
                    LogHelper.getLogger().debug(
                        TAG,
                        "appId[$appId] dataIndex[$dataIndex] uploadTryCount[$retryCount] upload fail, and go on to upload"
                    )
                }
            }
        }
    }

    companion object {
        private const val TAG = "TrackUpload"
        /**
         * Number of consecutive failed uploads after which uploadTrackEvents stops for this run.
         */
        private const val MAX_RETRY_COUNT = 3
    }
}

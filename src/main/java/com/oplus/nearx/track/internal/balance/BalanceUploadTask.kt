/*
 * Uploads one app's stored balance statistics in a single request and deletes them only when the
 * server accepts the upload. run resolves the primary and backup hosts into fields first, and
 * upload and dealUpload read those fields, so run must come before them. upload checks the consent
 * and process gates, queries three completeness tables, builds one JSON body and, on success,
 * deletes exactly the rows it queried and records the synced time as the last upload time.
 * dealUpload wraps the body with a head, tries the primary host and falls back to the backup host
 * once.
 */
package com.oplus.nearx.track.internal.balance

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.CommonJsonHelper
import com.oplus.nearx.track.internal.common.content.runIfEnabled
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.utils.BalanceJsonBuilder
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.TrackEventJsonUtil
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import vd.HttpResponse
import org.json.JSONObject
import request.UploadRequest

internal class BalanceUploadTask(
    val appId: Long,
    private val balanceEventDao: BalanceEventDao,
    private val remoteConfigManager: RemoteConfigManager,
    private val balanceUploadRequest: UploadRequest
) : Runnable {

    /**
     * Filled on each run; a blank value means the host is not configured, and dealUpload uses that
     * to choose which host to try first.
     */
    private var uploadHost = ""
    private var backUploadHost = ""

    companion object {
        private const val TAG = "TrackBalance"
    }

    override fun run() {
        uploadHost = remoteConfigManager.getBizUploadHost()
        backUploadHost = RemoteGlobalConfigManager.getBizBackupDomain()
        // The upload is skipped only when both hosts are blank; one usable host is enough.
        if (uploadHost.isBlank() && backUploadHost.isBlank()) {
            LogHelper.getLogger().error(TAG, "appId[$appId] uploadHost and backUploadHost is blank")
            return
        }
        upload()
    }

    private fun upload() {
        if (!TrackContext.isCtaOpen()) {
            LogHelper.getLogger().debug(TAG, "appId[$appId] isCtaOpen(): false")
            return
        }

        if (!TrackContext.enableUploadProcess()) {
            LogHelper.getLogger().debug(TAG, "upload: appId[$appId] current process isn't upload process")
            return
        }

        // These lists are read once and the same lists are removed after a successful upload, so
        // rows written during the request stay for a later run.
        val balanceCompletenessList = balanceEventDao.queryBalanceCompleteness()
        val balanceRCompletenessList = balanceEventDao.queryBalanceRCompleteness()
        val balanceHashList = balanceEventDao.queryBalanceHashCompleteness()
        // The upload goes ahead if any one of the three lists has rows.
        if (balanceCompletenessList.isNullOrEmpty() && balanceRCompletenessList.isNullOrEmpty() && balanceHashList.isNullOrEmpty()) {
            LogHelper.getLogger().error(TAG, "appId[$appId] balance data is null, don't upload")
            return
        }
        val balanceJsonObject = BalanceJsonBuilder.build(
            balanceCompletenessList,
            balanceRCompletenessList,
            balanceHashList
        )
        val result = dealUpload(appId, balanceJsonObject)
        // On failure nothing is deleted and the last upload time is unchanged, so the same rows
        // are sent again at the next check that finds the interval has passed.
        if (result) {
            balanceEventDao.removeBalance(balanceCompletenessList)
            balanceEventDao.removeBalance(balanceRCompletenessList)
            balanceEventDao.removeBalance(balanceHashList)
            LogHelper.getLogger().debug(TAG, "appId[$appId] balance upload&&clear success\t $balanceJsonObject")
            // The time is stored through the app's shared TrackApi instance, and
            // TrackBalanceManager later compares it with the configured upload interval.
            NtpHelper.syncTime { currentTime, _ ->
                TrackApi.getInstance(appId).getBalanceManager().setLastUploadTime(currentTime)
            }
        }
    }

    private fun dealUpload(appId: Long, bodyJson: JSONObject): Boolean {
        val headPackage = TrackParseUtil.packBalanceHead(appId, remoteConfigManager.getBalanceHeaderSwitch())
        val data = JSONObject()
        data.put("head", headPackage)
        data.put("body", bodyJson)
        // Blank primary host: the request goes straight to the backup. Otherwise the primary is
        // tried first, and if that response fails and a backup exists, the backup is tried once.
        // Example: the primary fails and the backup is blank, so the failed primary response is
        // kept and checked below.
        var useUploadHost = uploadHost
        var response: HttpResponse
        if (useUploadHost.isBlank()) {
            runIfEnabled {
                LogHelper.getLogger().debug(
                    TAG,
                    "appId=[$appId] globalDomain is not configured, use backUploadHost=$backUploadHost"
                )
            }
            useUploadHost = backUploadHost
            response = balanceUploadRequest.upload(useUploadHost, data.toString())
        } else {
            response = balanceUploadRequest.upload(useUploadHost, data.toString())
            if (!response.isSuccess()) {
                runIfEnabled {
                    LogHelper.getLogger().debug(
                        TAG,
                        "appId[$appId] balance uploadHost=$uploadHost request error ${response.getMessage()}, use backUploadHost=$backUploadHost"
                    )
                }
                if (backUploadHost.isNotBlank()) {
                    useUploadHost = backUploadHost
                    response = balanceUploadRequest.upload(useUploadHost, data.toString())
                }
            }
        }
        LogHelper.getLogger().debug(TAG, "appId[$appId] balance upload success\t $bodyJson")
        LogHelper.getLogger().debug(
            TAG,
            "appId[$appId] balance upload data:\n ${TrackEventJsonUtil.removeHeadFields(data)}"
        )
        val body = String(response.getBody())
        // Only the response code is always included; the message, body and host are added only
        // when runIfEnabled runs its block.
        var responseContent = "code=[${response.getCode()}]"
        runIfEnabled {
            responseContent += ", msg=[${response.getMessage()}], body=[$body]"
            responseContent += ", uploadHost = [$useUploadHost]"
        }

        // Success needs both a successful HTTP response and a JSON body whose code field is 200. A
        // missing code reads as 0 and a parse error is only logged, so both cases leave this false
        // and the caller keeps the rows.
        var uploadSuccess: Boolean = false
        try {
            if (response.isSuccess()){
                val responseJson = CommonJsonHelper.parse(body)
                if (responseJson.optInt("code") == 200) {
                    uploadSuccess = true
                }

            }

        } catch (e: Exception) {
            LogHelper.getLogger().error(TAG, LogHelper.getStackTraceString(e))
        }
        LogHelper.getLogger().debug(
            TAG,
            "appId[$appId] balance data upload success:$uploadSuccess    responseContent:$responseContent"
        )
        return uploadSuccess
    }
}

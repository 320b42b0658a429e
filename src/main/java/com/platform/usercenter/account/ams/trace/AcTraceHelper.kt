/*
 * Builds flat key-value maps that describe SDK requests, responses and tokens, and sends two kinds
 * of trace events (binder depth and network errors) through the uploader from AcAccountManager.
 * Each upload method fetches the uploader on every call; if there is none, it logs and returns, so
 * nothing is queued. Credential values never enter the maps: maskCredential turns them into
 * "empty" or "not empty". The mapOf helpers read the current thread id and package info at call
 * time, so they reflect the calling thread.
 */
package com.platform.usercenter.account.ams.trace

import android.content.Context

import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.ITraceUploader
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.apis.beans.AcRefreshTokenResponse
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.oauth.beans.AcOAuthResult
import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcDateUtils
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcLogUtil

object AcTraceHelper {
    /**
     * System id passed as the first argument of both upload calls in this object.
     */
    const val TRACE_SYSTEM_ID = "3012"
    const val TRACE_SYSTEM_KEY = "YOUR_TRACE_SYSTEM_KEY"
    const val TRACE_SYSTEM_SECRET = "YOUR_TRACE_SYSTEM_SECRET"

    /**
     * Tag for technical events such as network errors; the binder depth event uses AUTH_LOG_TAG
     * with AUTH_EVENT_ID instead.
     */
    private const val TECH_LOG_TAG = "106"
    private const val AUTH_LOG_TAG = "100"
    private const val AUTH_EVENT_ID = "100000"

    /**
     * Sends a binder depth event with method_id fixed to binder_depth and the timestamp formatted
     * by AcDateUtils.toDateString. There is no try/catch here, unlike networkErrorTrace, so an
     * exception from the uploader reaches the caller.
     */
    fun binderDepthTrace(bizAppId: String, bizAppKey: String, pkgName: String, pkgVersion: String,
                         timestamp: Long, code: Int, message: String, traceId: String) {

        val uploader = AcAccountManager.getTraceUploader()
        // Without an uploader the event is dropped, and only this error log keeps the code,
        // message and traceId.
        if (uploader == null) {
            AcLogUtil.e(TAG, "binderDepthTrace fail! uploader is null, code: $code, message: $message, " +
                    "traceId: $traceId")
            return
        }

        // Every value is a String; code is converted so the payload has a single value type.
        val params = mapOf(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "method_id" to "binder_depth",
            "pkgName" to pkgName,
            "pkgVersion" to pkgVersion,
            "sdkVersion" to AcAppHelper.getSdkVersionName(),
            "timeStamp" to AcDateUtils.toDateString(timestamp),
            "code" to code.toString(),
            "message" to message,
            "sdk_trace_id" to traceId,
        )
        uploader.upload(TRACE_SYSTEM_ID, AUTH_LOG_TAG, AUTH_EVENT_ID, params)
        AcLogUtil.i(TAG, "binderDepthTrace upload, code: $code, message: $message, traceId: $traceId")
    }

    /**
     * Sends a failed network call under event id AccountSdk_network with the technical tag. params
     * is sent exactly as given, so the caller decides how much of the request appears in the
     * trace. An Exception from building or uploading is caught and logged, so it does not reach
     * the network code.
     */
    @JvmStatic
    fun networkErrorTrace(bizAppId: String, bizAppKey: String, methodId: String, params: String,
                          host: String, pkgName: String, pkgVersion: String, timestamp: Long,
                          code: Int, message: String, traceId: String) {

        try {
            val uploader = AcAccountManager.getTraceUploader()
            if (uploader == null) {
                AcLogUtil.e(TAG, "networkErrorTrace fail! uploader is null, code: $code, message: $message, " +
                        "traceId: $traceId")
                return
            }

            val paramsMap = mapOf(
                "bizAppId" to bizAppId,
                "bizAppKey" to bizAppKey,
                "method_id" to methodId,
                "params" to params,
                "host" to host,
                "pkgName" to pkgName,
                "pkgVersion" to pkgVersion,
                "sdkVersion" to AcAppHelper.getSdkVersionName(),
                "timeStamp" to AcDateUtils.toDateString(timestamp),
                "code" to code.toString(),
                "message" to message,
                "sdk_trace_id" to traceId,
            )
            uploader.upload(TRACE_SYSTEM_ID, TECH_LOG_TAG, "AccountSdk_network", paramsMap)
            AcLogUtil.i(TAG, "networkErrorTrace upload, code: $code, message: $message, traceId: $traceId")
        } catch (e: Exception) {
            AcLogUtil.e(TAG, "networkErrorTrace upload failed, traceId: $traceId")
        }
    }

    /**
     * The message key is added only when message is not null, so (host, 500, null) gives just host
     * and code "500". Consumers must treat a missing key as no message.
     */
    @JvmStatic
    fun mapOfNetResponse(host: String, code: Int, message: String?): Map<String, Any> {
        return mutableMapOf<String, Any>(
            "host" to host,
            "code" to code.toString(),
        ).apply {
            message?.let { put("message", it) }
        }
    }


    /**
     * 生成埋点唯一traceId
     */
    @JvmStatic
    fun createTraceId(): String {
        // Delegates to AcAppHelper.getUuid, so uniqueness depends on that helper; each call
        // returns a new id.
        return AcAppHelper.getUuid()
    }

    /**
     * threadId is the Long from Thread.currentThread().id, so it only means something when this
     * runs on the thread that makes the request.
     */
    @JvmStatic
    fun mapOfOAuthRequest(context: Context): Map<String, Any> {
        return mapOf(
            "threadId" to Thread.currentThread().id,
            "pkgName" to AcEnvUtil.getPkgName(context),
            "appVersion" to AcEnvUtil.getPkgVersion(context),
            "sdkVersion" to AcAppHelper.getSdkVersionName()
        )
    }

    /**
     * code is put in unchanged from the response rather than converted to a string. msg falls back
     * to "", so that key is always present, unlike in mapOfNetResponse.
     */
    @JvmStatic
    fun mapOfOAuthResponse(context: Context, bizAppId: String, bizAppKey: String,
                           response: AcApiResponse<*>): Map<String, Any> {
        return mapOf(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "threadId" to Thread.currentThread().id,
            "pkgName" to AcEnvUtil.getPkgName(context),
            "code" to response.code,
            "msg" to (response.msg ?: ""),
        )
    }

    /**
     * 获取返回参数
     */
    fun mapOfAccountToken(token: AcAccountToken?): Map<String, String> {
        // A null token gives an empty map. Otherwise the access token is reduced to its presence,
        // while deviceId is copied unmasked.
        return token?.let {
            mapOf("at" to maskCredential(it.accessToken), "dd" to it.deviceId)
        } ?: emptyMap()
    }

    /**
     * 获取返回参数
     */
    fun mapOfAuthResponse(response: AuthResponse?): Map<String, String> {
        // The three token fields are masked. The package signature, device id, host and the four
        // expiry and refresh-advance numbers are copied, with the numbers as strings.
        return response?.let {
            mapOf(
                "it" to maskCredential(it.idToken),
                "at" to maskCredential(it.accessToken),
                "rt" to maskCredential(it.refreshToken),
                "ps" to it.pkgSign,
                "dd" to it.deviceId,
                "ht" to it.host,
                "rfe" to it.refreshTokenExp.toString(),
                "rfad" to it.refreshTokenRfAdv.toString(),
                "ace" to it.accessTokenExp.toString(),
                "acad" to it.accessTokenRfAdv.toString()
            )
        } ?: emptyMap()
    }

    @JvmStatic
    fun mapOfOAuthResult(response: AcApiResponse<AcOAuthResult>): Map<String, Any> {
        // Only whether the auth code is present is recorded; a response without data gives an
        // empty map.
        return response.data?.let {
            mapOf("ac" to maskCredential(it.authCode))
        } ?: emptyMap()
    }

    fun mapOfBizRequest(bizAppId: String, bizAppKey: String): Map<String, Any> {
        return mapOf(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "threadId" to Thread.currentThread().id,
        )
    }

    /**
     * code stays an Int here, whereas mapOfIpcResponse converts it to a string; message is added
     * only when msg is not null.
     */
    fun mapOfBizResponse(bizAppId: String, bizAppKey: String, code: Int, msg: String?)
            : Map<String, Any> {
        val map = mutableMapOf(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "threadId" to Thread.currentThread().id,
            "code" to code,
        )
        msg?.let { map["message"] = it }
        return map
    }

    /**
     * The content of paramsJson is never recorded, only whether it is null. An empty string still
     * counts as "not empty", because only null is tested.
     */
    fun mapOfIpcRequest(requestType: Int, basicInfo: String, paramsJson: String?): Map<String, String> {
        return mapOf(
            "requestType" to requestType.toString(), "basicInfo" to basicInfo,
            "paramsJson" to (if (paramsJson == null) "empty" else "not empty"))
    }

    fun mapOfIpcResponse(requestType: Int, code: Int, msg: String?)
            : Map<String, Any> {
        val map = mutableMapOf(
            "requestType" to requestType.toString(),
            "code" to code.toString(),
        )
        msg?.let { map["message"] = it }
        return map
    }

    fun mapOfNetRequest(bizAppId: String, bizAppKey: String, host: String)
            : Map<String, Any> {
        return mapOf(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "host" to host,
        )
    }

    /**
     * A null message becomes "", so both keys are always present.
     */
    fun mapOfRequireBinder(success: Boolean, message: String?): Map<String, String> {
        return mapOf(
            "isSuccess" to success.toString(),
            "message" to (message ?: ""),
        )
    }

    /**
     * There are three outcomes: a null response gives an empty map, a response whose v3TokenResp
     * is null gives token=empty, and otherwise the three tokens are masked.
     */
    fun mapOfRefreshResponse(response: AcRefreshTokenResponse?): Map<String, String>{
        return response?.run {
            v3TokenResp?.run{
                mapOf("it" to maskCredential(idToken), "at" to maskCredential(accessToken),
                    "rt" to maskCredential(refreshToken),
                )
            }?: mapOf("token" to "empty")
        }?: emptyMap()
    }

    /**
     * Null and "" both give "empty"; any other string, even one made only of spaces, gives "not
     * empty".
     */
    private fun maskCredential(value: String?): String {
        return if (value.isNullOrEmpty()) "empty" else "not empty"
    }

    private const val TAG = "TraceHelper"
}

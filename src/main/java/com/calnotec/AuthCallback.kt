/*
 * Handles the result of the cross-process auth request. It normalizes the result code through
 * ResponseCodeMapper, logs the result and adds a trace node. It then parses the user id from any
 * returned token data, saves it for appId and runs code-specific handling. Finally it records the
 * response in the shared FeqRequestController under the appId's auth strategy key before handing
 * it to LoginResultCallback, so the next requestAuth for the same appId can be intercepted based
 * on this outcome.
 */
package com.calnotec

import android.content.Context
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.trace.AcChainManager
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcJsonUtils
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper

/**
 * 鉴权回调
 */
class AuthCallback(
    private val traceId: String,
    private val context: Context,
    private val appId: String,
    private val appKey: String,
    private val control: FeqRequestController,
    private val callback: LoginResultCallback
) : AcCallback<AcApiResponse<AuthResponse?>> {
    /**
     * Steps run in a fixed order: code mapping, logging and tracing, id parsing and saving, code
     * dispatch, flow-control recording, and only then the caller's callback.
     */
    override fun call(t: AcApiResponse<AuthResponse?>) {
        var response = t
        // Taken before logging and trace preparation, so the response trace node spans that work.
        val callBackTime = System.currentTimeMillis()
        //异常码适配
        val finalCode = ResponseCodeMapper.mapCode(response.code)
        // A new response is built only when the mapper changes the code, and msg and data are
        // carried over, so a remapped code still brings the original token data.
        if (finalCode != response.code) {
            response = AcApiResponse(finalCode, response.msg, response.data)
        }

        AcLogUtil.i(
            "AcAuthApi",
            "auth finish. response: ${response.code}, data is null? ${response.data == null}，traceId: $traceId"
        )
        AcLogUtil.s("AcAuthApi", "auth finish, response ${AcJsonUtils.toJson(response)}")
        AcChainManager.addChainNode(
            traceId = traceId,
            context = context,
            traceMap = AcTraceHelper.mapOfBizResponse(appId, appKey, response.code, response.msg),
            startTimestamp = callBackTime,
            endTimestamp = System.currentTimeMillis(),
            requestType = "AcAuthApi_response",
            description = null,
            requestParams = null,
            responseParams = AcTraceHelper.mapOfAuthResponse(response.data).toString(),
        )
        //鉴权结果带有token时，解析id并保存。
        response.data?.let { authResponse ->
            val ctx = context
            val appIdTmp = appId

            /*
             * 三、解析用户Id，失败时按解析错误回调。
             */
            if (!AcRequestHelper.parseIdToken(authResponse)) {
                AcLogUtil.e("AcAuthApi", "it parse error!")
                val authIdErrorResponse = ResponseEnum.PARSE_ID_ERROR
                // Re-enters call with the parse-error code and remark and no data argument, so
                // this error is mapped, traced, recorded in flow control and delivered like any
                // other result. The return keeps this invocation from also delivering the unparsed
                // response.
                call(AcApiResponse(authIdErrorResponse.code, authIdErrorResponse.remark))
                return
            }
            // Saved under appId only after parsing succeeds, so the stored response holds the
            // parsed id.
            AcRequestHelper.saveAuthResponse(ctx, authResponse, appIdTmp)
        }
        /*
         * 四、流程分发处理。
         */
        when (finalCode) {
            // A dead remote service gets an extra binder trace with package name, version, code
            // and message; the message becomes an empty string when msg is null.
            ResponseEnum.REMOTE_SERVICE_DEAD.code -> {
                val appIdTmp = appId
                val appKeyTmp = appKey
                val pkgName = AcEnvUtil.getPkgName(context)
                val pkgVersion = AcEnvUtil.getPkgVersion(context)
                val requestTime = System.currentTimeMillis()
                val netCode = finalCode
                val netCodeMsg = response.msg ?: ""

                AcTraceHelper.binderDepthTrace(
                    appId = appIdTmp,
                    appKey = appKeyTmp,
                    pkgName = pkgName,
                    pkgVersion = pkgVersion,
                    requestTimestamp = requestTime,
                    netCode = netCode,
                    netCodeMsg = netCodeMsg,
                    traceId = traceId
                )
            }

            ResponseEnum.NET_AUTH_EXPIRED.code -> {
                // Clearing runs after the save step above in the same call, so token data arriving
                // with this code is handled by the clear last.
                AcRequestHelper.clearAuthData(context)
            }

            else -> {}
        }
        // 流控器记录鉴权结果
        control.recordResult((ApiKeys.authStrategyKey(appId)), response)
        //将最终结果返回给调用方
        callback.invoke(response)
    }
}

/*
 * Serves account profile requests and profile ids for a calling app, built from a cached auth
 * response. requestProfile runs in a fixed order: it checks the auth cache, then the shared
 * frequency controller, then sends an IPC request whose answer RequestCallback records and
 * forwards. getProfileId works synchronously: it reads the cached auth, parses and saves an id if
 * one is missing, and returns it. StrategyHolder builds the frequency controller once and keeps it
 * in the companion field.
 */
package com.calnotec

import android.content.Context
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.IpcRequest
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper

/**
 * @desc ProfileApi
 */
class ProfileApi {

    companion object {

        /**
         * Shared frequency controller; it stays null until StrategyHolder first builds it. Later
         * calls reuse the same instance, so its records carry across requests.
         */
        @Deprecated("discard")
        var strategyControl: FeqRequestController? = null

        /**
         * GetProfile：请求账号基本信息
         */
        @JvmStatic
        fun requestProfile(
            context: Context,
            appId: String,
            appKey: String,
            traceId: String,
            callback: AccountInfoInnerCallback
        ) {
            // 检查auth授权
            val authResponse: AuthResponse? = AcRequestHelper.loadAuthCache(context, appId)
            // Without cached auth, the caller gets ERROR_NOT_AUTH through the callback right away,
            // and no frequency check or IPC takes place.
            if (authResponse == null) {
                AcLogUtil.e("AcGetProfileApi", "request error: auth token is null, traceId: $traceId")
                val respEnum: ResponseEnum = ResponseEnum.ERROR_NOT_AUTH
                callback.invoke(AcApiResponse(code = respEnum.code, remark = respEnum.remark))
                return
            }
            // 频控检查
            val strategyControl = StrategyHolder.getStrategyControl(context)
            // A non-null result is the reason this appId's key is throttled; null lets the request
            // go ahead.
            val frequent: String? = strategyControl.checkFrequency(ApiKeys.buildKey(appId))
            if (frequent != null) {
                AcLogUtil.e(
                    "AcGetProfileApi",
                    "request freq, interrupted by $frequent , traceId: $traceId"
                )
                val respEnum: ResponseEnum = ResponseEnum.GET_PROFILE_FREQUENTLY_ERROR
                callback.invoke(AcApiResponse(code = respEnum.code, remark = respEnum.remark))
                return
            }
            // 获取AccountInfo数据
            val ipcRequest = IpcRequest()
            ipcRequest.requestType = -1002
            // The basic environment info is tagged with the caller's appId and appKey, so the IPC
            // request carries them.
            val info = AcEnvUtil.getBasicInfo(context)
            info.bizAppId = appId
            info.bizAppKey = appKey
            // The result arrives later through RequestCallback, which records it under the same
            // appId key that the frequency check used.
            AcRequestHelper.requestIpc(
                context, ipcRequest, info, AcAccountInfo::class.java, traceId,
                RequestCallback(traceId, strategyControl, appId, callback)
            )
        }

        /**
         * GetProfileId：获取身份
         */
        @JvmStatic
        fun getProfileId(
            context: Context, appId: String
        ): AcApiResponse<String> {
            // Reads the "AuthLocal" cache entry for this appId, whereas requestProfile uses
            // loadAuthCache.
            val response: AuthResponse? =
                AcRequestHelper.loadCache(context, "AuthLocal", appId, AuthResponse::class.java, false)
            if (response != null) {
                // id为空需要parse出id
                if (response.id.isNullOrEmpty()) {
                    // parseIdToken fills the id on this response object and reports whether
                    // anything changed. Only a change is persisted, so later calls can skip
                    // parsing.
                    val changed = AcRequestHelper.parseIdToken(response)
                    if (changed) {
                        AcRequestHelper.saveAuthResponse(context, response, appId)
                    }
                }
                // The id is checked again after parsing: if it is still empty the result is
                // PARSE_ID_ERROR, otherwise SUCCESS carries the id.
                return if (response.id.isNullOrEmpty()) {
                    AcLogUtil.e("AcGetProfileApi", "parse token to id error. id is null!")
                    ResponseEnum.PARSE_ID_ERROR.run {
                        AcApiResponse(code = code, remark = remark)
                    }
                } else {
                    AcApiResponse(code = ResponseEnum.SUCCESS.code, id = response.id)
                }
            } else {
                AcLogUtil.e("AcGetProfileApi", "Can't get id for it didn't auth login")
                val respEnum: ResponseEnum = ResponseEnum.ERROR_NOT_AUTH
                return AcApiResponse(code = respEnum.code, remark = respEnum.remark)
            }
        }
    }

    /**
     * 策略控制代理
     */
    object StrategyHolder {
        fun getStrategyControl(context: Context): FeqRequestController {
            // The local variable shadows the companion field. A null value means no controller has
            // been built yet.
            var strategyControl = strategyControl
            if (strategyControl == null) {
                // The first controller is keyed "profileApiControl" and uses "STRATEGY_ERROR" as
                // its strategy error.
                val controlBuilder = FeqRequestController.FrequencyControlBuilder(
                    context, "profileApiControl"
                )
                controlBuilder.setStrategyError("STRATEGY_ERROR")
                strategyControl = FeqRequestController(controlBuilder.build())
                // Storing the controller back makes later calls reuse it; without this, each
                // request would get a fresh controller with no history.
                ProfileApi.strategyControl = strategyControl
            }
            return strategyControl
        }
    }

}

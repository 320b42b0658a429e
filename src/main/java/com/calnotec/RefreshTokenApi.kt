/*
 * Refreshes an app's tokens over the network. refreshToken2 first requires a cached AuthResponse
 * for appId, then checks a separate refresh flow controller, and only then calls doRefresh.
 * doRefresh makes sure the cache has a user id, builds the signed request with environment and
 * device info, traces it and sends it through a Retrofit service bound to the cached host.
 * handleRefreshResponse merges any new tokens with the cached identity fields and passes the
 * result to RefreshTokenResponseHandler, which is constructed with the flow controller. An old
 * account client can be refreshed alongside when asked.
 */
package com.calnotec

import android.content.Context
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.apis.beans.AcRefreshTokenResponse
import com.platform.usercenter.account.ams.apis.beans.RefreshTokenRequest
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.trace.AcChainManager
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper
import com.platform.usercenter.tools.json.JsonUtil
import java.util.HashMap

object RefreshTokenApi {


    @Deprecated("废弃")
    private var authControl: FeqRequestController? = null

    /**
     * The controller is named refreshApiControl and is a different instance from the one in
     * AuthRequestApi, so auth and refresh calls are throttled independently.
     */
    private object RefreshControlProvider {
        /**
         * Creates the controller once with a success and an error strategy, and returns the same
         * instance on later calls.
         */
        fun getAuthControl(context: Context): FeqRequestController {
            if (authControl == null) {
                authControl = FeqRequestController.FrequencyControlBuilder(context, "refreshApiControl")
                    .addStrategy("STRATEGY_SUCCESS")
                    .addStrategy("STRATEGY_ERROR")
                    .build()
            }
            return authControl!!
        }
    }

    /**
     * 刷新token：校验本地鉴权缓存和流控后发起刷新请求。
     */
    fun refreshToken2(
        context: Context,
        appId:String,
        appKey:String,
        traceId: String,
        backupOldAccountCenter:Boolean,
        callback: RefreshResultCallback
    ) {
        // A refresh needs the cached tokens, so without a cache for appId it answers
        // ERROR_NOT_AUTH before flow control is even consulted.
        val authResponse = AcRequestHelper.loadAuthCache(context,appId)
        if (authResponse == null) {
            AcLogUtil.e("AcRefreshTokenApi", "request error: auth token is null, traceId: $traceId")
            val refreshRequestInValidError = ResponseEnum.ERROR_NOT_AUTH
            callback.invoke(AcApiResponse(refreshRequestInValidError.code, refreshRequestInValidError.remark))
            return
        }
        val authControl = RefreshControlProvider.getAuthControl(context)
        val strategyCounterId = ApiKeys.refreshStrategyKey(appId)
        // Keyed by ApiKeys.refreshStrategyKey(appId), so throttling of one appId does not block
        // another.
        val counterId = authControl.interceptStrategy(strategyCounterId)
        if (counterId != null) {
            // 1.被流控拦截时直接返回，按appId隔离。
            AcLogUtil.e("AcRefreshTokenApi", "request freq, interrupted by $counterId , traceId: $traceId")
            // A block by the success strategy returns the cached tokens as SUCCESS with the
            // message request frequently, and no network call is made.
            if (counterId == "STRATEGY_SUCCESS") {
                // 命中成功策略，返回缓存的鉴权结果
                val response =
                    AcApiResponse(ResponseEnum.SUCCESS.code, "request frequently", authResponse)
                callback.invoke(response)
            } else {
                // 其他情况，返回自定义的统一频繁操作错误码
                callback.invoke(AcApiResponse(ResponseEnum.REFRESH_FREQUENTLY_ERROR.code, ResponseEnum.REFRESH_FREQUENTLY_ERROR.remark))
            }
            return
        }
        // The handler is built with the controller and the caller's callback. doRefresh reports
        // every outcome through it, including the early parse-id error.
        doRefresh(
            context,
            authResponse,
            appId,
            appKey,
            traceId,
            RefreshTokenResponseHandler(traceId, context, appId, authControl, callback)
        )
        // The old account refresh starts once doRefresh returns and uses its own callback,
        // independent of the new refresh's handler.
        if(backupOldAccountCenter){
            //执行老账号系统刷新
            OldAccountClient.getInstance(context)
                .refreshToken(RefreshOldTokenCallback())
        }
    }

    private fun doRefresh(
        context: Context,
        authCache: AuthResponse,
        appId: String,
        appKey: String,
        traceId: String,
        callback: RefreshTokenResponseHandler
    ) {
        // Captured before environment and request building, so the request trace node covers that
        // preparation time.
        val requestTimestamp = System.currentTimeMillis()

        //运算运行环境
        val envInfo =
            AcEnvUtil.getEnvInfo(
                context,
                appId,
                appKey,
                authCache.pkgSign,
                authCache.deviceId
            )
        // 1.解析用户ID信息
        val id = authCache.id
        // When the cache has no id, parsing the id token fills it in on authCache itself. The
        // updated cache is saved only if parsing succeeds.
        if (id.isNullOrEmpty()) {
            if (AcRequestHelper.parseIdToken(authCache)) {
                AcRequestHelper.saveAuthResponse(context, authCache, appId)
            }
        }
        // Re-read after the parse attempt. For example, an empty id with an unparsable id token
        // stays empty and ends in PARSE_ID_ERROR without any network request.
        val finalId = authCache.id
        if (finalId.isNullOrEmpty()) {
            AcLogUtil.e("AcRefreshTokenApi", "refreshToken error: parse id error!traceId: $traceId")
            val refreshRequestInValidError = ResponseEnum.PARSE_ID_ERROR
            callback.invoke(AcApiResponse(refreshRequestInValidError.code, refreshRequestInValidError.remark))
            return
        }
        // 2.请求参数
        val refreshTokenRequest =
            RefreshTokenRequest(appKey,finalId, envInfo, authCache.accessToken, authCache.refreshToken,DeviceInfoProvider.getInstance(context).getDeviceInfo())
        // 链路追踪日志
        AcChainManager.addChainNode(
            traceId = traceId,
            context = context,
            traceMap = AcTraceHelper.mapOfNetRequest(appId, appKey, authCache.host),
            startTimestamp = requestTimestamp,
            endTimestamp = System.currentTimeMillis(),
            requestType = "AcRefreshTokenApi_request",
            description = null,
            requestParams = mapOf(
                "i" to finalId,
                "at" to "",
                "rt" to "",
            ).toString(),
            responseParams = null
        )
        // 3.发起请求
        var host = authCache.host
        // The Retrofit service is bound to the host stored in the cached auth response, so each
        // appId refreshes against its own cached host.
        val refreshTokenService = EnvPreferenceStore.getInstance(context)
            .getRetrofitApi(host, TokenRefreshService::class.java)
        // Each refresh call carries headers naming the calling package, its version, the appKey,
        // and the SDK version and type.
        val refreshHeaders = HashMap<String, String>().apply {
            put("X-BIZ-PACKAGE", AcEnvUtil.getPkgName(context))
            put("X-BIZ-VERSION", AcEnvUtil.getPkgVersion(context))
            put("X-BIZ-APPKEY", appKey)
            put("X-SDK-VERSION", AcAppHelper.getSdkVersionName())
            put("X-SDK-TYPE", "ID_SDK")
            put("X-ID-SDK-VERSION", "10408")
        }

        //请求
        val call = refreshTokenService.refreshToken(refreshHeaders, refreshTokenRequest)
        val refreshTokenSign = refreshTokenRequest.sign
        // The whole request and its sign are written only through AcLogUtil.s, while the trace
        // node above leaves both token values empty.
        AcLogUtil.s("AcRefreshTokenApi", "refresh token by $refreshTokenRequest, sign: $refreshTokenSign, traceId: $traceId")
        // The response is processed in handleRefreshResponse with the same cache snapshot and
        // request.
        EnvPreferenceStore.getInstance(context).handleRetrofitCall(call, traceId) { response ->
            //响应处理
            handleRefreshResponse(context,traceId,appId,appKey, authCache, callback, refreshTokenRequest, response)
        }
    }

    /**
     * Runs once per network reply, with the cache snapshot and request that produced it. Every
     * path through it invokes the callback exactly once.
     */
    private fun handleRefreshResponse(
        context: Context,
        traceId: String,
        appId: String,
        appKey: String,
        authCache: AuthResponse,
        callback: RefreshTokenResponseHandler,
        refreshTokenRequest: RefreshTokenRequest,
        response: AcApiResponse<AcRefreshTokenResponse?>
    ) {
        // Account expiry clears local auth data first. The reply then still goes on to the error
        // branch unless it also reports success with data.
        if (response.code == ResponseEnum.NET_ACCOUNT_EXPIRED.code) {
            // 清除本地鉴权数据
            AcRequestHelper.clearAuthData(context)
            AcLogUtil.d("AcRefreshTokenApi", "accountStateHandle NET_ACCOUNT_EXPIRED")
        }

        AcLogUtil.s("AcRefreshTokenApi", "refresh token response ${JsonUtil.toJson(response)}")
        AcLogUtil.i("AcRefreshTokenApi", "refresh token response, code ${response.code}, data is null? ${response.data == null}")
        // Start and end timestamps are both taken now, so this node marks the moment of the reply
        // rather than the request's duration.
        AcChainManager.addChainNode(
            traceId = traceId,
            context = context,
            traceMap = AcTraceHelper.mapOfBizResponse(appId, appKey, response.code, response.msg),
            startTimestamp = System.currentTimeMillis(),
            endTimestamp = System.currentTimeMillis(),
            requestType = "AcRefreshTokenApi_response",
            description = null,
            requestParams = null,
            responseParams = AcTraceHelper.mapOfRefreshResponse(response.data as AcRefreshTokenResponse?).toString(),
        )

        // Anything other than success with non-null data is treated as a failure, for example a
        // success code that arrives with null data.
        if (!(response.isSuccess && response.data != null)) {
            // 服务端返回错误或数据为空
            AcLogUtil.e("AcRefreshTokenApi", "refresh token error")
            // The caller gets the server code and message without data, before the failure trace
            // is built.
            callback.invoke(AcApiResponse(response.code, response.msg))
            //上报刷新失败的错误信息
            val refreshTraceBean = authCache.let {
                // The failure trace reports the cached sign that was used, without token values,
                // along with the host and the request timestamp.
                RefreshTraceBean(
                    accessToken = "",
                    refreshToken = "",
                    pkgSign = it.pkgSign,
                    deviceId = it.deviceId
                )
            }
            val refreshTraceBeanString: String = refreshTraceBean.toJson2()
            val accountBasicInfo = AcEnvUtil.getBasicInfo(context)
            // Failure traces are tagged with phase refreshApi, and the message is none when the
            // server sent no msg.
            AcTraceHelper.networkErrorTrace(
                appId = appId,
                appKey = appKey,
                phase = "refreshApi",
                authResponseStr = refreshTraceBeanString,
                idc = authCache.host,
                pkgName = accountBasicInfo.pkgName,
                pkgVersion = accountBasicInfo.pkgVersion,
                requestTimestamp = refreshTokenRequest.timestamp,
                netCode = response.code,
                netCodeMsg = response.msg ?: "none",
                traceId = traceId
            )
        } else {
            // 本次刷新数据不为空
            if (response.isSuccess && response.data != null) {
                // A null v3TokenResp inside a successful reply means no new tokens were issued. In
                // that case the cached response is returned unchanged.
                val authResponseNew = response.data?.v3TokenResp
                var newAuthResponse: AuthResponse?
                AcLogUtil.i("AcRefreshTokenApi", "refresh token success, v3TokenResp is null? ${authResponseNew == null}")
                // 服务端返回了新token
                if (authResponseNew != null) {
                    // Tokens, their expiries and their refresh-advance values come from the
                    // server, while pkgSign, deviceId and host stay from the cache. For example, a
                    // reply without an id token keeps the cached idToken.
                    newAuthResponse = AuthResponse(
                        idToken = authResponseNew.idToken ?: authCache.idToken, // id_token 可能为空，为空时使用老token
                        accessToken = authResponseNew.accessToken,
                        refreshToken = authResponseNew.refreshToken,
                        pkgSign = authCache.pkgSign,
                        deviceId = authCache.deviceId,
                        host = authCache.host,
                        accessTokenExp = authResponseNew.accessTokenExp,
                        refreshTokenExp = authResponseNew.refreshTokenExp,
                        accessTokenRfAdv = authResponseNew.accessTokenRfAdv,
                        refreshTokenRfAdv = authResponseNew.refreshTokenRfAdv
                    )
                    // id, brand, country and idc are not constructor parameters here, so they are
                    // copied from the cache after construction to carry the identity over to the
                    // new response.
                    newAuthResponse.id = authCache.id
                    newAuthResponse.brand = authCache.brand
                    newAuthResponse.country = authCache.country
                    newAuthResponse.idc = authCache.idc

                } else {
                    // 无需刷新
                    newAuthResponse = authCache
                    // 本次刷新未过期
                    AcLogUtil.i("AcRefreshTokenApi", "Refresh token finish: Tokens are not expired! traceId: $traceId")
                }
                // Both the new and the reused response are reported as SUCCESS with no message.
                val resultCallBack = AcApiResponse<AuthResponse?>(
                    code = ResponseEnum.SUCCESS.code,
                    data = newAuthResponse
                )
                callback.invoke(resultCallBack)
            }
        }
    }

}

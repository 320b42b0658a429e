/*
 * Entry point for authenticating an app. A lazily built flow controller is consulted with a
 * per-appId key. When the controller intercepts, the caller is answered at once, either from the
 * local auth cache or with a frequent-call error. Otherwise the request bean is serialized, traced
 * and sent over IPC with an AuthCallback, which later records the outcome back into the same
 * controller. getLocalAuth is the cache read used for the intercepted-success shortcut.
 */
package com.calnotec

import android.content.Context
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.helper.AcProcessForegroundMonitor
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.IpcRequest
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.trace.AcChainManager
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcJsonUtils
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper
import java.lang.ref.WeakReference

/**
 * 鉴权请求：流控拦截、跨进程请求鉴权、读取本地鉴权缓存。
 */
object AuthRequestApi {
    @Deprecated("废弃")
    private var authControl: FeqRequestController? = null
    /**
     * Builds the controller on first use with a success and an error strategy under the name
     * authApiControl, then reuses that single instance for every appId. Isolation between apps
     * comes from the per-appId key passed to interceptStrategy.
     */
    private fun getAuthControl(context: Context): FeqRequestController {
        if (authControl == null) {
            authControl = FeqRequestController.FrequencyControlBuilder(context, "authApiControl")
                //已经鉴权成功并有token缓存的情况。
                .addStrategy("STRATEGY_SUCCESS")
                //鉴权失败的情况。
                .addStrategy("STRATEGY_ERROR")
                .build()
        }
        return authControl!!
    }

    /**
     * 请求远程服务鉴权/登录。
     *
     * @param context        间接调用跨进程服务需要。
     * @param contextRef     调用方 Context 的弱引用，随跨进程请求传递。
     * @param traceId        日志链路追踪Id
     * @param appId          应用标识，做隔离。
     * @param isShowPage     是否展示页面，随请求参数传给服务。
     */
    fun requestAuth(
        context: Context,
        contextRef: WeakReference<*>,
        traceId: String,
        appId: String,
        appKey: String,
        isShowPage: Boolean,
        param: AcLoginParam?,
        callback: LoginResultCallback
    ) {
        //流控、直接返回情况。
        val frequencyControlBuilder = getAuthControl(context)
        /*
         * 一、流控
         */
        val actionIds = ApiKeys.authStrategyKey(appId)
        // Returns the id of the strategy that blocks this key, or null when the request may
        // proceed. The key matches the one AuthCallback records results under, which closes the
        // loop between request and result.
        val counterId: String? = frequencyControlBuilder.interceptStrategy(actionIds)
        if (counterId != null) {
            // 1.被流控拦截时直接返回，按appId隔离。
            AcLogUtil.e("AcAuthApi", "request freq, interrupted by $counterId , traceId: $traceId")
            // A block by the success strategy answers from the cache. That answer can still be
            // ERROR_NOT_AUTH if nothing is cached for appId.
            if (counterId == "STRATEGY_SUCCESS") {
                // 命中鉴权成功策略，返回本地缓存的鉴权结果
                callback.invoke(getLocalAuth(context, appId))
            } else {
                // 其他情况，返回自定义的统一频繁操作错误码
                callback.invoke(
                    AcApiResponse<AuthResponse?>(
                        ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.code,
                        ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.remark
                    )
                )
            }
            // An intercepted request makes no IPC call and adds no trace node.
            return
        }
        // 记录请求时间
        val startTime = System.currentTimeMillis()

        // 二、调用服务
        val isForeground = AcProcessForegroundMonitor.getInstance().isForeground
        // Foreground state is sampled once, and the same value goes into both the request bean and
        // the trace parameters.
        val params = AcJsonUtils.toJson(
            AcAuthLoginRequestBean(appId, appKey, isForeground, isShowPage, null, null, param)
        )
        // 鉴权请求类型
        val ipcRequest = IpcRequest().apply {
            requestType = -1001
            paramsJson = params
            this.traceId = traceId
        }
        AcLogUtil.i(
            "AcAuthApi",
            "request by isShowPage: $isShowPage, isForeground: $isForeground, traceId: $traceId"
        )
        //request log trace
        AcChainManager.addChainNode(
            traceId = traceId,
            context = context,
            traceMap = AcTraceHelper.mapOfBizRequest(appId, appKey),
            startTimestamp = startTime,
            endTimestamp = System.currentTimeMillis(),
            requestType = "AcAuthApi_request",
            description = null,
            requestParams = mapOf("isShowPage" to isShowPage, "isForeground" to isForeground).toString(),
            responseParams = null,
        )
        val basicInfo = AcEnvUtil.getBasicInfo(context)
        // The basic info sent with the IPC request is tagged with this business appId and appKey.
        basicInfo.apply {
            bizAppId = appId
            bizAppKey = appKey
        }
        /*
         * 三、响应回调、保存Token、错误的分发处理
         */
        val callBack = AuthCallback(traceId, context, appId, appKey, frequencyControlBuilder, callback)
        // 四、请求远程服务
        AcRequestHelper.requestIpcWithTrace(
            true, context, contextRef,
            ipcRequest, basicInfo, AuthResponse::class.java, traceId, true, callBack
        )
    }

    /**
     * 读取本地鉴权缓存。
     */
    fun getLocalAuth(context: Context, appId: String): AcApiResponse<AuthResponse?> {
        // A cache hit returns SUCCESS with the cached AuthResponse and no message. A miss returns
        // ERROR_NOT_AUTH with its remark and no data.
        val authResponse = AcRequestHelper.loadAuthCache(context, appId)
        AcLogUtil.i("AcAuthApi", "getLocalAuthResponse cache is null ? ${authResponse == null}")
        return if (authResponse != null) {
            AcApiResponse(code = ResponseEnum.SUCCESS.code, data = authResponse)
        } else {
            AcApiResponse(ResponseEnum.ERROR_NOT_AUTH.code, ResponseEnum.ERROR_NOT_AUTH.remark)
        }
    }
}

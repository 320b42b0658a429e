/*
 * Implements the account client on top of the AccountAgent SDK. Every token, login, refresh and
 * user-info request goes through one AcAccountScheduler, tagged with a request name and a fresh
 * trace id. Asynchronous SDK calls answer through OldAccountTokenCallback objects built by
 * createCallback, while getAccountToken blocks a worker thread on getAccountTokenAsync. Sign-in
 * paths first call configureSdk, which keeps the SDK's current config in sdkConfig and installs a
 * copy carrying an AcForegroundState extension. getInstance hands out one shared instance.
 */
package com.calnotec

import android.annotation.SuppressLint
import android.content.Context
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.AcAccountScheduler
import com.platform.usercenter.account.ams.helper.AcProcessForegroundMonitor
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcThreadPoolUtils

class OldAccountClient(context: Context) : AccountClientBase(context) {

    private val appContext = context
    private val scheduler = AcAccountScheduler("AcOldAccountClient", "")
    // 缓存一份sdk的配置信息
    private var sdkConfig: AccountSDKConfig? = null

    /**
     * Must run off the main thread. It waits up to the scheduler's timeout for
     * getAccountTokenAsync to submit a response. A null result from runInBlock is turned into
     * ERROR_UNKNOWN_INNER_ERROR rather than returned as is.
     */
    override fun getAccountToken(): AcApiResponse<AcAccountToken> {
        if (AcThreadPoolUtils.isMainThread()) {
            AcLogUtil.e("AcOldAccountClient", "getAccountToken error: main thread")
            return AcApiResponse(
                    ResponseEnum.GET_TOKEN_IN_MAIN_ERROR.code,
                    ResponseEnum.GET_TOKEN_IN_MAIN_ERROR.remark, null)
        }
        val response = AcThreadPoolUtils.runInBlock<AcApiResponse<AcAccountToken>>(this.scheduler.timeout) {
            getAccountTokenAsync(AcCallback<AcApiResponse<AcAccountToken>> { response ->
                it.submit(response)
            })
        }

        return if (response == null) {
            AcLogUtil.e("AcOldAccountClient", "getAccountToken error, data is null")
            AcApiResponse(ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.code, ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.remark)
        } else {
            response
        }
    }

    /**
     * Both branches end in the same scheduler request. On the main thread the work moves to a
     * worker thread through requestUserInfo, which creates the trace id and RealAccountInfoLambda
     * there.
     */
    override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo>>) {
        // 这个函数可以在主线程调用
        if (AcThreadPoolUtils.isMainThread()) {
            AcLogUtil.i("AcOldAccountClient", "run getAccountInfo on new thread")
            AcThreadPoolUtils.runOnWorkerThread {
                requestUserInfo(this, callback)
            }
        } else {
            val traceId = AcTraceHelper.createTraceId()
            val requestInfo = "REQUEST_GET_USER_INFO"
            val real = RealAccountInfoLambda(this, traceId)
            scheduler.executeAsync(requestInfo, traceId, callback as AcCallback<Any>, real)
        }
    }

    override fun getAccountTokenAsync(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        val traceId = AcTraceHelper.createTraceId()
        val requestInfo = "REQUEST_GET_ACCOUNT"
        // The login check runs inside the scheduled task, so a signed-out user gets ERROR_NOT_AUTH
        // through the callback instead of an exception.
        scheduler.executeAsync(requestInfo, traceId, callback as AcCallback<Any>) { innerCallback: AcCallback<Any> ->
            val login = AccountAgent.isLogin(appContext, "")
            AcLogUtil.i("AcOldAccountClient", "getAccountTokenAsync, isLogin? $login\uff0ctraceId: $traceId")
            if (!login) {
                innerCallback.call(AcApiResponse(ResponseEnum.ERROR_NOT_AUTH.code, ResponseEnum.ERROR_NOT_AUTH.remark, null))
                return@executeAsync
            }
            AccountAgent.getSignInAccount(appContext, "", createCallback(innerCallback, this, traceId, "REQUEST_GET_ACCOUNT"))
        }
    }

    /**
     * Reads the SDK's account entity synchronously. No entity means not signed in, and an entity
     * without ssoid yields REMOTE_DATA_NULL. On success the id is the response data and the
     * message is null.
     */
    override fun getId(): AcApiResponse<String> {
        val mAccountEntity = AccountAgent.getAccountEntity(appContext, "")
        return if (mAccountEntity == null) {
            AcLogUtil.e("AcOldAccountClient", "getId failed! User didn't login")
            AcApiResponse(ResponseEnum.ERROR_NOT_AUTH.code, ResponseEnum.ERROR_NOT_AUTH.remark)
        } else {
            val id = mAccountEntity.ssoid
            if (id == null) {
                AcLogUtil.e("AcOldAccountClient", "getId failed! id is null")
                AcApiResponse(ResponseEnum.REMOTE_DATA_NULL.code, "Id is null")
            } else {
                AcLogUtil.i("AcOldAccountClient", "getId success")
                AcApiResponse(ResponseEnum.SUCCESS.code, null, id)
            }
        }
    }

    override fun isTokenExist(): Boolean {
        return AccountAgent.isLogin(appContext, "")
    }

    override fun login(context: Context, isShowPage: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        // Interactive sign-in is used when the account app version code is at least 82300 or the
        // caller allows a page. For example, version 82000 with isShowPage false succeeds only if
        // already logged in, through getAccountTokenAsync, and otherwise reports
        // AUTH_NOT_SHOW_PAGE.
        if (ApkUtils.getAccountVersionCode(context) >= 82300 || isShowPage) {
            val traceId = AcTraceHelper.createTraceId()
            scheduler.executeAsync("REQUEST_AUTH_SIGN_IN", traceId, callback as AcCallback<Any>) { innerCallback: AcCallback<Any> ->
                configureSdk(this, isShowPage)
                AccountAgent.reqSignInAccount(context, "", createCallback(innerCallback, this, traceId, "REQUEST_AUTH_SIGN_IN"))
            }
        } else if (AccountAgent.isLogin(context, "")) {
            AcLogUtil.i("AcOldAccountClient", "account isLogin, start getAccountToken")
            getAccountTokenAsync(callback)
        } else {
            AcLogUtil.i("AcOldAccountClient", "account isUnLogin, isShowPage needs to be set to true")
            callback.call(
                    AcApiResponse(
                            ResponseEnum.AUTH_NOT_SHOW_PAGE.code,
                            ResponseEnum.AUTH_NOT_SHOW_PAGE.remark,
                            null))
        }
    }

    override fun loginWithParam(context: Context, autoSetPwd: Boolean, param: AcLoginParam?, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        AcLogUtil.i("AcOldAccountClient", "not support login with param, just common login")
        // param is not used, and autoSetPwd is passed on as login's isShowPage argument.
        login(context, autoSetPwd, callback)
    }

    override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        val traceId = AcTraceHelper.createTraceId()
        // Checks run in order inside the scheduled task: process in background first, then login
        // state. Only after both pass is the SDK reconfigured with isShowPage false and sign-in
        // requested again.
        scheduler.executeAsync("REQUEST_REFRESH_TOKEN", traceId, callback as AcCallback<Any>) { innerCallback: AcCallback<Any> ->
            if (!AcProcessForegroundMonitor.getInstance().isForeground()) {
                AcLogUtil.e("AcOldAccountClient", "refreshToken failed, app is in background\uff0ctraceId: $traceId")
                innerCallback.call(AcApiResponse(ResponseEnum.ERROR_JUMP_IN_BACKGROUND.code,
                        "Can't refresh token in background"))
                return@executeAsync
            }
            val login = AccountAgent.isLogin(appContext, "")
            AcLogUtil.i("AcOldAccountClient", "refreshToken, isLogin? $login\uff0ctraceId: $traceId")
            if (!login) {
                innerCallback.call(AcApiResponse(ResponseEnum.ERROR_NOT_AUTH.code, ResponseEnum.ERROR_NOT_AUTH.remark))
                return@executeAsync
            }
            configureSdk(this, false)
            AccountAgent.reqSignInAccount(appContext, "", createCallback(innerCallback, this, traceId, "REQUEST_REFRESH_TOKEN"))
        }
    }

    override fun switchEnv(env: Int, enable: Boolean?): Boolean {
        // Reports true whatever the base call does.
        super.switchEnv(env, enable)
        return true
    }

    /**
     * Null until configureSdk has run at least once.
     */
    fun getSdkConfig(): AccountSDKConfig? {
        return sdkConfig
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: OldAccountClient? = null

        @JvmStatic
        fun getInstance(context: Context): OldAccountClient {
            var mInstance = instance
            if (mInstance == null) {
                synchronized(this) {
                    mInstance = instance
                    if (mInstance == null) {
                        mInstance = OldAccountClient(context)
                        instance = mInstance
                    }
                }
            }
            return mInstance!!
        }
    }

    private fun configureSdk(client: OldAccountClient, isShowPage: Boolean) {
        // The previous config is saved before it is replaced, so getSdkConfig exposes the config
        // in effect before this call, not the one installed here.
        client.sdkConfig = AccountAgentClient.get().config
        val newConfig = AccountAgentClient.get().config.newBuilder()
            .extension(AcForegroundState(isShowPage))
            .create()
        AccountAgentClient.get().init(newConfig)
    }

    /**
     * OldAccountTokenCallback receives requestInfo before traceId, the reverse of this method's
     * parameter order.
     */
    internal fun createCallback(callback: AcCallback<Any>, client: OldAccountClient, traceId: String, requestInfo: String) = OldAccountTokenCallback(callback, client, requestInfo, traceId)

    internal fun requestUserInfo(client: OldAccountClient, callback: AcCallback<AcApiResponse<AcAccountInfo>>) {
        val traceId = AcTraceHelper.createTraceId()
        val requestInfo = "REQUEST_GET_USER_INFO"
        val real = RealAccountInfoLambda(client, traceId)
        client.scheduler.executeAsync(requestInfo, traceId, callback as AcCallback<Any>, real)
    }
}

/*
 * Serves tokens, the profile id and account info for one appId, using a local auth cache and the
 * account service's login and refresh requests. getAccountTokenAsync decides the path: from the
 * login status and the cached auth it returns the cache, clears it, logs in or refreshes. Login
 * and refresh each open a trace chain and run through the shared scheduler. They convert the
 * AuthResponse with toTokenResponse and close the chain before calling the caller. getAccountToken
 * blocks a worker thread on that async path for at most the scheduler timeout set in init.
 */
package com.calnotec

import android.app.Activity
import android.content.Context
import androidx.annotation.WorkerThread
import com.platform.usercenter.account.ams.AcAccountConfig
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.AcAccountScheduler
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.trace.AcChainManager
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.util.AcJsonUtils
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper
import com.platform.usercenter.common.util.AcThreadPoolUtils
import java.lang.ref.WeakReference

/**
 * One instance is bound to a single appId, and every config lookup and cache read below uses that
 * appId.
 */
class InnerAccountClient(private val mContext: Context, val appId: String) :
    AccountClientBase(mContext) {

    /**
     * Used both as the log tag and as the scheduler's name.
     */
    private val TAG = "AcInnerAccountClient"

    /**
     * AuthRequestApi and RefreshTokenApi are used as singletons, while ProfileApi is constructed
     * on first access; Kotlin's default lazy is synchronized, so concurrent first use yields one
     * value.
     */
    private val tokenCache: Lazy<AuthRequestApi> = lazy { AuthRequestApi }
    private val refreshCache: Lazy<RefreshTokenApi> = lazy { RefreshTokenApi }
    private val idCache: Lazy<ProfileApi> = lazy { ProfileApi() }

    /**
     * Runs all three async flows (account info, login, refresh) with a trace id and the caller's
     * callback.
     */
    private val scheduler = AcAccountScheduler(TAG, appId);

    /**
     * The timeout is read once at construction and falls back to DEFAULT_REQ_TIMEOUT when no
     * config is registered for appId; getAccountToken also uses it as its blocking limit.
     */
    init {
        //设置超时
        scheduler.setTimeout(AcAccountManager.getConfig(appId)?.getTimeout() ?: AcAccountConfig.DEFAULT_REQ_TIMEOUT);
    }

    /**
     * Checks for pending trace uploads first, then runs the profile request on the scheduler under
     * a fresh trace id.
     */
    override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo>>) {
        val env = EnvPreferenceStore.getInstance(mContext)
        AcChainManager.checkUpload(mContext, env)

        val traceId = AcTraceHelper.createTraceId()

        scheduler.executeAsync("REQUEST_ACCOUNT_INFO",
            traceId,
            callback) { innerCallback ->
            val config = AcAccountManager.getConfig(appId)
            // Without a config the request goes out with an empty appKey rather than failing here.
            val appKey = config?.getAppKey() ?: ""
            idCache.value.requestProfile(
                mContext,
                appId,
                appKey,
                traceId
            ) {
                AcLogUtil.i(TAG, "getAccountInfo response ${it.code}, appId: ${appId}, traceId: ${traceId}")
                innerCallback.call(it)
            }
        }
    }

    /**
     * Synchronous wrapper over getAccountTokenAsync, so it carries all of that method's clearing,
     * login and refresh side effects.
     */
    @WorkerThread
    override fun getAccountToken(): AcApiResponse<AcAccountToken> {

        // blocking call, must not run on the main thread
        if (AcThreadPoolUtils.isMainThread()) {
            // Waiting here would block the UI thread for up to the timeout, so the call returns
            // GET_TOKEN_IN_MAIN_ERROR at once.
            AcLogUtil.e(TAG, "getAccountToken error: main thread")
            return AcApiResponse(ResponseEnum.GET_TOKEN_IN_MAIN_ERROR.code, ResponseEnum.GET_TOKEN_IN_MAIN_ERROR.remark, null)
        }

        // runInBlock hands the block a submitter, and the async callback delivers its response
        // through it; a null result from runInBlock becomes ERROR_UNKNOWN_INNER_ERROR instead of a
        // null return.
        val response: AcApiResponse<AcAccountToken> = AcThreadPoolUtils.runInBlock(scheduler.getTimeout()) {
            getAccountTokenAsync(object : AcCallback<AcApiResponse<AcAccountToken>> {
                override fun call(response: AcApiResponse<AcAccountToken>) {
                    it.submit(response)
                }
            })
        } ?: AcApiResponse(ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.code, ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.remark)

        AcLogUtil.i(TAG, "getAccountToken response on thread: ${Thread.currentThread().id}, code: ${response.code}, appId: ${appId}")

        // The trace upload check runs after the token is obtained, so it does not delay the
        // result.
        val env = EnvPreferenceStore.getInstance(mContext)
        AcChainManager.checkUpload(mContext, env)
        return response
    }

    /**
     * Branch order matters: login status 1 is checked first, then status 2, then an account
     * change, then expiry; a later branch is reached only when every earlier one was skipped.
     */
    override fun getAccountTokenAsync(callback: AcCallback<AcApiResponse<AcAccountToken>>) {

        val loginStatus = AccountStatusUtils.getLoginStatus(mContext)
        val r1 = tokenCache.value.getLocalAuth(mContext, appId)
        AcLogUtil.s(TAG, "getAccountTokenAsync cache ${AcJsonUtils.toJson(r1)}, appId: ${appId}")
        AcLogUtil.i(TAG, "loginStatus ${loginStatus}, has cache? ${r1.isSuccess}")

        // callback after login or refresh
        val c3 = object : AcCallback<AcApiResponse<AcAccountToken>> {
            override fun call(response: AcApiResponse<AcAccountToken>) {
                AcLogUtil.s(TAG, "getAccountTokenAsync callback ${AcJsonUtils.toJson(response)}, appId: ${appId}")
                AcLogUtil.i(TAG, "getAccountTokenAsync callback code: ${response.code}, data is null? ${response.data == null}")
                if (response.isSuccess) {
                    callback.call(response)
                } else {
                    callback.call(
                        AcApiResponse(
                            ResponseEnum.ERROR_NOT_AUTH.code,
                            ResponseEnum.ERROR_NOT_AUTH.remark
                        )
                    )
                }
            }
        }

        // Status 1 with no usable cache starts a login without showing a page.
        if (loginStatus == 1 && !r1.isSuccess) {
            AcLogUtil.i(TAG, "getAccountTokenAsync to login")
            login(mContext, false, c3)
            return;
        }

        // Status 2 with cached auth clears it and reports not authorized; status 2 without a cache
        // falls through to the final ERROR_NOT_AUTH.
        if (loginStatus == 2 && r1.isSuccess && r1.data != null) {
            AcLogUtil.i(TAG, "getAccountTokenAsync， ac logout, clear")
            AcRequestHelper.clearAuthData(mContext)
            callback.call(
                AcApiResponse(
                    ResponseEnum.ERROR_NOT_AUTH.code,
                    ResponseEnum.ERROR_NOT_AUTH.remark
                )
            )
            return
        }

        if (r1.isSuccess && r1.data != null) {
            // user may login another account, but authCache is not changed
            if (AccountStatusUtils.isAccountChanged(mContext)) {
                AcLogUtil.i(TAG, "getAccountToken but account changed, clear authCache and login")
                AcRequestHelper.clearAuthData(mContext)
                login(mContext, false, c3)
                return
            }
            // check cache time
            val refreshTokenExp = r1.data?.refreshTokenExp ?: 0L
            // The advance values are multiplied by 1000 before being subtracted from expirations
            // that are compared with currentTimeMillis. For example, accessTokenExp
            // 1,700,000,000,000 with accessTokenRfAdv 300 gives a threshold of 1,699,999,700,000,
            // i.e. a refresh 300,000 ms early.
            val refreshTokenRfAdv = (r1.data?.refreshTokenRfAdv ?: 0L) * 1000
            val accessTokenExp = r1.data?.accessTokenExp ?: 0L
            val accessTokenRfAdv = (r1.data?.accessTokenRfAdv ?: 0L) * 1000

            val refreshTokenExpTime = refreshTokenExp - refreshTokenRfAdv
            val accessTokenExpTime = accessTokenExp - accessTokenRfAdv

            // A negative threshold, such as an expiration of 0 with a nonzero advance, returns the
            // cache unchanged with no refresh. This runs before the zero check below.
            if (refreshTokenExpTime < 0 || accessTokenExpTime < 0) {
                AcLogUtil.i(TAG, "getAccountTokenAsync expTime is null, return")
                callback.call(toTokenResponse(r1))
                return
            }

            // Reached only when both expirations are 0 and both advances are 0 as well, since
            // otherwise the branch above returned.
            if (refreshTokenExp == 0L && accessTokenExp == 0L) {
                AcLogUtil.i(TAG, "getAccountTokenAsync refreshTokenExp=0 ,  to refresh")
                requestRefreshToken(mContext, false, c3)
                return
            }
            val cacheTime = System.currentTimeMillis()


            AcLogUtil.d(TAG, "now ${cacheTime}, refreshTokenGap ${refreshTokenExpTime}, accessTokenGap ${accessTokenExpTime}")

            // The refresh token is checked first, because once it has passed only a login helps.
            // With now 1000: a refresh threshold of 900 leads to login; 5000 and 800 lead to a
            // refresh; 5000 and 2000 return the cache.
            if (cacheTime >= refreshTokenExpTime) {
                AcLogUtil.i(TAG, "getAccountTokenAsync rf exp, to login")
                login(mContext, false, c3)
            } else if (cacheTime >= accessTokenExpTime) {
                AcLogUtil.i(TAG, "getAccountTokenAsync ac exp, to refresh")
                requestRefreshToken(mContext, false, c3)
            } else {
                AcLogUtil.i(TAG, "getAccountTokenAsync callback finish")
                callback.call(toTokenResponse(r1))
            }
            return
        } else {
            AcLogUtil.i(TAG, "getAccountTokenAsync no cache")
        }

        // Reached when the cache is missing, unsuccessful or has null data; no login is attempted
        // on this path.
        callback.call(AcApiResponse(ResponseEnum.ERROR_NOT_AUTH.code, ResponseEnum.ERROR_NOT_AUTH.remark))
    }

    /**
     * Synchronous read of the locally stored profile id, with no scheduler, timeout or main-thread
     * check.
     */
    override fun getId(): AcApiResponse<String> {
        val response = idCache.value.getProfileId(mContext, appId)
        AcLogUtil.i(TAG, "getId response on ${Thread.currentThread().id}, code: ${response.code}, appId: ${appId}")
        return response;
    }

    /**
     * Clears the auth cache as a side effect on status 2 or an account change; otherwise it tests
     * only for non-null cached data, not success or expiry.
     */
    override fun isTokenExist(): Boolean {
        var loginStatus = AccountStatusUtils.getLoginStatus(mContext)
        if (loginStatus == 2) {
            AcLogUtil.i(TAG, "isTokenExist， ac logout, clear")
            AcRequestHelper.clearAuthData(mContext)
            return false;
        }

        if (AccountStatusUtils.isAccountChanged(mContext)) {
            AcLogUtil.i(TAG, "isTokenExist， ac changed, clear")
            AcRequestHelper.clearAuthData(mContext)
            return false;
        }
        val r1 = tokenCache.value.getLocalAuth(mContext, appId)
        val isExist = r1.data != null
        AcLogUtil.i(TAG, "isTokenExist ${isExist}")
        return isExist
    }

    /**
     * Same as loginWithParam with no extra login parameters.
     */
    override fun login(context: Context, isShowPage: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        AcLogUtil.i(TAG, "common login")
        this.loginWithParam(context, isShowPage, null, callback)
    }

    /**
     * Records a start event on a new trace chain before scheduling, and the matching end event
     * when the response arrives.
     */
    override fun loginWithParam(context: Context, isShowPage: Boolean, param: AcLoginParam?, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        AcLogUtil.i(TAG, "loginWithParam request == $param")
        val startTime: Long = System.currentTimeMillis()
        val traceId = AcTraceHelper.createTraceId()
        val config = AcAccountManager.getConfig(appId)
        val chain = AcChainManager.createChain(traceId, appId)

        // Closes the chain, flagged by failure, before forwarding the response unchanged; only
        // calls from getAccountTokenAsync remap failures, through c3.
        val loginComplete = object : AcCallback<AcApiResponse<AcAccountToken>> {
            override fun call(response: AcApiResponse<AcAccountToken>) {

                val appKey: String = config?.getAppKey() ?: ""
                chain.add(
                    mContext,
                    AcTraceHelper.mapOfBizResponse(appId, appKey, response.code, response.msg),
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    "AcInnerAccountClient_login_response",
                    "end",
                    null,
                    AcTraceHelper.mapOfAccountToken(response.data).toString(),
                    response.isSuccess
                )
                val env = EnvPreferenceStore.getInstance(mContext)
                AcChainManager.closeChain(mContext, env, traceId, !response.isSuccess)
                callback.call(response)
            }
        }

        val appKey: String = config?.getAppKey() ?: ""
        chain.add(
            mContext,
            AcTraceHelper.mapOfBizRequest(appId, appKey),
            startTime,
            System.currentTimeMillis(),
            "AcInnerAccountClient_login",
            "start",
            mapOf("isShowPage" to isShowPage.toString()).toString(),
            null
        )

        // Requests from an Activity context and from other contexts run under different scheduler
        // request names.
        val context_flag = if (context is Activity) "1" else "0";

        scheduler.executeAsync("REQUEST_AUTH_SIGN_IN_${context_flag}",
            traceId,
            loginComplete) { innerCallback ->

            val weakReference = WeakReference(context)
            tokenCache.value.requestAuth(
                mContext,
                weakReference,
                traceId,
                config?.getAppId() ?: "",
                config?.getAppKey() ?: "",
                isShowPage,
                param
            ) {
                AcLogUtil.i(TAG, "login response ${it.code}, appId: ${appId}, traceId: ${traceId}")
                innerCallback.call(toTokenResponse(it))
            }
        }
    }

    /**
     * The public refresh passes isRefreshOldToken as true, while refreshes started by
     * getAccountTokenAsync pass false.
     */
    override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        requestRefreshToken(mContext, true, callback)
    }

    /**
     * Same chain pattern as loginWithParam: a start event, the request on the scheduler, then an
     * end event and closeChain before the callback.
     */
    private fun requestRefreshToken(context: Context, isRefreshOldToken: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        val traceId = AcTraceHelper.createTraceId()
        val config = AcAccountManager.getConfig(appId)
        val chain = AcChainManager.createChain(traceId, appId)
        val startTime: Long = System.currentTimeMillis()

        val refreshComplete = object : AcCallback<AcApiResponse<AcAccountToken>> {
            override fun call(response: AcApiResponse<AcAccountToken>) {

                val appKey: String = config?.getAppKey() ?: ""
                chain.add(
                    context,
                    AcTraceHelper.mapOfBizResponse(appId, appKey, response.code, response.msg),
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    "AcInnerAccountClient_refreshToken_response",
                    "end",
                    null,
                    AcTraceHelper.mapOfAccountToken(response.data).toString(),
                    response.isSuccess
                )
                // The end event is added with the passed context, but the chain is closed with
                // mContext.
                val env = EnvPreferenceStore.getInstance(mContext)
                AcChainManager.closeChain(mContext, env, traceId, !response.isSuccess)
                callback.call(response)
            }
        }
        val appKey: String = config?.getAppKey() ?: ""
        chain.add(
            context,
            AcTraceHelper.mapOfBizRequest(appId, appKey),
            startTime,
            System.currentTimeMillis(),
            "AcInnerAccountClient_refreshToken",
            "start",
            null,
            null
        )

        scheduler.executeAsync("REQUEST_REFRESH_TOKEN",
            traceId,
            refreshComplete) { innerCallback ->
            refreshCache.value.refreshToken2(
                context, config?.getAppId() ?: "",
                config?.getAppKey() ?: "",
                traceId,
                isRefreshOldToken
            ) {
                AcLogUtil.i(TAG, "refreshToken response ${it.code}, appId: ${appId}, traceId: ${traceId}")
                // The AuthResponse is converted before it reaches refreshComplete, so callers only
                // ever see AcAccountToken results.
                innerCallback.call(toTokenResponse(it))
            }

        }
    }

    /**
     * On success the data must be non-null, since each field read uses !! and would throw; a null
     * id becomes an empty string. On failure the code and msg are kept and the data is dropped.
     */
    private fun toTokenResponse(response: AcApiResponse<AuthResponse>): AcApiResponse<AcAccountToken> {
        return if (response.isSuccess) {
            AcApiResponse(
                response.code,
                data = AcAccountToken(
                    response.data!!.accessToken,
                    response.data!!.deviceId,
                    response.data!!.id ?: "",
                    response.data!!.brand,
                    response.data!!.country,
                    response.data!!.idc,
                )
            )
        } else {
            AcApiResponse(
                response.code,
                response.msg
            )
        }
    }
}

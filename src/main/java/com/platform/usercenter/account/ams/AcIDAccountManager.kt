/*
 * Singleton account manager that sets up the account SDK on the main thread and hands out clients,
 * login status, legacy token calls and logout-callback registration. Callers reach it through
 * instance, which is backed by InstanceHolder, and must call init first. init stores the
 * application context that getClient, getAccountLoginStatus and refreshOldToken rely on, and the
 * config that getConfig returns. Logout callbacks are kept in a list owned by
 * AcIDAccountOperateReceiver, not in this class.
 */
package com.platform.usercenter.account.ams

import android.content.Context
import android.content.Intent

import androidx.annotation.Keep

import com.calnotec.AccountClientWrapper
import com.calnotec.AccountStatusUtils
import com.calnotec.EnvPreferenceStore
import com.calnotec.OldAccountClient
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig
import com.heytap.usercenter.accountsdk.helper.AccountHelper
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.broadcast.AcIDAccountOperateReceiver
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.constants.AccountLoginStatus
import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcThreadPoolUtils

@Keep
open class AcIDAccountManager : AcIAccountManager() {

    companion object {
        private const val TAG = "AcIDAccountManager"

        @JvmStatic
        val instance: AcIDAccountManager
            get() = InstanceHolder.instance
    }

    /**
     * Set only by the first init call and never replaced afterwards; while it is still null,
     * getClient throws.
     */
    private var appContext: Context? = null
    private var idConfig: AcAccountConfig? = null

    fun getConfig(): AcAccountConfig? {
        return idConfig
    }

    /**
     * Wraps the setup in AcThreadPoolUtils.runInBlock with the configured timeout and posts it to
     * the main thread, which calls it.submit(null) when done. The SDK is configured only when
     * AccountAgentClient has no config yet, so a repeated run leaves an existing config untouched.
     */
    private fun initInMain(context: Context, timeout: Long) {
        AcThreadPoolUtils.runInBlock(timeout) {
            AcLogUtil.i(TAG, "ready to init in main thread")
            AcThreadPoolUtils.runOnMainThread {
                if (AccountAgentClient.get().config == null) {
                    val config = AccountSDKConfig.Builder().context(context).create()
                    AccountAgentClient.get().init(config)
                }
                AcLogUtil.i(TAG, "init in main thread finish")
                it.submit(null)
            }
        }
    }

    override fun init(context: Context, idConfig: AcAccountConfig) {
        // Only the first call stores the context and runs the main-thread setup; later calls just
        // replace idConfig and run the helper init again.
        if (this.appContext == null) {
            this.appContext = context.applicationContext
            initInMain(context.applicationContext, idConfig.timeout)
        }
        this.idConfig = idConfig
        // Runs after appContext is assigned, so even on the first call it receives the stored
        // application context rather than null.
        AcAppHelper.init(appContext)
        EnvPreferenceStore.enable = true
        AcLogUtil.i(TAG, "init by appId: \${config.appId}")
    }

    override fun getAccountLoginStatus(): AccountLoginStatus {
        val status: Int = AccountStatusUtils.getLoginStatus(appContext)
        AcLogUtil.i(TAG, "getAccountLoginStatus $status")
        // Codes 1 and 2 are taken as final. Any other value, for example 0, falls back to asking
        // AccountAgent directly.
        return if (status == 1) {
            AccountLoginStatus.LOGIN
        } else if (status == 2) {
            AccountLoginStatus.LOGOUT
        } else {
            if (AccountAgent.isLogin(appContext, "")) {
                AccountLoginStatus.LOGIN
            } else {
                AccountLoginStatus.LOGOUT
            }
        }
    }

    override fun getAccountSettingIntent(context: Context): Intent? {
        return AccountHelper.getUserCenterIntent(context)
    }

    override fun getClient(appId: String): IAcAccountClient {
        // Throws IllegalStateException when init has not stored a context yet; otherwise each call
        // builds a new wrapper for the given appId.
        return AccountClientWrapper(appContext?.takeIf { true } ?: throw IllegalStateException("Please init context first!"), appId)
    }

    @Deprecated("")
    override fun getOldToken(context: Context): String? {
        AcLogUtil.i(TAG, "getOldToken")
        return AccountAgent.getToken(context, "")
    }

    @Deprecated("")
    override fun refreshOldToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        AcLogUtil.i(TAG, "refreshOldToken")
        val client = OldAccountClient.from(appContext)
        // Each call gets a fresh trace id, which is passed both to the executor and to the refresh
        // task so that they share it.
        val traceId = AcTraceHelper.createTraceId()
        client.executor.executeAsync("REQUEST_REFRESH_TOKEN", traceId, callback, OldAccountClient.RefreshTokenTask(traceId, client))
    }

    override fun registerLogoutCallback(callback: ILogoutCallback) {
        AcLogUtil.i(TAG, "registerLogoutCallback")
        AcIDAccountOperateReceiver.logoutCallbacks.add(callback)
    }

    override fun unregisterLogoutCallback(callback: ILogoutCallback) {
        AcLogUtil.i(TAG, "unregisterLogoutCallback")
        AcIDAccountOperateReceiver.logoutCallbacks.remove(callback)
    }

    override fun getVersionCode(): Int {
        return 10408
    }

    override fun getVersionName(): String {
        return "1.4.8"
    }

    override fun isOpen(): Boolean {
        return false
    }

    /**
     * As a Kotlin object, the holder creates the single manager the first time it is accessed.
     */
    object InstanceHolder {
        @JvmField
        val instance: AcIDAccountManager = AcIDAccountManager()
    }
}

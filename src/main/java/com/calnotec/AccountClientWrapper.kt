/*
 * Routes every account call to one of three backing clients, chosen anew on each call by
 * withClient. A guest session client is used whenever either account SDK reports guest mode. A
 * provider-based client is used when a binder provider exists. Otherwise the shared
 * OldAccountClient singleton is used, after an OP agent has been loaded and registered where the
 * device needs one. Each public method passes an error lambda and an action lambda, and exactly
 * one of them runs per call; synchronous methods capture their result in a local variable that the
 * chosen lambda assigns.
 */
package com.calnotec

import android.content.Context
import android.content.pm.PackageManager
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.AccountAgentInterface
import com.platform.usercenter.account.ams.AcAccountConfig
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.constants.AcConstants
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.tools.os.UCRuntimeEnvironment

class AccountClientWrapper(
    private val context: Context,
    private val appId: String
) : IAcAccountClient {
    /**
     * This is set only by a successful initOpAgent. While it is null, every call on an OP device
     * repeats the package check and the init attempt.
     */
    private var opAgent: AccountAgentInterface? = null
    /**
     * Both clients are lazy, so each is built on its first use and then reused for the lifetime of
     * this wrapper.
     */
    private val guestClient = lazy { DefaultSessionFactory() }
    private val opClient = lazy { ApiClientFactory(context) }

    private fun withClient(onError: (code: Int, msg: String) -> Unit, action: (IAcAccountClient) -> Unit) {
        // Guest mode is checked first, so it wins even when a binder provider also exists.
        if (AcAccountManager.isGuest() || AccountAgent.isGuest(null)) {
            // guest
            action(guestClient.value)
            return
        }
        if (BinderProvider.isProviderExist(context)) {
            action(opClient.value)
            return
        }

        if (opAgent == null && ApkUtils.isOpDevice()) {
            // the op agent is only tried when the ops account package is installed
            var opsAccountInstalled = true
            try {
                val pm = context.packageManager
                // getPackageInfo throws when the package is absent, and any exception here counts
                // as not installed.
                pm.getPackageInfo(AcConstants.PACKAGE_NAME_OPS_ACCOUNT, PackageManager.GET_ACTIVITIES)
            } catch (e: Exception) {
                opsAccountInstalled = false
            }

            if (opsAccountInstalled) {
                AcLogUtil.i(TAG, "try to init opAgent")
                // An init failure ends the call with ERROR_GET_OP_AGENT_ERROR. When the package is
                // missing, the call instead falls through to the old client with no agent
                // registered.
                if (!initOpAgent()) {
                    val re = ResponseEnum.ERROR_GET_OP_AGENT_ERROR
                    onError(re.code, re.remark)
                    return
                }
            }
        }

        val config = AcAccountManager.getConfig(appId)
        // The timeout comes from the per-appId config, and the default applies when there is no
        // config or it holds a null timeout. It is written onto the singleton's scheduler, so it
        // also affects every later user of that instance.
        val delay = config?.timeout ?: AcAccountConfig.DEFAULT_REQ_TIMEOUT
        OldAccountClient.getInstance(context).scheduler.timeout = delay
        // 不支持Provider，走账号Agent方式
        action(OldAccountClient.getInstance(context))
    }

    override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo>>) {
        withClient({ code, msg ->
            callback.call(AcApiResponse(code, msg))
        }, { client ->
            client.getAccountInfo(callback)
        })
    }

    override fun getAccountToken(): AcApiResponse<AcAccountToken> {
        // This placeholder is always overwritten, because withClient runs either the error lambda
        // or the action lambda.
        var re = ResponseEnum.ERROR_UNKNOWN_CLIENT_ERROR
        var response = AcApiResponse<AcAccountToken>(re.code, re.remark)
        withClient({ code, msg ->
            response = AcApiResponse(code, msg)
        }, { client ->
            response = client.getAccountToken()
        })
        return response
    }

    override fun getAccountTokenAsync(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        withClient({ code, msg ->
            callback.call(AcApiResponse(code, msg))
        }, { client ->
            client.getAccountTokenAsync(callback)
        })
    }

    override fun getH5Token(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        withClient({ code, msg ->
            callback.call(AcApiResponse(code, msg))
        }, { client ->
            client.getH5Token(callback)
        })
    }

    override fun getId(): AcApiResponse<String> {
        var re = ResponseEnum.ERROR_UNKNOWN_CLIENT_ERROR
        var response = AcApiResponse<String>(re.code, re.remark)
        withClient({ code, msg ->
            response = AcApiResponse(code, msg)
        }, { client ->
            response = client.getId()
        })
        return response
    }

    override fun getSdkToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        withClient({ code, msg ->
            callback.call(AcApiResponse(code, msg))
        }, { client ->
            client.getSdkToken(callback)
        })
    }

    override fun isTokenExist(): Boolean {
        var res = false
        // The error path yields false, the same result as when no token exists.
        withClient({ _, _ ->
            res = false
        }, { client ->
            res = client.isTokenExist()
        })
        return res
    }

    override fun login(context: Context, isShowPage: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        withClient({ code, msg ->
            callback.call(AcApiResponse(code, msg))
        }, { client ->
            client.login(context, isShowPage, callback)
        })
    }

    override fun loginWithParam(
        context: Context,
        isShowPage: Boolean,
        loginParam: AcLoginParam?,
        callback: AcCallback<AcApiResponse<AcAccountToken>>
    ) {
        withClient({ code, msg ->
            callback.call(AcApiResponse(code, msg))
        }, { client ->
            client.loginWithParam(context, isShowPage, loginParam, callback)
        })
    }

    override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        withClient({ code, msg ->
            callback.call(AcApiResponse(code, msg))
        }, { client ->
            client.refreshToken(callback)
        })
    }

    override fun switchEnv(env: Int, isOpOverSea: Boolean?): Boolean {
        var res = false
        // Errors are dropped, so a failed client selection simply returns false.
        withClient({ _, _ ->
        }, { client ->
            res = client.switchEnv(env, isOpOverSea)
        })
        return res
    }

    private fun initOpAgent(): Boolean {
        val config = AcAccountManager.getConfig(appId)
        val opHeytap = config?.isOpHeytap ?: false
        UCRuntimeEnvironment.init(context)
        AcLogUtil.i(TAG, "initOpAgent，try to initial opAgent, isHt? $opHeytap")
        try {
            // The exp flag or isOpHeytap selects OPAccountAgentWrapper, whose constructor gets the
            // negation of isOpHeytap. For example, an exp device with isOpHeytap false passes
            // true.
            opAgent = if (UCRuntimeEnvironment.sIsExp || opHeytap) {
                AcLogUtil.i(TAG, "initOpAgent，try to init opAccount")
                (Class.forName("com.heytap.OPAccountAgentWrapper")
                    .getConstructor(Boolean::class.java)
                    .newInstance(!opHeytap)) as AccountAgentInterface
            } else {
                AcLogUtil.i(TAG, "initOpAgent，try to init opOwn")
                (Class.forName("com.heytap.opsdk.OPOwnAccountAgentWrapper")
                    .newInstance()) as AccountAgentInterface
            }
            // Registration runs only after the reflective construction and cast succeed. A missing
            // class or failed cast is caught below as a Throwable, which leaves opAgent null.
            AccountAgent.register(context, opAgent)
            return true
        } catch (e: Throwable) {
            // 只要是异常都认为opAgent不存在
            AcLogUtil.e(TAG, "find opAgent error! $e")
        }
        // Returning false makes withClient report the error to the caller instead of using the old
        // client.
        return false
    }

    companion object {
        private const val TAG = "AcClientWrapper"
    }
}

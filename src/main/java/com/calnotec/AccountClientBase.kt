/*
 * Base account client that sends H5 and SDK token requests through the OldAccountClient scheduler
 * and switches the account environment. Each token call creates a new trace id. That id goes to
 * the scheduler and to the AccountTokenRequest under the key REQUEST_GET_ACCOUNT. switchEnv first
 * settles the overseas flag, stores it in EnvPreferenceStore and pushes it to AccountEnvSwitch by
 * reflection. It then rebuilds the AccountAgentClient config with the mapped environment.
 */
package com.calnotec

import android.content.Context
import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.basic.provider.UCCommonXor8Provider
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.os.UCRuntimeEnvironment

abstract class AccountClientBase(val mContext: Context) : IAcAccountClient {

    fun applyEnvSwitch(env: Int, isOpOverSea: Boolean?) {
        // AccountEnvSwitch is looked up by reflection; failures are only logged.
        try {
            // The class needs a public no-argument constructor and a setEnv(int, boolean) method.
            // A null isOpOverSea cannot fill the primitive parameter, so invoke throws and the
            // catch only logs it.
            val clazz = Class.forName("com.platform.usercenter.env.AccountEnvSwitch")
            clazz.getMethod(
                "setEnv",
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType
            ).invoke(clazz.newInstance(), env, isOpOverSea)
        } catch (e: Throwable) {
            AcLogUtil.e(tag, "find AccountEnvSwitch error! $e")
        }
    }

    /**
     * Holds the runtime simple class name, so log lines show the concrete subclass name.
     */
    val tag = javaClass.simpleName

    final override fun getH5Token(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        AcLogUtil.i(tag, "getH5Token")
        val client = OldAccountClient[mContext]
        val traceId = AcTraceHelper.createTraceId()
        client.scheduler.executeAsync("REQUEST_GET_ACCOUNT", traceId, callback, OldAccountClient.AccountTokenRequest(client, traceId))
    }

    final override fun getSdkToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        AcLogUtil.i(tag, "getSdkToken")
        val client = OldAccountClient[mContext]
        val traceId = AcTraceHelper.createTraceId()
        client.scheduler.executeAsync("REQUEST_GET_ACCOUNT", traceId, callback, OldAccountClient.AccountTokenRequest(client, traceId))
    }

    override fun switchEnv(env: Int, isOpOverSea: Boolean?): Boolean {
        // With no flag given, overseas mode is derived. It is true only when isRed holds,
        // UCRuntimeEnvironment.sIsExp is set and the package named by the provider has version
        // code 82800 or higher.
        val overSea = if (isOpOverSea == null) {
            val isRed = UCDeviceInfoUtil.isRed(mContext) &&
                    UCRuntimeEnvironment.sIsExp &&
                    ApkInfoHelper.getVersionCode(mContext, UCCommonXor8Provider.getPkgnameOpHtXor8()) >= 82800
            AcLogUtil.i(tag, "set isOverseaOp $isRed")
            EnvPreferenceStore.getInstance(mContext).setDefaultEnv(isRed)
            applyEnvSwitch(env, isRed)
            isRed
        } else {
            EnvPreferenceStore.getInstance(mContext).setDefaultEnv(isOpOverSea)
            applyEnvSwitch(env, isOpOverSea)
            isOpOverSea
        }
        // Maps the caller's env number to an SDK environment, e.g. 2 gives ENV_TEST_3, while 0, 5
        // or any unlisted value falls back to ENV_RELEASE.
        val realEnv = when (env) {
            1 -> AccountSDKConfig.ENV.ENV_TEST_1
            2 -> AccountSDKConfig.ENV.ENV_TEST_3
            3 -> AccountSDKConfig.ENV.ENV_DEV
            4 -> AccountSDKConfig.ENV.ENV_PRE
            else -> AccountSDKConfig.ENV.ENV_RELEASE
        }
        // Reinitialises only when the agent already holds a config. Otherwise only the stored
        // default and the reflective switch change.
        AccountAgentClient.get().config?.let {
            AccountAgentClient.get().init(
                it.newBuilder().context(mContext).env(
                    realEnv
                ).setOverseaOp(overSea).create()
            )
        }
        // Logs the flag as it was passed, which may be null, not the resolved overSea value.
        AcLogUtil.i(
            tag,
            "switchEnv env: $env, realEnv: $realEnv, isOpOverSea: $isOpOverSea"
        )
        return false
    }
}

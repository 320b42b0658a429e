/*
 * Turns the legacy SDK's sign-in account callback into one AcApiResponse passed to an AcCallback.
 * The start and loading events only log the request name and trace id. On finish it first
 * re-initialises AccountAgentClient from the client's config when one exists. It then reports
 * REMOTE_DATA_NULL for missing data, SUCCESS with an AcAccountToken when a token is present, or a
 * mapped error code and message otherwise.
 */
package com.calnotec

import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcLogUtil

/**
 * Turns the legacy SDK's sign-in account result into an account token response.
 */
internal class OldAccountTokenCallback(
    private val callback: AcCallback<Any>,
    private val client: OldAccountClient,
    private val requestName: String,
    private val traceId: String
) : AccountNameTask.onReqAccountCallback<SignInAccount> {
    override fun onReqStart() {
        AcLogUtil.i("AcOldAccountClient", "request $requestName start..traceId: $traceId")
    }

    override fun onReqLoading() {
        AcLogUtil.i("AcOldAccountClient", "request $requestName loading..traceId: $traceId")
    }

    override fun onReqFinish(data: SignInAccount?) {
        // This runs before any result is reported, so re-initialisation happens even on null or
        // failed results; a null config skips it.
        client.getSdkConfig()?.also {
            AccountAgentClient.get().init(it)
        }
        AcLogUtil.s("AcOldAccountClient", "request $requestName finish, data: $data，traceId: $traceId")
        AcLogUtil.i("AcOldAccountClient", "request $requestName finish, data is null? ${data == null}，traceId: $traceId")
        if (data == null) {
            return callback.call(
                AcApiResponse(
                    ResponseEnum.REMOTE_DATA_NULL.code,
                    ResponseEnum.REMOTE_DATA_NULL.remark,
                    null
                )
            )
        }
        val token = data.token
        // A missing device id, ssoid or country becomes an empty string so the token can still be
        // built; only a null token counts as failure.
        val deviceId = data.deviceId ?: ""
        val ssoid = data.userInfo?.ssoid ?: ""
        val country = data.userInfo?.country ?: ""

        if (token != null) {
            AcLogUtil.i("AcOldAccountClient", "request $requestName success，traceId: $traceId")
            callback.call(
                AcApiResponse(
                    ResponseEnum.SUCCESS.code,
                    data = AcAccountToken(token, deviceId, ssoid, null, country, null)
                )
            )
        } else {
            // The legacy resultCode is translated by ResponseCodeMapper, and a null message
            // becomes an empty string.
            val code = ResponseCodeMapper.toResponseCode(data.resultCode)
            val msg = data.resultMsg ?: ""
            AcLogUtil.e(
                "AcOldAccountClient",
                "request $requestName fail, code: $code, msg: $msg，traceId: $traceId"
            )
            callback.call(
                AcApiResponse(
                    code,
                    msg,
                    null
                )
            )
        }
    }
}

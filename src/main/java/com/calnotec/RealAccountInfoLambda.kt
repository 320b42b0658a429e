/*
 * Wraps the legacy AccountAgent login check and account lookup as a function that takes a callback
 * and reports one AcApiResponse on each path. invoke answers ERROR_NOT_AUTH straight away when the
 * user is not logged in. Otherwise it starts getSignInAccount with AccountInfoCallback, which
 * later reports REMOTE_DATA_NULL, a mapped failure, or SUCCESS with an AcAccountInfo built from
 * the returned user info. The trace id passes into every log line on both sides.
 */
package com.calnotec

import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcLogUtil

/**
 * Checks the login state and fetches the signed-in account's info.
 */
internal class RealAccountInfoLambda(
    val client: OldAccountClient,
    val traceId: String
) : (AcCallback<Any>) -> Unit {
    override fun invoke(innerCallback: AcCallback<Any>) {
        // The local login check decides whether a remote lookup happens at all; a false result is
        // answered on the calling thread.
        val isLogin = AccountAgent.isLogin(client.getContext(), "")
        AcLogUtil.i("AcOldAccountClient", "realGetAccountInfo, isLogin? $isLogin，traceId: $traceId")
        if (!isLogin) {
            innerCallback.call(
                AcApiResponse(
                    ResponseEnum.ERROR_NOT_AUTH.code,
                    ResponseEnum.ERROR_NOT_AUTH.remark
                )
            )
        } else {
            // The response now arrives later, through AccountInfoCallback.onReqFinish, not from
            // this call.
            AccountAgent.getSignInAccount(client.getContext(), "", AccountInfoCallback(traceId, innerCallback))
        }
    }

    /**
     * Receives the getSignInAccount result and forwards it to the caller's callback, logging each
     * stage with the trace id.
     */
    class AccountInfoCallback(
        private val traceId: String,
        private val callback: AcCallback<Any>
    ) : AccountNameTask.onReqAccountCallback<SignInAccount> {
        override fun onReqStart() {
            AcLogUtil.i("AcOldAccountClient", "realGetAccountInfo start..traceId: $traceId")
        }

        override fun onReqLoading() {
            AcLogUtil.i("AcOldAccountClient", "realGetAccountInfo loading..traceId: $traceId")
        }

        override fun onReqFinish(data: SignInAccount?) {
            AcLogUtil.s("AcOldAccountClient", "request realGetAccountInfo finish, data: $data，traceId: $traceId")
            AcLogUtil.i(
                "AcOldAccountClient",
                "request realGetAccountInfo finish, data is null? ${data == null}，traceId: $traceId"
            )
            if (data == null) {
                return callback.call(
                    AcApiResponse(
                        ResponseEnum.REMOTE_DATA_NULL.code,
                        ResponseEnum.REMOTE_DATA_NULL.remark,
                        null
                    )
                )
            }
            // Login state is checked again on the returned data; a logged-out result is reported
            // as a mapped failure, not as success.
            if (!data.isLogin) {
                val code = ResponseCodeMapper.toResponseCode(data.resultCode)
                val msg = data.resultMsg ?: ""
                AcLogUtil.e(
                    "AcOldAccountClient",
                    "request realGetAccountInfo fail, code: $code, msg: $msg，traceId: $traceId"
                )
                return callback.call(
                    AcApiResponse(
                        code,
                        msg,
                        null
                    )
                )
            }
            AcLogUtil.i("AcOldAccountClient", "realGetAccountInfo success，traceId: $traceId")
            val userInfo = data.userInfo
            // The four constructor fields fall back to empty strings when userInfo is null, while
            // the optional fields set below stay null.
            val accountInfo = AcAccountInfo(
                (userInfo?.avatarUrl ?: ""),
                (userInfo?.userName ?: ""),
                (userInfo?.accountName ?: ""),
                (userInfo?.ssoid ?: "")
            )
            accountInfo.sex = userInfo?.gender
            accountInfo.classifyByAge = userInfo?.classifyByAge
            accountInfo.status = userInfo?.status
            accountInfo.maskedMobile = userInfo?.boundPhone
            accountInfo.maskedEmail = userInfo?.boundEmail
            accountInfo.country = userInfo?.country
            // True only when userInfo exists and does not ask for a name change; a null userInfo
            // gives false.
            accountInfo.isNameHasModified = userInfo != null && !userInfo.userNameNeedModify
            accountInfo.registerTime = userInfo?.registerTime
            callback.call(AcApiResponse(ResponseEnum.SUCCESS.code, ResponseEnum.SUCCESS.remark, accountInfo))
        }
    }
}

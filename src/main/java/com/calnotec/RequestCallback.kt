/*
 * Handles the profile IPC result: it logs the code, records it in the frequency controller, then
 * forwards it.
 */
package com.calnotec

import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.common.util.AcLogUtil

/**
 * @desc 回调结果记录频控
 */
internal class RequestCallback(
    val traceId: String,
    val strategyControl: FeqRequestController,
    val appId: String,
    val callback: AccountInfoInnerCallback
) : AcCallback<AcApiResponse<AcAccountInfo>> {

    override fun call(arg: AcApiResponse<AcAccountInfo>) {
        AcLogUtil.i("AcGetProfileApi", "requestBasicInfo response code: ${arg.code}，traceId: $traceId")
        // Records under the same ApiKeys key that requestProfile checked, so later checkFrequency
        // calls can see this result.
        this.strategyControl.record(ApiKeys.buildKey(appId), arg)
        callback.invoke(arg)
    }
}

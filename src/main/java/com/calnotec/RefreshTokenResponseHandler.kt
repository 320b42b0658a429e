/*
 * Wraps a refresh-token callback. It logs the response with its trace id and passes non-null data
 * with context and appId to AcRequestHelper.a. It then reports the response to the
 * FeqRequestController under the app's key and forwards it unchanged to the wrapped callback.
 */
package com.calnotec

import android.content.Context
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper

class RefreshTokenResponseHandler(
        private val traceId: String,
        private val context: Context,
        private val appId: String,
        private val feqController: FeqRequestController,
        private val callback: (AcApiResponse<AuthResponse>) -> Unit
) : (AcApiResponse<AuthResponse>) -> Unit {

    override fun invoke(response: AcApiResponse<AuthResponse>) {
        AcLogUtil.i(
                "AcRefreshTokenApi",
                "refreshToken response code: ${response.code}, data is null? ${response.data == null}, traceId: $traceId"
        )
        response.data?.let {
            AcRequestHelper.a(context, it, appId)
        }

        // Runs before the caller's callback, so the controller has already seen every response the
        // caller receives.
        feqController.onResponse(ApiKeys.forAppId(appId), response)
        callback.invoke(response)
    }
}

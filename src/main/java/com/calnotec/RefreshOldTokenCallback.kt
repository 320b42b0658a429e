/*
 * Callback that logs a refresh-old-token response's code and whether its data is null, under the
 * AcRefreshTokenApi tag.
 */
package com.calnotec

import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.common.util.AcLogUtil

class RefreshOldTokenCallback : AcCallback<Any?> {

    companion object {
        @JvmStatic
        fun logRefreshOldTokenResponse(response: AcApiResponse<*>) {
            AcLogUtil.i(
                    "AcRefreshTokenApi",
                    "refreshOldToken response code: ${response.code}, data is null? ${response.data == null}"
            )
        }
    }

    override fun call(response: Any?) {
        // A null or non-AcApiResponse argument makes this cast throw before anything is logged.
        logRefreshOldTokenResponse(response as AcApiResponse<*>)
    }
}

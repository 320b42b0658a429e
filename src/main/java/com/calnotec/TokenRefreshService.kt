/*
 * Declares the Retrofit endpoint that posts a token refresh request.
 */
package com.calnotec

import com.platform.account.net.netrequest.annotation.NoDynamicHost
import com.platform.account.net.netrequest.uc.CoreResponse
import com.platform.usercenter.account.ams.apis.beans.AcRefreshTokenResponse
import com.platform.usercenter.account.ams.apis.beans.RefreshTokenRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * @desc Token刷新去网络触发接口
 */
interface TokenRefreshService {

    /**
     * The caller supplies the auth headers as a map. The returned Call must be executed or
     * enqueued before any request is sent.
     */
    @POST("api/token/refresh")
    @NoDynamicHost
    fun refreshToken(
        @HeaderMap auth: Map<String, String>,
        @Body req: RefreshTokenRequest
    ): Call<CoreResponse<AcRefreshTokenResponse>>

}

/*
 * Retrofit declarations for posting a list of log lines to log/upload, with timestamp, random
 * number, package and signature headers. Both methods carry NoIntercept for HostInterceptor and
 * each returns a CoreResponse call. The only difference is that uploadByNoDynamicHost is also
 * marked NoDynamicHost, so callers choose between the two by which host handling they want.
 */
package com.platform.usercenter.account.ams.apis

import com.platform.account.net.netrequest.annotation.NoDynamicHost
import com.platform.account.net.netrequest.annotation.NoIntercept
import com.platform.account.net.netrequest.uc.CoreResponse

import interceptor.HostInterceptor

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LogUploadApi {

    @NoIntercept(HostInterceptor::class)
    @POST("log/upload")
    fun uploadByDynamicHost(
        @Header("Timestamp") timestamp: Long,
        @Header("Random-Number") randomNumber: Int,
        @Header("Package") myPackage: String,
        @Header("Sign") sign: String,
        @Body logs: List<String>
    ): Call<CoreResponse<Any>>

    @NoDynamicHost
    @NoIntercept(HostInterceptor::class)
    @POST("log/upload")
    fun uploadByNoDynamicHost(
        @Header("Timestamp") timestamp: Long,
        @Header("Random-Number") randomNumber: Int,
        @Header("Package") myPackage: String,
        @Header("Sign") sign: String,
        @Body logs: List<String>
    ): Call<CoreResponse<Any>>
}

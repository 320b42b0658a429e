/*
 * Sends a TrackRequest through one OkHttpClient shared by every instance and maps the result to an
 * HttpResponse. The companion object builds that client once, on first use of the class. It checks
 * whether the HttpDns and SnakeHost classes are present, then configures SSL from SslHelper,
 * 10-second timeouts and a cloud-control interceptor. sendRequest builds the URL and adds headers
 * to the per-instance Request.Builder. It then executes the call synchronously and converts
 * status, body and headers; any exception becomes a 400 response.
 */
package com.oplus.nearx.track.internal.upload.net.control

import android.content.Context
import android.net.SSLSessionCache
import com.heytap.httpdns.webkit.extension.api.HttpDnsNearX
import com.heytap.taphttp.env.SnakeHost
import com.oplus.nearx.track.internal.common.content.runIfEnabled
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.utils.LogHelper
import cloud.CloudCtrlUpdateInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import app.track.net.HttpDnsResolver
import app.track.net.SslHelper
import vd.HttpResponse
import vd.TrackRequest
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext

class OkHttpClientNetworkControl(appId: Long, trackRequest: TrackRequest) :
    BaseNetworkControl(appId, trackRequest) {

    /**
     * Held per instance so that applyHeaders and sendRequest fill the same builder before build().
     */
    private val requestBuilder = Request.Builder()

    override fun sendRequest(): HttpResponse {
        return try {
            val url = buildUrl()
            runIfEnabled {
                LogHelper.getLogger().debug(
                    "RequestNet_OKHttp",
                    "requestUrl=[$url]"
                )
            }
            applyHeaders()
            val isPost = trackRequest.method == "POST"
            // For a POST with a null body, post() is never called, so the builder keeps OkHttp's
            // default GET method.
            val request = if (isPost) {
                requestBuilder.url(url).apply {
                    trackRequest.body?.let {
                        // A null media type sends the bytes without a Content-Type taken from the
                        // body.
                        post(RequestBody.create(null, it))
                    }
                }.build()
            } else {
                requestBuilder.url(url).get().build()
            }

            val response = client.newCall(request).execute()

            val body = response.body
            // bytes() reads the whole body and closes it. contentLength can be -1 when the length
            // is unknown; 0 is used only when there is no body.
            val content = body?.bytes()
            val contentLength = body?.contentLength()

            // Empty value lists are dropped, and repeated headers are joined with ", ".
            val headers = response.headers
                .toMultimap()
                .mapNotNull { (k, v) -> if (!v.isNullOrEmpty()) k to v else null }
                .toMap()
                .mapValues { it.value.joinToString() }
                .toMutableMap()
            HttpResponse(
                response.code,
                response.message,
                headers,
                content ?: ByteArray(0),
                contentLength ?: 0,
                trackRequest.extras
            )
        } catch (e: Exception) {
            runIfEnabled {
                LogHelper.getLogger().warn(
                    "OkHttpClientNetwork",
                    "Request error $e, url = ${trackRequest.url}"
                )
            }
            // Any failure, such as an unreachable host or a timeout, yields code 400 with the
            // exception message, no headers and an empty body.
            HttpResponse(
                400, e.message ?: "", LinkedHashMap(), ByteArray(0), 0, trackRequest.extras
            )
        }
    }

    protected fun applyHeaders() {
        trackRequest.headers.entries.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }
        // A null sign still adds the header, with an empty value.
        requestBuilder.addHeader("sign", trackRequest.sign?:"")
    }

    companion object {
        /**
         * Both flags are set once in init below and only decide whether the custom DNS resolver is
         * installed.
         */
        private var httpDnsAvailable: Boolean = false
        private var snakeHostAvailable: Boolean = false
        private val client: OkHttpClient

        init {
            // Referencing the class throws a linkage error at runtime if the HttpDns library is
            // absent, and the Throwable catch turns that into false.
            httpDnsAvailable = try {
                HttpDnsNearX::class.java
                true
            } catch (e: Throwable) {
                false
            }
            snakeHostAvailable = try {
                // Reading the constant fails the same way when the SnakeHost class is missing.
                SnakeHost.HOST_RLS
                true
            } catch (e: Throwable) {
                false
            }

            val clientBuilder = OkHttpClient.Builder()
            val trustManager = SslHelper.getTrustManager()
            val sslFactory = if (trustManager != null) {
                SslHelper.createSslSocketFactory(trustManager, createSessionCache())
            } else {
                null
            }
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, null, null)

            // Without a trust manager the client keeps OkHttp's default SSL setup. With one, it
            // uses the SslHelper factory, or the default TLS context's factory if that was null.
            if (trustManager != null) {
                val factory = sslFactory ?: sslContext.socketFactory
                clientBuilder.sslSocketFactory(factory, trustManager)
            }

            // The HttpDns resolver is installed only when both optional libraries were found.
            if (httpDnsAvailable && snakeHostAvailable) {
                clientBuilder.dns(HttpDnsResolver())
            }

            // Write, read and connect timeouts are each 10000 ms, and CloudCtrlUpdateInterceptor
            // runs on every call made by this shared client.
            client = clientBuilder.writeTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .addInterceptor(CloudCtrlUpdateInterceptor())
                .build()
        }

        /**
         * Returns null when the cache directory or cache cannot be created, so the factory is then
         * built without a session cache.
         */
        private fun createSessionCache(): SSLSessionCache? {
            return try {
                SSLSessionCache(
                    TrackContext.getContext().getDir("track_sslcache", Context.MODE_PRIVATE)
                )
            } catch (t: Throwable) {
                null
            }
        }
    }
}

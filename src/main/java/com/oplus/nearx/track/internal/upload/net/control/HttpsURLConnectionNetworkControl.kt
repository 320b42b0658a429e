/*
 * Sends one TrackRequest over HttpsURLConnection and turns the outcome into an HttpResponse.
 * sendRequest first installs a process-wide default SSL socket factory. It then builds the URL
 * through buildUrl, opens the connection and applies headers. After connect it writes any POST
 * body and reads the status, body and headers. The connection field is assigned inside
 * sendRequest, and applyHeaders relies on it, so applyHeaders must run only after the connection
 * is opened; any exception becomes a 400 response carrying the exception message.
 */
package com.oplus.nearx.track.internal.upload.net.control

import android.content.Context
import android.net.SSLSessionCache
import com.oplus.nearx.track.internal.common.content.runIfEnabled
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.utils.LogHelper
import app.track.net.SslHelper
import vd.HttpResponse
import vd.TrackRequest
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.util.LinkedHashMap
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

class HttpsURLConnectionNetworkControl(appId: Long, trackRequest: TrackRequest) :
    BaseNetworkControl(appId, trackRequest) {

    private lateinit var connection: HttpsURLConnection

    /**
     * Returns null when the cache directory or cache cannot be created, so the socket factory is
     * then built without a session cache.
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

    /**
     * Uses the SslHelper factory when a trust manager exists and the factory is built; otherwise
     * it falls back to the default TLS context's factory. Either way it replaces the default for
     * all later HttpsURLConnection instances in the process.
     */
    private fun configureSslFactory() {
        val sslContext = SSLContext.getInstance("TLS")
        // Null arguments select the platform's default key managers, trust managers and random
        // source.
        sslContext.init(null, null, null)

        val trustManager = SslHelper.getTrustManager()
        val sslSocketFactory = if (trustManager != null) {
            SslHelper.createSslSocketFactory(trustManager, createSessionCache())
        } else {
            null
        }
        if (sslSocketFactory != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory)
        } else {
            setDefaultSocketFactory(sslContext)
        }
    }

    private fun setDefaultSocketFactory(sslContext: SSLContext) {
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
    }

    override fun sendRequest(): HttpResponse {
        return try {
            configureSslFactory()
            val url = buildUrl()
            val method = trackRequest.method
            val isPost = method == "POST"
            connection = url.openConnection() as HttpsURLConnection
            connection.requestMethod = method

            if (isPost) {
                connection.doOutput = true
                connection.doInput = true
            }

            applyHeaders()

            runIfEnabled {
                LogHelper.getLogger().debug(
                    "RequestNet_HttpConnection",
                    "requestUrl=[$url]"
                )
            }

            // The sign header must be set before connect(), because request properties cannot be
            // changed once connected; it is only added for a POST with a body.
            if (isPost) {
                val body = trackRequest.body
                if (body != null) {
                    connection.setRequestProperty("sign", trackRequest.sign)
                }
            }
            connection.connect()
            // The body is written after connect() and before responseCode is read, since reading
            // the response finishes the request.
            if (isPost) {
                val body = trackRequest.body
                if (body != null) {
                    val stream = DataOutputStream(connection.outputStream)
                    stream.write(body)
                    stream.flush()
                    stream.close()
                }
            }
            val code = connection.responseCode
            val msg = connection.responseMessage
            // Only status 200 reads inputStream; any other code, including other 2xx codes, reads
            // errorStream. errorStream can be null, which leaves content null and the body empty.
            val inputStream =
                if (connection.responseCode == HttpURLConnection.HTTP_OK) connection.inputStream else connection.errorStream
            val content = runCatching { inputStream?.use { it.readBytes() } }.getOrNull()
            // Drops the null key (the status line) and empty value lists, and joins multi-valued
            // headers with ", ", so [a, b] becomes "a, b".
            val headers = connection.headerFields
                .mapNotNull { (k, v) -> if (k != null && !v.isNullOrEmpty()) k to v else null }
                .toMap()
                .mapValues { it.value.joinToString() }
                .toMutableMap()
            HttpResponse(
                code, msg, headers,
                content ?: ByteArray(0),
                connection.contentLength.toLong(), trackRequest.extras
            )
        } catch (e: Exception) {
            runIfEnabled {
                LogHelper.getLogger().warn(
                    "TAPHTTP_DEFAULT_NetworkAdapter",
                    "Request error $e, url = ${trackRequest.url}"
                )
            }

            // A failure in any step, SSL setup included, yields code 400 with the exception
            // message, no headers, an empty body and length 0.
            HttpResponse(
                400, e.message ?: "", LinkedHashMap(), ByteArray(0), 0, trackRequest.extras
            )
        }
    }

    /**
     * Reads the lateinit connection, so calling it before sendRequest assigns connection throws
     * UninitializedPropertyAccessException.
     */
    protected fun applyHeaders() {
        trackRequest.headers.entries.forEach {
            connection.setRequestProperty(it.key, it.value)
        }
    }
}

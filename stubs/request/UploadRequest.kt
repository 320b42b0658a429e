/*
 * Stand-in for the NearX track SDK's upload requests: a JSON body POSTed to "<host>/track/upload"
 * (events) or "<host>/track/balance" (balance counts) with the app id and key, a time stamp and an
 * MD5 signature of key, time stamp, body and secret.
 */
package request

import app.track.net.NetworkControlFactory
import com.oplus.nearx.track.TrackApi
import vd.HttpResponse
import vd.TrackRequest
import java.security.MessageDigest

open class UploadRequest(private val appId: Long, private val path: String = "/track/balance") {

    fun upload(host: String, body: String): HttpResponse {
        val api = TrackApi.getInstance(appId)
        val bytes = body.toByteArray(Charsets.UTF_8)
        val timestamp = System.currentTimeMillis().toString()
        val sign = md5(api.getAppKey() + timestamp + body + api.getSecretKey())
        val request = TrackRequest(
            url = host.trimEnd('/') + path,
            urlParams = mapOf("appId" to appId.toString()),
            headers = mapOf(
                "Content-Type" to "application/json; charset=UTF-8",
                "appKey" to api.getAppKey(),
                "timestamp" to timestamp
            ),
            body = bytes,
            sign = sign
        )
        return NetworkControlFactory.createNetworkControl(appId, request).sendRequest()
    }

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}

class TrackUploadRequest(appId: Long) : UploadRequest(appId, "/track/upload")

/*
 * Chooses the upload transport for tracking requests. While useOkHttp is true, each call builds a
 * new OkHttpClientNetworkControl; otherwise it builds an HttpsURLConnectionNetworkControl. Both
 * get the same appId and request.
 */
package app.track.net

import com.oplus.nearx.track.internal.upload.net.control.HttpsURLConnectionNetworkControl
import com.oplus.nearx.track.internal.upload.net.control.NetworkControl
import com.oplus.nearx.track.internal.upload.net.control.OkHttpClientNetworkControl
import vd.TrackRequest

/*
 OkHttp uploading is enable by default.
 */
object NetworkControlFactory {
    private var useOkHttp = true

    fun createNetworkControl(appId: Long, trackRequest: TrackRequest): NetworkControl {
        return if (useOkHttp) {
            OkHttpClientNetworkControl(appId, trackRequest)
        } else {
            HttpsURLConnectionNetworkControl(appId, trackRequest)
        }
    }
}

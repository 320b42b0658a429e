/*
 * Builds the request URL for the NetworkControl subclasses. buildUrl appends each urlParams entry
 * to the request URL as key=value and logs the result when logging is enabled.
 */
package com.oplus.nearx.track.internal.upload.net.control

import com.oplus.nearx.track.internal.common.content.runIfEnabled
import com.oplus.nearx.track.internal.utils.LogHelper
import vd.TrackRequest
import java.net.URL

abstract class BaseNetworkControl(private val appId: Long, protected val trackRequest: TrackRequest) : NetworkControl {
    protected fun buildUrl(): URL {
        var url = trackRequest.url

        // Query parameters start with "?" unless the URL already carries a query
        var splitMark = "?"
        if (url.contains(splitMark)) {
            splitMark = "&"
        }

        // For example, url "h?x=1" with params {b=2, c=3} becomes "h?x=1&b=2&c=3", because the
        // separator is "&" after the first pair.
        trackRequest.urlParams.forEach { entry ->
            url += splitMark
            url += "${entry.key}=${entry.value}"
            splitMark = "&"
        }
        return URL(url).also {
            runIfEnabled { LogHelper.getLogger().debug("TrackUpload", "sendRequest url=[$it]") }
        }
    }
}

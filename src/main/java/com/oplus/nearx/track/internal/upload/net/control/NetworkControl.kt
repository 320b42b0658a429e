/*
 * Contract shared by both transports: send the request, return an HttpResponse.
 */
package com.oplus.nearx.track.internal.upload.net.control

import vd.HttpResponse

interface NetworkControl {
    fun sendRequest(): HttpResponse
}

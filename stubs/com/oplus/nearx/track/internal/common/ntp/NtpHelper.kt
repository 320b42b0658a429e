/*
 * Stand-in for the NearX track SDK's time source. The SDK corrects the clock with NTP; this
 * stand-in answers with the device clock (time type 1) at once, on the caller's thread.
 */
package com.oplus.nearx.track.internal.common.ntp

object NtpHelper {
    /** Calls [callback] with the current time and its type. */
    fun syncTime(callback: (time: Long, timeType: Int) -> Unit) {
        callback(System.currentTimeMillis(), 1)
    }
}

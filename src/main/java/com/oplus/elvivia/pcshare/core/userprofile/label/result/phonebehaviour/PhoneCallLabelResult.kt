/*
 * Holds one data class with missed, received and made call counts plus received and made call
 * durations; its toJsonString only defers to the JsonConvertible default.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour

import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class PhoneCallLabelResult {
    data class PhoneCallLabel(
        var missedCalls: Int,
        var receivedCalls: Int,
        var makeCalls: Int,
        var receivedCallsDuration: Long,
        var makeCallsDuration: Long
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return super.toJsonString()
        }
    }
}

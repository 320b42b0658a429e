/*
 * Holds a list of time points together with a chaos value, and serializes them to JSON.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.utils

import androidx.annotation.Keep

@Keep
class TimeClusterInfo(
    var times: MutableList<Double>,
    var chaos: Double,
) : JsonConvertible {
    override fun toJsonString(): String {
        return JsonConvertible.toJson(this)
    }
}

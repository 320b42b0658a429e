/*
 * Holds network traffic records for each app, and a label that wraps a list of them; both convert
 * to JSON strings. Each record gives a package's total, Wi-Fi and mobile byte counts, integer
 * Wi-Fi dependency and mobile sensitivity scores, and a day count, all stored under short JSON
 * keys.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.app

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

/**
 * app network label result.
 *
 */
class AppNetworkLabelResult {
    /**
     * apps' network traffic information.
     */
    data class AppTrafficUsageInfo(
        @SerializedName("p") var pkg: String,
        @SerializedName("tB") var totalBytes: Long,
        @SerializedName("wB") var wifiBytes: Long,
        @SerializedName("mB") var mobileBytes: Long,
        @SerializedName("wD") var wifiDependency: Int,
        @SerializedName("mS") var mobileSensitivity: Int,
        @SerializedName("dN") var dayNum: Int
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return toJson()
        }
    }

    data class AppNetworkLabel(
        var detail: List<AppTrafficUsageInfo>
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return toJson()
        }
    }
}

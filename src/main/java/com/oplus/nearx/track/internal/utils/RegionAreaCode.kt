/*
 * Maps a region string, by default the one from TrackContext, to a TrackAreaCode and logs the
 * chosen code's value.
 */
package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.common.content.TrackContext

/**
 * @des 地域编码
 */
fun getCurrTrackAreaCode(region: String = TrackContext.getRegion()): TrackAreaCode {
    // Matching is exact and case-sensitive, so lowercase "in", an empty region or any unlisted
    // code falls to SEA.
    return when (region) {
        "IN" -> {
            TrackAreaCode.SA
        }
        "AT", "BA", "BE", "BG", "CH", "CY", "CZ", "DE", "DK", "EE", "ES",
        "FI", "FR", "GB", "GR", "HR", "HU", "IE", "IS", "IT", "LI", "LT",
        "LU", "LV", "MT", "NL", "NO", "PL", "PT", "RO", "RS", "SE",
        "SI", "SK", "TR", "EUEX" -> {
            TrackAreaCode.EU
        }
        "RU" -> {
            TrackAreaCode.RU
        }
        "CN", "OC" -> {
            TrackAreaCode.CN
        }
        "US" -> {
            TrackAreaCode.US
        }
        else -> {
            TrackAreaCode.SEA
        }
    }.apply {
        LogHelper.getLogger().info("Region", "track area code=[$value]")
    }
}

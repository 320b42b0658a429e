/*
 * Stand-in for the NearX track SDK's upload areas.
 */
package com.oplus.nearx.track.internal.utils

enum class TrackAreaCode(val value: String) {
    CN("CN"),
    SEA("SEA"),
    SA("SA"),
    EU("EU"),
    RU("RU"),
    US("US")
}

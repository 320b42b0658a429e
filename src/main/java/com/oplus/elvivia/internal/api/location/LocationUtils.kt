/*
 * Computes the great-circle distance between two coordinate points using the haversine formula.
 */
package com.oplus.elvivia.internal.api.location

import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

object LocationUtils {

    /**
     * Each point is given longitude first, then latitude, both in degrees.
     */
    @JvmStatic
    fun getDistance(lon1: Double, lat1: Double, lon2: Double, lat2: Double): Double {
        val radLon1 = PI * lon1 / 180.0
        val radLon2 = PI * lon2 / 180.0
        val radLat1 = PI * lat1 / 180.0
        val radLat2 = PI * lat2 / 180.0
        // Uses an Earth radius of 6378.137 km, rounds the kilometres to four decimals, then
        // multiplies by 1000 to return metres; for example, points one degree of latitude apart
        // give 111.3195 km, which becomes 111319.5.
        return (2 * asin(
            sqrt(
                sin((radLat1 - radLat2) / 2).pow(2) +
                        cos(radLat1) * cos(radLat2) * sin((radLon1 - radLon2) / 2).pow(2)
            )
        )).let {
            (it * 6378.137 * 10000).roundToInt() / 10000.0
        } * 1000
    }
}

/*
 * Reads coordinate 0 as latitude and coordinate 1 as longitude, and leaves the distance itself to
 * LocationUtils.getDistance.
 */
package app.cluster

import com.oplus.elvivia.internal.api.algorithm.dbscan.Point
import com.oplus.elvivia.internal.api.algorithm.dbscan.SetOfPoints
import com.oplus.elvivia.internal.api.location.LocationUtils

/**
 * 计算两点的地理距离
 */
class GeoDistance() : SetOfPoints () {

    /**
     * Each point needs at least two coordinates; any extra ones are ignored, and the unit is
     * whatever getDistance returns.
     */
    override fun distance(point1: Point, point2: Point): Double {
        val fromLat = point1.coordinate[0].toDouble()
        val fromLng = point1.coordinate[1].toDouble()
        val toLat = point2.coordinate[0].toDouble()
        val toLng = point2.coordinate[1].toDouble()
        return LocationUtils.getDistance(fromLat, fromLng, toLat, toLng)
    }
}

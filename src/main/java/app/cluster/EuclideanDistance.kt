/*
 * Builds a Euclidean distance for the point set it extends, but takes each axis difference from
 * circularHourDiff instead of plain subtraction.
 */
package app.cluster

import com.oplus.elvivia.internal.api.algorithm.dbscan.Point
import com.oplus.elvivia.internal.api.algorithm.dbscan.SetOfPoints
import com.oplus.elvivia.pcshare.core.userprofile.utils.TimeIntervalUtils.circularHourDiff

class EuclideanDistance() : SetOfPoints () {

    override fun distance(point1: Point, point2: Point): Double {
        var sum = 0.0
        // Loops over point1's axes only, so point2 needs at least as many; axis differences 3 and
        // 4 give sqrt(9 + 16) = 5.
        for (i in 0 until point1.coordinate.size) {
            val x1 = point1.coordinate[i].toDouble()
            val x2 = point2.coordinate[i].toDouble()
            val dCircular = circularHourDiff(x1, x2)
            sum += dCircular * dCircular
        }
        return Math.sqrt(sum)
    }
}

/*
 * Supplies the point distance for the DBSCAN point set: a Euclidean distance whose per-coordinate
 * difference comes from SleepDataUtil.circularHourDiff instead of plain subtraction.
 */
package app.deepsleep.model;

import com.oplus.elvivia.internal.api.algorithm.dbscan.Point;
import com.oplus.elvivia.internal.api.algorithm.dbscan.SetOfPoints;

import sleep2.SleepDataUtil;

public class CircularDistance extends SetOfPoints {
    @Override
    protected double distance(Point p1, Point p2) {
        double sumSquare = 0.0d;
        // p2 must have at least as many coordinates as p1, since the loop runs over p1's size.
        for (int i = 0; i < p1.getCoordinate().size(); ++i)
        {
            double dis = SleepDataUtil.circularHourDiff(p1.getCoordinate().get(i),
                    p2.getCoordinate().get(i));
            sumSquare += dis * dis;
        }
        return Math.sqrt(sumSquare);
    }
}

// Stand-in for the Baidu place SDK's polygon helper (PolygonUtils): ray casting on (lat, lng) pairs.
package utils;

import android.util.Pair;

import java.util.List;

public class PolygonUtils {
    public static boolean containsPoint(List<Pair<Double, Double>> polygon, Pair<Double, Double> point) {
        if (polygon == null || polygon.size() < 3 || point == null) {
            return false;
        }
        double y = point.first;
        double x = point.second;
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double yi = polygon.get(i).first;
            double xi = polygon.get(i).second;
            double yj = polygon.get(j).first;
            double xj = polygon.get(j).second;
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }
}

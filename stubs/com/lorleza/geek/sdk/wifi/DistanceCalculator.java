// Stand-in for the Geek SDK's fence distance helper (DistanceCalculator): distances from a point to
// the scene polygons the SDK keeps in its database, and polygon tests.
package com.lorleza.geek.sdk.wifi;

import com.lorleza.geek.sdk.database.EventDatabase;
import com.lorleza.geek.sdk.model.LatLng;
import com.lorleza.geek.sdk.util.GeometryUtils;

import java.util.List;

public class DistanceCalculator {
    private static final DistanceCalculator INSTANCE = new DistanceCalculator();

    /** Whether fence distances are computed at all. */
    public volatile boolean enabled = true;

    public static DistanceCalculator getInstance() {
        return INSTANCE;
    }

    /** Distance in metres from (lng, lat) (WGS84) to the nearest fence of the category; -1 when none. */
    public Double distance(double lng, double lat, String categoryCode) {
        return EventDatabase.findMinDistance(new LatLng(lat, lng), categoryCode);
    }

    public Double distance(double lng, double lat) {
        return distance(lng, lat, null);
    }

    /** Distance in metres from the point to the nearest polygon vertex, -1 for an empty polygon. */
    public float distanceToPolygon(double lat, double lng, List<LatLng> polygon) {
        if (polygon == null || polygon.isEmpty()) {
            return -1.0F;
        }
        double min = Double.MAX_VALUE;
        for (LatLng p : polygon) {
            min = Math.min(min, GeometryUtils.distance(lat, lng, p.latitude, p.longitude));
        }
        return (float) min;
    }

    public boolean isInPolygon(LatLng point, List<LatLng> polygon) {
        if (point == null || polygon == null || polygon.size() < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng pi = polygon.get(i);
            LatLng pj = polygon.get(j);
            if ((pi.latitude > point.latitude) != (pj.latitude > point.latitude)
                    && point.longitude < (pj.longitude - pi.longitude) * (point.latitude - pi.latitude)
                    / (pj.latitude - pi.latitude) + pi.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** Inside one of the polygons and inside none of the excluded ones. */
    public boolean isWithinRange(LatLng point, List<List<LatLng>> polygons, List<List<LatLng>> excluded) {
        if (polygons == null) {
            return false;
        }
        boolean inside = false;
        for (List<LatLng> polygon : polygons) {
            if (isInPolygon(point, polygon)) {
                inside = true;
                break;
            }
        }
        if (inside && excluded != null) {
            for (List<LatLng> polygon : excluded) {
                if (isInPolygon(point, polygon)) {
                    return false;
                }
            }
        }
        return inside;
    }

    /** A city the SDK has registered (a non-empty normalised name). */
    public boolean isValidCity(String city) {
        return city != null && !city.isEmpty() && city.equals(SdkController.getInstance().cityName);
    }
}

// Stand-in for the Geek SDK's polygon geometry (GeometryUtils).
package com.lorleza.geek.sdk.util;

import com.lorleza.geek.sdk.model.GeoPoint;

import java.util.List;

public final class GeometryUtils {
    private GeometryUtils() {
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6378137.0D;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static boolean isInsidePolygons(GeoPoint point, List<List<GeoPoint>> polygons) {
        if (point == null || polygons == null) {
            return false;
        }
        for (List<GeoPoint> polygon : polygons) {
            if (polygon == null || polygon.size() < 3) {
                continue;
            }
            boolean inside = false;
            for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
                GeoPoint pi = polygon.get(i);
                GeoPoint pj = polygon.get(j);
                if ((pi.latitude > point.latitude) != (pj.latitude > point.latitude)
                        && point.longitude < (pj.longitude - pi.longitude) * (point.latitude - pi.latitude)
                        / (pj.latitude - pi.latitude) + pi.longitude) {
                    inside = !inside;
                }
            }
            if (inside) {
                return true;
            }
        }
        return false;
    }

    /** Distance in metres to the nearest vertex of the polygons. */
    public static float distanceToPolygons(double lat, double lng, List<List<GeoPoint>> polygons) {
        double min = Double.MAX_VALUE;
        if (polygons != null) {
            for (List<GeoPoint> polygon : polygons) {
                if (polygon != null) {
                    for (GeoPoint p : polygon) {
                        min = Math.min(min, distance(lat, lng, p.latitude, p.longitude));
                    }
                }
            }
        }
        return (float) min;
    }
}

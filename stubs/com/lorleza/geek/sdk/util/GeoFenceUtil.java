// Stand-in for the Geek SDK's fence helper (GeoFenceUtil): a fence is a polygon of points.
package com.lorleza.geek.sdk.util;

import com.lorleza.geek.sdk.model.LatLng;

import java.util.List;

public final class GeoFenceUtil {
    private GeoFenceUtil() {
    }

    /** True when the point lies inside the fence polygon. */
    public static boolean a(LatLng point, List<LatLng> fence) {
        if (point == null || fence == null || fence.size() < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = fence.size() - 1; i < fence.size(); j = i++) {
            LatLng pi = fence.get(i);
            LatLng pj = fence.get(j);
            if ((pi.latitude > point.latitude) != (pj.latitude > point.latitude)
                    && point.longitude < (pj.longitude - pi.longitude) * (point.latitude - pi.latitude)
                    / (pj.latitude - pi.latitude) + pi.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** Distance in metres from the point to the nearest fence vertex. */
    public static float a(double lat, double lng, List<LatLng> fence) {
        float min = Float.MAX_VALUE;
        if (fence != null) {
            for (LatLng p : fence) {
                min = Math.min(min, (float) GeometryUtils.distance(lat, lng, p.latitude, p.longitude));
            }
        }
        return min;
    }
}

/*
 * Holds a latitude/longitude pair and computes great-circle distances in metres. distanceToSegment
 * builds on haversineDistance: it measures the three sides of the triangle formed by the point and
 * the segment ends, then picks either the nearest endpoint or the perpendicular height.
 */
package com.lorleza.geek.sdk.model;

/**
 * Class: GeoPoint
 * Description: 经纬度
 */
public final class GeoPoint {
    public double longitude;  // 经度
    public double latitude;   // 纬度

    /**
     * The arguments come latitude first, though the fields are declared longitude first.
     */
    public GeoPoint(final double lat, final double lon) {
        this.longitude = lon;
        this.latitude = lat;
    }

    private static double toRadians(double degree) {
        return degree * Math.PI / 180.0D;
    }

    /**
     * 计算地理坐标的距离（米）
     *
     * @param lat1
     * @param lon1
     * @param lat2
     * @param lon2
     * @return 距离（米）
     */
    public static double haversineDistance(final double lat1, final double lon1, final double lat2, final double lon2) {
        final double radLat1 = toRadians(lat1);
        final double radLat2 = toRadians(lat2);
        final double a = radLat1 - radLat2;
        final double diff = toRadians(lon1) - toRadians(lon2);
        final double distance = 2.0D * Math.asin(Math.sqrt(Math.abs(Math.pow(Math.sin(a / 2.0D), 2.0D) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(diff / 2.0D), 2.0D))));
        // Multiplies the central angle in radians by 6378.137 km, the WGS-84 equatorial radius,
        // converted to metres.
        return distance * 6378.137D * 1000.0D;
    }

    /**
     * 求点到线段的距离
     *
     * @param lp0 线段首
     * @param lp1 线段尾
     * @return 距离（米）
     */
    public final double distanceToSegment(final GeoPoint lp0, final GeoPoint lp1) {
        double a = haversineDistance(latitude, longitude, lp0.latitude, lp0.longitude);
        double b = haversineDistance(latitude, longitude, lp1.latitude, lp1.longitude);
        double c = haversineDistance(lp0.latitude, lp0.longitude, lp1.latitude, lp1.longitude);
        // Uses the law of cosines to get, in degrees, the angles at lp1 (opposite a) and lp0
        // (opposite b).
        double angleA = Math.acos((c * c + b * b - a * a) / (2.0D * c * b)) * 180.0D / Math.PI;
        double angleB = Math.acos((c * c + a * a - b * b) / (2.0D * c * a)) * 180.0D / Math.PI;
        double distance;
        // An angle of 90 degrees or more at lp0 means the perpendicular falls outside the segment,
        // so the nearest point is lp0 itself at distance a; likewise angleA picks lp1.
        if (angleB >= 90.0D) {
            distance = a;
        } else if (angleA >= 90.0D) {
            distance = b;
        } else {
            // Heron's formula gives the triangle's area s; the height over base c is 2s/c. For
            // sides 3, 4 and 5 with c=5: p=6, s=6, distance=2.4.
            double p = (a + b + c) / 2.0D;
            double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));
            distance = 2.0D * s / c;
        }
        return distance;
    }
}

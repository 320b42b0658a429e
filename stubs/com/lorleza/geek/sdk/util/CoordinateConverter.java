// Stand-in for the Geek SDK's coordinate converter (CoordinateConverter). Points are (longitude,
// latitude) and results [longitude, latitude]. The SDK works in WGS84; maps and fences use GCJ02.
// GCJ02 uses the published offset formula, BD09 the published GCJ02<->BD09 rotation.
package com.lorleza.geek.sdk.util;

public final class CoordinateConverter {
    private static final double A = 6378245.0D;
    private static final double EE = 0.00669342162296594323D;
    private static final double X_PI = Math.PI * 3000.0D / 180.0D;

    private CoordinateConverter() {
    }

    public static boolean checkBd09(double lng, double lat) {
        return isValid(lng, lat);
    }

    public static boolean checkGcj02(double lng, double lat) {
        return isValid(lng, lat);
    }

    private static boolean isValid(double lng, double lat) {
        return lng >= -180 && lng <= 180 && lat >= -90 && lat <= 90 && !(lng == 0 && lat == 0);
    }

    public static double[] convertFromGcj02(double lng, double lat) {
        return gcj02ToWgs84(lng, lat);
    }

    public static double[] convertFromWgs84(double lng, double lat) {
        return new double[]{lng, lat};
    }

    public static double[] fromGcj02(double lng, double lat) {
        return gcj02ToWgs84(lng, lat);
    }

    public static double[] fromBd09(double lng, double lat) {
        return bd09ToWgs84(lng, lat);
    }

    public static double[] toGcj02(double lng, double lat) {
        return wgs84ToGcj02(lng, lat);
    }

    public static double[] toMapCoordinate(double lng, double lat) {
        return wgs84ToGcj02(lng, lat);
    }

    public static double[] d(double lng, double lat) {
        return wgs84ToGcj02(lng, lat);
    }

    public static double[] bd09ToWgs84(double lng, double lat) {
        double x = lng - 0.0065D;
        double y = lat - 0.006D;
        double z = Math.sqrt(x * x + y * y) - 0.00002D * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003D * Math.cos(x * X_PI);
        return gcj02ToWgs84(z * Math.cos(theta), z * Math.sin(theta));
    }

    public static double[] gcj02ToWgs84(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double wLng = lng;
        double wLat = lat;
        for (int i = 0; i < 5; i++) {
            double[] g = wgs84ToGcj02(wLng, wLat);
            wLng -= g[0] - lng;
            wLat -= g[1] - lat;
        }
        return new double[]{wLng, wLat};
    }

    public static double[] wgs84ToGcj02(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double x = lng - 105.0D;
        double y = lat - 35.0D;
        double dLat = -100.0D + 2.0D * x + 3.0D * y + 0.2D * y * y + 0.1D * x * y + 0.2D * Math.sqrt(Math.abs(x))
                + (20.0D * Math.sin(6.0D * x * Math.PI) + 20.0D * Math.sin(2.0D * x * Math.PI)) * 2.0D / 3.0D
                + (20.0D * Math.sin(y * Math.PI) + 40.0D * Math.sin(y / 3.0D * Math.PI)) * 2.0D / 3.0D
                + (160.0D * Math.sin(y / 12.0D * Math.PI) + 320.0D * Math.sin(y * Math.PI / 30.0D)) * 2.0D / 3.0D;
        double dLng = 300.0D + x + 2.0D * y + 0.1D * x * x + 0.1D * x * y + 0.1D * Math.sqrt(Math.abs(x))
                + (20.0D * Math.sin(6.0D * x * Math.PI) + 20.0D * Math.sin(2.0D * x * Math.PI)) * 2.0D / 3.0D
                + (20.0D * Math.sin(x * Math.PI) + 40.0D * Math.sin(x / 3.0D * Math.PI)) * 2.0D / 3.0D
                + (150.0D * Math.sin(x / 12.0D * Math.PI) + 300.0D * Math.sin(x / 30.0D * Math.PI)) * 2.0D / 3.0D;
        double radLat = lat / 180.0D * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0D) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0D) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lng + dLng, lat + dLat};
    }

    private static boolean outOfChina(double lng, double lat) {
        return lng < 72.004D || lng > 137.8347D || lat < 0.8293D || lat > 55.8271D;
    }
}

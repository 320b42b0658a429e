// Stand-in, in Java, for the Baidu native library libPlaceSemanticLoc7d.so (coordinate conversion
// behind Jni.b / Jni.plaiv). Points are (x = longitude, y = latitude); every conversion goes through
// GCJ02 as the callers chain them: 11 WGS84->GCJ02, 16 GCJ02->WGS84, 1 GCJ02->BD09LL,
// 13 BD09LL->GCJ02, 0 GCJ02->BD09MC, 12 BD09MC->GCJ02. GCJ02 uses the published offset formula and
// BD09 the published GCJ02<->BD09 rotation; BD09MC is taken as spherical Mercator metres over BD09LL.
package com.baidu.norvolix.inner.jni;

public final class Loc7dNative {
    private static final double A = 6378245.0D;
    private static final double EE = 0.00669342162296594323D;
    private static final double X_PI = Math.PI * 3000.0D / 180.0D;
    private static final double EARTH_RADIUS = 6378137.0D;

    private Loc7dNative() {
    }

    /** Loading always succeeds: there is no native code to load. */
    public static void load() {
    }

    /** Result "x:y" of the conversion, as the native call returned it. */
    public static String b(double x, double y, int coordType, int key) {
        double[] r = convert(x, y, coordType);
        return r[0] + ":" + r[1];
    }

    /** The native library's log key and IV; no key is available here, so none is returned. */
    public static String plaiv() {
        return null;
    }

    public static double[] convert(double x, double y, int type) {
        switch (type) {
            case 11:
                return wgs84ToGcj02(x, y);
            case 16:
                return gcj02ToWgs84(x, y);
            case 1:
                return gcj02ToBd09(x, y);
            case 13:
                return bd09ToGcj02(x, y);
            case 0: {
                double[] bd = gcj02ToBd09(x, y);
                return llToMc(bd[0], bd[1]);
            }
            case 12: {
                double[] bd = mcToLl(x, y);
                return bd09ToGcj02(bd[0], bd[1]);
            }
            default:
                return new double[]{x, y};
        }
    }

    private static boolean outOfChina(double lng, double lat) {
        return lng < 72.004D || lng > 137.8347D || lat < 0.8293D || lat > 55.8271D;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0D + 2.0D * x + 3.0D * y + 0.2D * y * y + 0.1D * x * y + 0.2D * Math.sqrt(Math.abs(x));
        ret += (20.0D * Math.sin(6.0D * x * Math.PI) + 20.0D * Math.sin(2.0D * x * Math.PI)) * 2.0D / 3.0D;
        ret += (20.0D * Math.sin(y * Math.PI) + 40.0D * Math.sin(y / 3.0D * Math.PI)) * 2.0D / 3.0D;
        ret += (160.0D * Math.sin(y / 12.0D * Math.PI) + 320.0D * Math.sin(y * Math.PI / 30.0D)) * 2.0D / 3.0D;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0D + x + 2.0D * y + 0.1D * x * x + 0.1D * x * y + 0.1D * Math.sqrt(Math.abs(x));
        ret += (20.0D * Math.sin(6.0D * x * Math.PI) + 20.0D * Math.sin(2.0D * x * Math.PI)) * 2.0D / 3.0D;
        ret += (20.0D * Math.sin(x * Math.PI) + 40.0D * Math.sin(x / 3.0D * Math.PI)) * 2.0D / 3.0D;
        ret += (150.0D * Math.sin(x / 12.0D * Math.PI) + 300.0D * Math.sin(x / 30.0D * Math.PI)) * 2.0D / 3.0D;
        return ret;
    }

    public static double[] wgs84ToGcj02(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double dLat = transformLat(lng - 105.0D, lat - 35.0D);
        double dLng = transformLng(lng - 105.0D, lat - 35.0D);
        double radLat = lat / 180.0D * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0D) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0D) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lng + dLng, lat + dLat};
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

    public static double[] gcj02ToBd09(double lng, double lat) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002D * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003D * Math.cos(lng * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065D, z * Math.sin(theta) + 0.006D};
    }

    public static double[] bd09ToGcj02(double lng, double lat) {
        double x = lng - 0.0065D;
        double y = lat - 0.006D;
        double z = Math.sqrt(x * x + y * y) - 0.00002D * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003D * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }

    public static double[] llToMc(double lng, double lat) {
        double x = Math.toRadians(lng) * EARTH_RADIUS;
        double y = Math.log(Math.tan(Math.PI / 4.0D + Math.toRadians(lat) / 2.0D)) * EARTH_RADIUS;
        return new double[]{x, y};
    }

    public static double[] mcToLl(double x, double y) {
        double lng = Math.toDegrees(x / EARTH_RADIUS);
        double lat = Math.toDegrees(2.0D * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2.0D);
        return new double[]{lng, lat};
    }
}

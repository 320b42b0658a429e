/*
 * Coordinate helpers built on Android's Location distance and on Jni.convertCoord.
 * convertCoordinate maps WGS84 to BD09LL and BD09LL to and from BD09MC through two chained native
 * calls, validating each step. mercatorDistance turns a length in metres into a BD09MC length by
 * projecting a point and a copy shifted by distance/111000 degrees of latitude. offsetToCorner
 * uses that length to move a point diagonally in BD09MC space and then projects it back.
 */
package com.baidu.norvolix.inner.util;

import android.location.Location;
import android.util.Pair;

import norvolix.log.PlaceLogger;

import com.baidu.norvolix.inner.jni.Jni;

/**
 * 坐标转换工具类
 */
public class CoordinateConverter {

    /**
     * 象限
     */
    public enum CornerDirection {
        NORTHWEST,
        SOUTHWEST,
        NORTHEAST,
        SOUTHEAST
    }

    /**
     * Returns results[0], the distance in metres; the bearings that Location.distanceBetween also
     * writes are ignored.
     */
    public static float distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[3];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    public static int mercatorDistance(Pair<Double, Double> srcPoint, double distance) {
        // Uses 111000 metres per degree of latitude, so 1110 m shifts the point by 0.01 degrees.
        // The BD09MC distance between the two projections is truncated to int.
        Pair<Double, Double> destPoint = new Pair(srcPoint.first + distance / 111000, srcPoint.second);
        // 将用户中心点的BD09经纬度转化为墨卡托的坐标，以方便计算
        double[] mercatorPoint1 = {0.0, 0.0};
        convertCoordinate(srcPoint.second, srcPoint.first, mercatorPoint1, ConvertType.BD09LL_TO_BD09MC);
        double[] mercatorPoint2 = {0.0, 0.0};
        convertCoordinate(destPoint.second, destPoint.first, mercatorPoint2, ConvertType.BD09LL_TO_BD09MC);
        return (int) Math.sqrt(Math.pow(mercatorPoint1[0] - mercatorPoint2[0], 2) + Math.pow(mercatorPoint1[1] - mercatorPoint2[1], 2));
    }

    public static Pair<Double, Double> offsetToCorner(final Pair<Double, Double> srcPoint,
                                                      final CornerDirection cornerDirection,
                                                      double distanceInMeters) {
        double[] distanceMercatorPoint = new double[]{0, 0};
        // If the source point cannot be projected, null is returned.
        if (!convertCoordinate(srcPoint.second, srcPoint.first,
                distanceMercatorPoint, ConvertType.BD09LL_TO_BD09MC)) {
            return null;
        }
        int distanceInMercator = mercatorDistance(srcPoint, distanceInMeters);

        Pair<Double, Double> mercatorPoint = null;
        // North and south change index 1 (stored first in the pair), and east and west change
        // index 0, each by the same BD09MC length, so every corner is a diagonal move.
        switch (cornerDirection) {
            case NORTHEAST:
                mercatorPoint = new Pair(
                        distanceMercatorPoint[1] + distanceInMercator,
                        distanceMercatorPoint[0] + distanceInMercator);
                break;
            case NORTHWEST:
                mercatorPoint = new Pair(
                        distanceMercatorPoint[1] + distanceInMercator,
                        distanceMercatorPoint[0] - distanceInMercator);
                break;
            case SOUTHEAST:
                mercatorPoint = new Pair(
                        distanceMercatorPoint[1] - distanceInMercator,
                        distanceMercatorPoint[0] + distanceInMercator);
                break;
            case SOUTHWEST:
                mercatorPoint = new Pair(
                        distanceMercatorPoint[1] - distanceInMercator,
                        distanceMercatorPoint[0] - distanceInMercator);
                break;
            default:
                break;
        }

        if (mercatorPoint == null) {
            return null;
        }

        double[] point = new double[]{0, 0};
        // Back-converted with the pair's second value as the longitude argument and returned as
        // (point[1], point[0]), in the same order as srcPoint.
        if (!convertCoordinate(mercatorPoint.second, mercatorPoint.first,
                point, ConvertType.BD09MC_TO_BD09LL)) {
            return null;
        }

        return new Pair(point[1], point[0]);
    }

    /**
     * 坐标转换类型
     */
    public enum ConvertType {
        /**
         * wgs84 -> bd09ll
         */
        WGS84_TO_BD09LL,

        /**
         * bd09ll -> bd09mc
         */
        BD09LL_TO_BD09MC,

        /**
         * bd09mc -> bd09ll
         */
        BD09MC_TO_BD09LL
    }

    /**
     * 坐标系转换: WGS84 -> BD09LL, BD09LL <-> BD09MC
     *
     * @param lng           输入点的经度
     * @param lat           输入点的纬度
     * @param convertResult 转换后的点(x, y)
     * @param convertType   转换类型
     * @return 成功返回true, 否则返回false
     */
    public static boolean convertCoordinate(double lng, double lat,
                                            double[] convertResult, ConvertType convertType) {
        try {
            // The array must be exactly two long. It is written only when both steps pass
            // isValidCoordinate; on failure it keeps its previous contents.
            if (convertResult == null || convertResult.length != 2) {
                return false;
            }
            double[] temp;
            // 每种转换都经由Jni分两步完成
            switch (convertType) {
                case WGS84_TO_BD09LL:
                    temp = Jni.convertCoord(lng, lat, 11);
                    if (!isValidCoordinate(temp)) {
                        return false;
                    }
                    temp = Jni.convertCoord(temp[0], temp[1], 1);
                    if (!isValidCoordinate(temp)) {
                        return false;
                    }
                    convertResult[0] = temp[0];
                    convertResult[1] = temp[1];
                    return true;
                case BD09LL_TO_BD09MC:
                    temp = Jni.convertCoord(lng, lat, 13);
                    if (!isValidCoordinate(temp)) {
                        return false;
                    }
                    temp = Jni.convertCoord(temp[0], temp[1], 0);
                    if (!isValidCoordinate(temp)) {
                        return false;
                    }
                    convertResult[0] = temp[0];
                    convertResult[1] = temp[1];
                    return true;
                case BD09MC_TO_BD09LL:
                    temp = Jni.convertCoord(lng, lat, 12);
                    if (!isValidCoordinate(temp)) {
                        return false;
                    }
                    temp = Jni.convertCoord(temp[0], temp[1], 1);
                    if (!isValidCoordinate(temp)) {
                        return false;
                    }
                    convertResult[0] = temp[0];
                    convertResult[1] = temp[1];
                    return true;
                default:
                    return false;
            }
        } catch (Throwable t) {
            // Any Throwable, including one from a native call or a null convertType in the switch,
            // is logged and reported as false.
            PlaceLogger.logStackTrace(t);
        }

        return false;
    }

    /**
     * 校验转换后的坐标
     *
     * @param point 坐标点
     * @return 校验结果
     */
    public static boolean isValidCoordinate(double[] point) {
        // A result with both components within 0.00001 of zero is treated as a failed conversion,
        // as is a null or wrong-length array.
        if (point == null || point.length != 2
                || (Math.abs(point[0]) < 0.00001 && Math.abs(point[1]) < 0.00001)) {
            return false;
        }

        return true;
    }
}

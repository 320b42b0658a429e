/*
 * Wraps a native coordinate-conversion routine. The static initializer loads the library once and
 * records any link failure in loadFailed. convertCoord checks that flag, calls the native routine
 * through b and splits its text result into a two-element array.
 */
package com.baidu.norvolix.inner.jni;

import norvolix.log.PlaceLogger;

public class Jni {

    public static boolean debug = false;
    public static boolean loadFailed = false;

    static {
        try {
            Loc7dNative.load();
        }catch (UnsatisfiedLinkError e){
            loadFailed = true;
            PlaceLogger.logStackTrace(e);
        }
    }

    public static double[] convertCoord(double lat, double lng, int type){
        double[] result = {0.0, 0.0};
        // After a failed load, the zero pair is returned untouched.
        if(loadFailed) return result;

        if(debug) PlaceLogger.debugTagged("baidu_location_service", "type:" + type);

        try {
            // the native result holds both converted values separated by ':'
            String strRet = b(lat, lng, type, 132456);
            String[] retArray = strRet.split(":");
            result[0] = Double.parseDouble(retArray[0]);
            result[1] = Double.parseDouble(retArray[1]);
        } catch(UnsatisfiedLinkError e){
            PlaceLogger.logStackTrace(e);
        }
        return result;
    }

    public static String b(double lat, double lng, int coordType, int key) { return Loc7dNative.b(lat, lng, coordType, key); }

    public static String plaiv() { return Loc7dNative.plaiv(); }
}

// Stand-in for the Baidu place SDK's path and validity helpers (PathUtils).
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.io.File;

public class PathUtils {
    /** Debug switch of the SDK (debug delay of requestData); off in release. */
    public static volatile boolean debugEnabled = false;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /** A latitude/longitude pair in range and not both zero. */
    public static boolean isValidLatLng(double lat, double lng) {
        return !Double.isNaN(lat) && !Double.isNaN(lng) && lat >= -90.0D && lat <= 90.0D
                && lng >= -180.0D && lng <= 180.0D && !(lat == 0.0D && lng == 0.0D);
    }

    public static boolean isValidPoint(double lat, double lng) {
        return isValidLatLng(lat, lng);
    }

    public static boolean isValidCoordinate(double lat, double lng) {
        return isValidLatLng(lat, lng);
    }

    public static boolean isValidLocation(double lng, double lat) {
        return isValidLatLng(lat, lng);
    }

    /** Directory of the SDK's offline database (the app's database directory). */
    public static String getDatabaseDir(Context context) {
        File dir = context.getDatabasePath("offline.db").getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir != null ? dir.getAbsolutePath() : context.getFilesDir().getAbsolutePath();
    }

    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } catch (Throwable t) {
            return false;
        }
    }
}

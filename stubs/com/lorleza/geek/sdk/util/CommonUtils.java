// Stand-in for the Geek SDK's common helpers (CommonUtils): device, SIM, time and matching helpers.
package com.lorleza.geek.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.PowerManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.lorleza.geek.sdk.model.CellNetworkInfo;
import com.lorleza.geek.sdk.wifi.SdkController;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class CommonUtils {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private CommonUtils() {
    }

    private static Context context() {
        return SdkController.getInstance().appContext;
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The current city id the SDK registered (0 when none). */
    public static int getCityId() {
        return SdkController.getInstance().cityId;
    }

    /** The time slot of the day used to key the caches: 0 = 00-06, 1 = 06-12, 2 = 12-18, 3 = 18-24. */
    public static int getCurrentTimeSlot() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 6;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    public static String a(long time) {
        return formatTime(time);
    }

    public static String getDeviceId() {
        String oaid = SdkController.getInstance().oaid;
        return oaid != null ? oaid : "";
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getConfigString() {
        return "";
    }

    public static boolean hasLocationPermission(Context context) {
        return context != null && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPowerSaveEnabled() {
        Context context = context();
        if (context == null) {
            return false;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }

    public static int getSimCount() {
        Context context = context();
        if (context == null) {
            return 0;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return 0;
            }
            int count = 0;
            for (int i = 0; i < tm.getActiveModemCount(); i++) {
                if (tm.getSimState(i) == TelephonyManager.SIM_STATE_READY) {
                    count++;
                }
            }
            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Slot index of the data SIM, -1 when unknown. */
    public static int getDataSimIndex() {
        try {
            return SubscriptionManager.getSlotIndex(SubscriptionManager.getDefaultDataSubscriptionId());
        } catch (Exception e) {
            return -1;
        }
    }

    /** Position of the primary (data SIM) cell in a scan; the first cell when the data SIM is unknown. */
    public static int getPrimaryCellIndex() {
        return Math.max(getDataSimIndex(), 0);
    }

    public static CellNetworkInfo getCellNetworkInfo() {
        Context context = context();
        CellNetworkInfo info = new CellNetworkInfo();
        if (context == null) {
            return info;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm != null ? tm.getNetworkOperator() : null;
            if (op != null && op.length() >= 5) {
                info.mcc = Integer.parseInt(op.substring(0, 3));
                info.mnc = Integer.parseInt(op.substring(3));
            }
            if (tm != null) {
                info.networkType = tm.getDataNetworkType();
            }
        } catch (Exception ignored) {
        }
        return info;
    }

    /** 0 open, 1 WEP, 2 PSK, 3 EAP, from a scan result's capabilities. */
    public static int parseSecurity(String capabilities) {
        if (capabilities == null) {
            return 0;
        }
        if (capabilities.contains("WEP")) {
            return 1;
        }
        if (capabilities.contains("PSK") || capabilities.contains("SAE")) {
            return 2;
        }
        if (capabilities.contains("EAP")) {
            return 3;
        }
        return 0;
    }

    public static boolean containsIgnoreCase(String text, String part) {
        return text != null && part != null && text.toLowerCase(Locale.US).contains(part.toLowerCase(Locale.US));
    }

    public static boolean matchesSsid(String ssid, List<String> ssids) {
        if (ssid == null || ssids == null) {
            return false;
        }
        for (String s : ssids) {
            if (ssid.equals(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsBssid(String bssid, List<String> bssids) {
        if (bssid == null || bssids == null) {
            return false;
        }
        for (String b : bssids) {
            if (bssid.equalsIgnoreCase(b)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesBssidList(String ssid, String bssid, List<String> bssids) {
        return containsBssid(bssid, bssids);
    }

    public static boolean matchesSsidAndBssid(String bssid, String ssid, List<String> ssids) {
        return matchesSsid(ssid, ssids);
    }
}

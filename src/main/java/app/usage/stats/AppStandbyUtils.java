/*
 * Static helpers that map four fixed standby-bucket package names to short bucket labels, test a
 * name for membership in that set, and cut a timestamp down to its day.
 */
package app.usage.stats;

import java.util.Calendar;

public class AppStandbyUtils {

    public static String toBucketName(String packName) {
        char c;
        // A null name throws here. Unmatched names get 65535 and end up returning null; for
        // example, the frequent name maps to 2, then to "frequent".
        switch (packName) {
            case "com.oplus.aab.active":
                c = 0;
                break;
            case "com.oplus.aab.workingset":
                c = 1;
                break;
            case "com.oplus.aab.frequent":
                c = 2;
                break;
            case "com.oplus.aab.rare":
                c = 3;
                break;
            default:
                c = 65535;
                break;
        }
        if (c == 0) {
            return "active";
        }
        if (c == 1) {
            return "working_set";
        }
        if (c == 2) {
            return "frequent";
        }
        if (c == 3) {
            return "rare";
        }
        return null;
    }

    public static boolean isStandbyBucketPackage(String packName) {
        // Comparing from the constant side makes null return false instead of throwing.
        return "com.oplus.aab.active".equals(packName) || "com.oplus.aab.workingset".equals(packName) || "com.oplus.aab.frequent".equals(packName) || "com.oplus.aab.rare".equals(packName);
    }

    public static long truncateToDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Fields 9 to 14 are AM_PM, HOUR, HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so only the
        // date part remains.
        calendar.clear(9);
        calendar.clear(10);
        calendar.clear(11);
        calendar.clear(12);
        calendar.clear(13);
        calendar.clear(14);
        return calendar.getTimeInMillis();
    }
}

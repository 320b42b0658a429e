/*
 * Writes log lines under a fixed tag: d logs debug text only while isDebug is set, splitting long
 * messages, and e logs errors under a tag extended with the calling class, method and line.
 */
package app.env;

import android.util.Log;

public class EnvLog {
    private static final String TAG = "EnvCheck";
    private static boolean isDebug = false;

    public static void d(String msg) {
        if (isDebug) {
            // A message of exactly 1024 characters takes the else branch, skips the loop and is
            // logged whole by the final call.
            if (msg.length() < 1024) {
                Log.d(TAG, msg);
            } else {
                // write batches
                while (msg.length() > 1024) {
                    String cur = msg.substring(0,1024);
                    msg = msg.replace(cur,"");
                    Log.d(TAG, cur);
                }
                Log.d(TAG, msg);
            }
        }
    }

    public static void e(String msg) {
        Log.e(TAG + "_" + caller(), msg);
    }

    private static String caller() {
        int level = 4;
        // The frame at depth 4 is taken as the source of the log call, so any extra call between
        // the logging site and caller shifts which frame is named.
        StackTraceElement element = Thread.currentThread().getStackTrace()[level];
        if (element == null) {
            return TAG;
        }
        String className = element.getClassName();
        return String.format("%s.%s(Line:%d)",
                className.substring(className.lastIndexOf(".")+1),
                element.getMethodName(),
                element.getLineNumber());
    }
}

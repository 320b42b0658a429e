/*
 * Keeps a process-wide Context that the first non-null setContext call fixes; later calls are
 * ignored.
 */
package gd;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        if (ContextHolder.context != null) {
            return;
        }
        ContextHolder.context = context;
    }

}

/*
 * Stand-in for the OEM UI library's night-mode helper (imported as nightmode.NightModeUtil): whether
 * the context's configuration is in night (dark) mode.
 */
package nightmode;

import android.content.Context;
import android.content.res.Configuration;

public final class NightModeUtil {
    private NightModeUtil() {
    }

    public static boolean isNightMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}

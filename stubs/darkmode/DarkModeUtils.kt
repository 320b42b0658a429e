/*
 * Stand-in for the UI widget library's dark mode check: the configuration's night mode.
 */
package darkmode

import android.content.Context
import android.content.res.Configuration

object DarkModeUtils {
    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
}

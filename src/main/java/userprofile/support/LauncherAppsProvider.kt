/*
 * Supplies launcher app names from PackageUtils' cache once a context has been set through
 * setContext.
 */
package userprofile.support

import android.content.Context
import com.oplus.elvivia.internal.api.utils.PackageUtils

class LauncherAppsProvider {

    private var context: Context? = null

    /**
     * Each read queries the cache again. Before setContext it returns a new empty list.
     */
    val launcherApps: List<String>
        get() {
            val currentContext = context
            if (currentContext != null) {
                return PackageUtils.getLauncherAppsByCache(currentContext)
            }
            return ArrayList()
        }

    fun setContext(context: Context) {
        this.context = context
    }
}

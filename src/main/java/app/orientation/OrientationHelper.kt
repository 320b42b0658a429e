/*
 * Handles an activity's window setup, screen orientation tracking, home navigation and permission
 * results on its behalf. The activity must call onActivityCreate and onActivityDestroy as a pair,
 * because the orientation listener registered in one is removed in the other. Permission results
 * are split into granted and denied lists and passed back to the activity.
 */
package app.orientation

import android.content.pm.PackageManager
import android.graphics.Color
import android.view.MenuItem
import androidx.core.view.WindowCompat
import base.BaseActivity
import screen.OrientationManager
import screen.WindowInsetsHelper
import java.lang.ref.WeakReference

class OrientationHelper(private val activity: BaseActivity) {

    /**
     * Set only when the activity follows screen orientation and the manager is enabled;
     * onActivityDestroy uses the same two checks before reading it.
     */
    private lateinit var observer: OrientationObserver
    private val mainList = arrayListOf<String>()
    private val subList = arrayListOf<String>()
    private val pendingPermissions = arrayListOf<String>()

    fun onActivityCreate() {
        val mode = activity.windowMode()
        // Mode 0 applies the shared window style and home-as-up setting, mode 1 draws edge to
        // edge, and any other mode leaves the window unchanged.
        if (mode == 0) {
            WindowInsetsHelper.applyWindowStyle(activity)
            activity.supportActionBar?.r(activity.showHomeAsUp())
        } else if (mode == 1) {
            // Draw behind the system bars with a transparent status bar
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            val window = activity.window
            window.statusBarColor = Color.TRANSPARENT
        }
        com.garberex.appcompat.theme.a_2.h().a(activity)
        if (activity.followsScreenOrientation()) {
            val orientationManager = OrientationManager
            orientationManager.init(activity)
            if (orientationManager.isEnabled()) {
                // Applies the current orientation at once, so the activity starts in it before the
                // listener reports later changes.
                activity.setRequestedOrientation(activity.toRequestedOrientation(orientationManager.getOrientation()))
                observer = OrientationObserver(activity)
                orientationManager.addListener(observer)
            }
        }
    }

    fun onActivityDestroy() {
        if (activity.followsScreenOrientation()) {
            val manager = OrientationManager
            if (manager.isEnabled()) {
                manager.removeListener(observer)
            }
        }
    }

    fun onMenuItemSelected(item: MenuItem) {
        if (item.itemId == android.R.id.home) {
            activity.finish()
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            val granted = arrayListOf<String>()
            val denied = arrayListOf<String>()
            if (grantResults.isNotEmpty()) {
                // Permissions and results are matched by index, so both arrays must be parallel;
                // an empty result array skips both callbacks.
                for (i in permissions.indices) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        granted.add(permissions[i])
                    } else {
                        denied.add(permissions[i])
                    }
                }
                activity.onPermissionsGranted(granted)
                activity.onPermissionsDenied(denied)
            }
        }
        // Runs for every request code and for empty results, so the activity is always told that
        // the request round has finished.
        flushPendingPermissions()
    }

    private fun flushPendingPermissions() {
        activity.onPermissionRequestFinished(pendingPermissions)
    }

    private class OrientationObserver(activity: BaseActivity) : OrientationManager.OrientationListener {
        /**
         * Holding the activity weakly keeps the registered listener from keeping a finished
         * activity in memory.
         */
        private val activityRef = WeakReference(activity)

        override fun onOrientationChanged(orientation: Int) {
            // Once the activity has been collected, orientation changes are ignored.
            val activity = activityRef.get()
            if (activity != null) {
                activity.setRequestedOrientation(activity.toRequestedOrientation(orientation))
                activity.onScreenOrientationChanged(orientation)
            }
        }
    }

    companion object {
        private const val PERMISSION_REQUEST_CODE = 1000
    }
}

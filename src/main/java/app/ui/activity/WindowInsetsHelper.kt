/*
 * Measures the status bar height in pixels, preferring the window's current insets and falling
 * back to the platform status_bar_height dimension.
 */
package app.ui.activity

import android.app.Activity
import android.content.Context
import android.view.WindowInsets
import kotlin.jvm.JvmStatic

object WindowInsetsHelper {
    /**
     * 获取屏幕insets高度
     */
    @JvmStatic
    fun getStatusBarHeight(activity: Activity): Int {
        //获得状态栏高度
        val insets: WindowInsets =
            activity.windowManager.getCurrentWindowMetrics()
                .windowInsets
        var statusBarHeight = insets.getInsets(WindowInsets.Type.statusBars()).top
        // A zero or negative inset falls back to the resource value, which is itself 0 when
        // getIdentifier finds nothing.
        if (statusBarHeight <= 0) {
            statusBarHeight = getStatusBarHeightFromResources(activity)
        }
        return statusBarHeight
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeightFromResources(context: Context): Int {
        val id: Int = context.getResources().getIdentifier("status_bar_height", "dimen", "android")
        return if ((id > 0)) context.getResources().getDimensionPixelSize(id) else 0
    }
}

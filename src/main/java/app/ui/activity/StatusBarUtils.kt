/*
 * Styles an activity's system bars: layout-fullscreen, a fixed status bar color and a themed
 * navigation bar color, then on qualifying versions the bar icon flags.
 */
package app.ui.activity

import android.app.Activity
import android.view.View
import android.view.WindowManager
import app.resources2.ColorIds
import app.resources2.LayoutIds
import colorutil.ContextColors
import darkmode.DarkModeUtils
import versionutil.OsVersionUtils
import kotlin.jvm.JvmStatic

object StatusBarUtils {
    /**
     * 设置状态栏颜色
     */
    @JvmStatic
    fun applyStatusBarStyle(mActivity: Activity, statusBarMode: Int = LayoutIds.layoutId) {
        val window = mActivity.window
        val decorView = mActivity.window.decorView
        // Assigning replaces every earlier visibility flag, so only flags added below remain.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = -0x1
        window.navigationBarColor = ContextColors.resolveAttrColor(mActivity, LayoutIds.layoutId)
        var uiVis = decorView.systemUiVisibility

        val currentAppTarget = OsVersionUtils.getVersionCode()
        val isHighContrastCfg = mActivity.resources.getBoolean(ColorIds.colorId)
        // Version 0 is handled like 6 and above; other versions keep only the settings above.
        if (currentAppTarget >= 6 || currentAppTarget == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Dark mode clears both light-bar flags; otherwise a false colorId boolean sets the
            // light status bar flag, and a true one only adds LAYOUT_STABLE.
            uiVis = if (DarkModeUtils.isDarkMode(mActivity)) {
                val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                val mask = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                (uiVis and flag.inv() and mask.inv())
            } else if (!isHighContrastCfg) {
                val flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                (uiVis or flags)
            } else {
                (uiVis or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }
            decorView.systemUiVisibility = uiVis
        }
    }
}

/*
 * Hides the navigation bar only while SystemUtils.isSetupWizardFinish reports false and the OS
 * version is above the OS_14_0 value from ReflectUtils; in every other case the window is left
 * untouched.
 */
package app.ui.activity

import android.content.Context
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.ReflectUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SystemUtils
import kotlin.jvm.JvmStatic

object WindowStyler {
    /**
     * hide navigation bar
     */
    @JvmStatic
    fun hideNavigationBar(context: Context, window: Window, statusBarView: View) {
        val opVersion = OSUtils.getVersionCode()
        OplusLog.i("NavigationBarUtils", "curOpVersion=$opVersion")
        if (!SystemUtils.isSetupWizardFinish(context) && opVersion > ReflectUtils.getOsdkVersion("OS_14_0")) {
            OplusLog.i("NavigationBarUtils", "need to hide navigation bar.")
            //关闭系统WindowInsets分发
            WindowCompat.setDecorFitsSystemWindows(window, false)
            //隐藏导航栏并保持隐藏状态
            val windowInsetsController = WindowInsetsControllerCompat(
                window, statusBarView
            )
            // Because decor fitting was turned off above, content now lays out under the system
            // bars and must handle those insets itself.
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
            windowInsetsController.setSystemBarsBehavior(2)
        }
    }
}

/*
 * Stand-in for the UI widget library's view style switch: turns the view's default focus highlight
 * on or off.
 */
package viewutil

import android.view.View

object ViewStyleUtil {
    @JvmStatic
    fun setStyleEnabled(view: View, enabled: Boolean) {
        view.defaultFocusHighlightEnabled = enabled
    }
}

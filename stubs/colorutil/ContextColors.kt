/*
 * Stand-in for the UI widget library's context colour helper: the colour a theme attribute holds.
 */
package colorutil

import android.content.Context
import android.util.TypedValue

object ContextColors {
    /**
     * Returns 0 when the theme does not set the attribute.
     */
    @JvmStatic
    fun resolveAttrColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) {
            return 0
        }
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}

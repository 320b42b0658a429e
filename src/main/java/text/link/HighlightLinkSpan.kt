/*
 * Clickable text span whose link color is resolved from a theme attribute once, at construction.
 * LinkTouchMovement sets it active while it is pressed, and it then draws faded.
 */
package text.link

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.resources2.ColorIds
import colorutil.ContextColors

open class HighlightLinkSpan(context: Context) : ClickableSpan() {
    private val linkColor: Int = ContextColors.resolveAttrColor(context, ColorIds.linkColor)

    private var active = false

    fun setActive(active: Boolean) {
        this.active = active
    }

    override fun onClick(widget: View) {
        if (widget is TextView) {
            // A click only makes the TextView's highlight transparent, so the tap leaves no tinted
            // background.
            widget.highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Without a call to super, ClickableSpan's default underline is skipped, and only the color is
     * set.
     */
    override fun updateDrawState(ds: TextPaint) {
        // A pressed link is drawn with reduced alpha
        ds.color = if (active) {
            // An alpha of 77 out of 255 is about 30 percent opacity, with the same hue.
            ColorUtils.setAlphaComponent(linkColor, 77)
        } else {
            linkColor
        }
    }
}

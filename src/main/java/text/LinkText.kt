package text

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import text.link.HighlightLinkSpan
import text.link.LinkTouchMovement

/**
 * Text for one TextView whose parts can be emphasised or made into links. Each part is found at its
 * first occurrence in the text; a part that does not occur is left alone.
 */
class LinkText(text: CharSequence, private val textView: TextView) : SpannableStringBuilder(text) {

    fun highlight(part: CharSequence): LinkText {
        val start = indexOf(part.toString())
        if (start >= 0 && part.isNotEmpty()) {
            setSpan(StyleSpan(Typeface.BOLD), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    /**
     * The TextView gets the link movement method, so the link receives taps.
     */
    fun addLink(label: CharSequence, onClick: (View) -> Unit): LinkText {
        val start = indexOf(label.toString())
        if (start >= 0 && label.isNotEmpty()) {
            val action = onClick
            val span = object : HighlightLinkSpan(textView.context) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    action(widget)
                }
            }
            setSpan(span, start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.movementMethod = LinkTouchMovement
        }
        return this
    }
}

object LinkTextFactory {
    @JvmStatic
    fun create(text: CharSequence, textView: TextView): LinkText = LinkText(text, textView)
}

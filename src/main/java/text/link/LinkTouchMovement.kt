/*
 * Singleton touch handler for TextViews. On a down event it marks the HighlightLinkSpan under the
 * finger as pressed, and it unpresses that span on up, cancel or outside. On up it also fires the
 * ClickableSpan under the finger. Any event it does not consume goes on to LinkMovementMethod. As
 * an object, it keeps one pressed span for every TextView that uses it.
 */
package text.link

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

object LinkTouchMovement : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x.toInt()
            val y = event.y.toInt()

            // Touch coordinates become layout coordinates by subtracting padding and adding
            // scroll. For example, x 50 with left padding 10 and scrollX 5 gives 45.
            var newX = x - widget.totalPaddingLeft
            var newY = y - widget.totalPaddingTop

            newX += widget.scrollX
            newY += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(newY)
            val off = layout.getOffsetForHorizontal(line, newX.toFloat())

            val links = buffer.getSpans(off, off, HighlightLinkSpan::class.java)
            // Only one span is pressed at a time, so a down event while one is still pressed
            // changes nothing.
            if (pressedSpan == null && links.isNotEmpty()) {
                val link = links[0]
                link.setActive(true)
                widget.invalidate()
                pressedSpan = link
            }
        } else if (event.action == MotionEvent.ACTION_UP ||
            event.action == MotionEvent.ACTION_CANCEL ||
            event.action == MotionEvent.ACTION_OUTSIDE) {
            // The span is unpressed before the click handling below, so it redraws at full color.
            pressedSpan?.let {
                it.setActive(false)
                pressedSpan = null
                widget.invalidate()
            }
        }
        val action = event.action
        if (action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            val link = buffer.getSpans(off, off, ClickableSpan::class.java)

            if (link.isNotEmpty()) {
                val clickableSpan = link[0]
                val spanStart = buffer.getSpanStart(clickableSpan)
                val spanEnd = buffer.getSpanEnd(clickableSpan)
                // A y outside the view's measured height removes the selection instead of
                // clicking.
                if (!(off >= spanStart && off <= spanEnd && y <= widget.measuredHeight && y >= 0)) {
                    Selection.removeSelection(buffer)
                } else {
                    clickableSpan.onClick(widget)
                }
                // The up event is consumed whenever a ClickableSpan is found, even if no click
                // fired.
                return true
            } else {
                Selection.removeSelection(buffer)
            }
        }
        // Down, move and unconsumed up events fall through to LinkMovementMethod's own handling.
        return super.onTouchEvent(widget, buffer, event)
    }

    private var pressedSpan: HighlightLinkSpan? = null
}

/*
 * Stand-in for the UI widget library's loading dialog: a spinner beside the message.
 */
package dialog

import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

class LoadingDialogBuilder(private val context: Context, private val message: CharSequence) {

    fun show(): AlertDialog {
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(TextView(context).apply {
                text = message
                setPaddingRelative(padding, 0, 0, 0)
            })
        }
        return AlertDialog.Builder(context).setView(content).show()
    }
}

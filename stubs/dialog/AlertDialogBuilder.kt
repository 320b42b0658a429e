/*
 * Stand-in for the UI widget library's alert dialog builder: an AppCompat AlertDialog.Builder with
 * the library's extra button setters.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

open class AlertDialogBuilder @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    AlertDialog.Builder(context, themeResId) {

    /**
     * The flag asks the library to dismiss on click, which AlertDialog buttons always do.
     */
    fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?, dismissOnClick: Boolean): AlertDialogBuilder {
        setNegativeButton(textId, listener)
        return this
    }

    fun setCancelButton(textId: Int, listener: DialogInterface.OnClickListener?, dismissOnClick: Boolean): AlertDialogBuilder =
        setNegativeButton(textId, listener, dismissOnClick)

    fun setConfirmButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialogBuilder {
        setPositiveButton(textId, listener)
        return this
    }

    fun setButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialogBuilder {
        setPositiveButton(textId, listener)
        return this
    }

    fun setMessageRes(messageId: Int): AlertDialogBuilder {
        setMessage(messageId)
        return this
    }

    /**
     * The library re-lays out the shown dialog's buttons; an AppCompat dialog is already laid out.
     */
    fun updateAfterShow(relayout: Boolean) {
    }

    fun show(relayout: Boolean): AlertDialog = show().also { updateAfterShow(relayout) }
}

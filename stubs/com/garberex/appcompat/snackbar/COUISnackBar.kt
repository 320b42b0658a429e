/*
 * Stand-in for the UI widget library's snack bar: make (w), set action (y), show (z), dismiss (j),
 * done with Material's Snackbar.
 */
package com.garberex.appcompat.snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

class COUISnackBar private constructor(private val snackbar: Snackbar) {

    fun y(actionText: CharSequence, listener: View.OnClickListener) {
        snackbar.setAction(actionText, listener)
    }

    fun z() = snackbar.show()

    fun j() = snackbar.dismiss()

    companion object {
        @JvmStatic
        fun w(view: View, text: CharSequence, durationMillis: Int): COUISnackBar =
            COUISnackBar(Snackbar.make(view, text, durationMillis))
    }
}

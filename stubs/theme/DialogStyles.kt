/*
 * Stand-in for the UI widget library's dialog style ids. 0 lets the dialog take the activity
 * theme's alertDialogTheme.
 */
package theme

object DialogStyles {
    const val alertDialog = 0
}

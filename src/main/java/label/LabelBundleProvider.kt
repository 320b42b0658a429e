package label

import android.os.Bundle

/**
 * An open label that answers a query of the user-profile feature as a Bundle, read with the
 * caller's arguments.
 */
interface LabelBundleProvider {
    fun getLabelBundleResult(extras: Bundle?): Bundle?
}

/*
 * Packs a map of integer groups to string lists into a new Bundle, one string array per group; the
 * bundle argument is ignored.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.open.app

import android.os.Bundle
import androidx.annotation.Keep
import label.LabelBundleProvider

@Keep
data class AppActivationOpenLabel(
    var groupResult: Map<Int, List<String>>
) : LabelBundleProvider {

    override fun getLabelBundleResult(bundle: Bundle?): Bundle? {
        val bundleResult = Bundle()
        // Each Int key becomes its string form, so group 3 is stored under "3"; an empty map
        // yields an empty Bundle.
        groupResult.forEach { (key, list) ->
            bundleResult.putStringArray("$key", list.toTypedArray())
        }
        return bundleResult
    }
}

/*
 * Wraps the string list, in its order, as one Bundle string array under "learn_result"; the bundle
 * argument is unused.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.open.app

import android.os.Bundle
import androidx.annotation.Keep
import label.LabelBundleProvider

@Keep
data class AppTopNOpenLabel(
    var topNPkgS: List<String>
) : LabelBundleProvider {
    override fun getLabelBundleResult(bundle: Bundle?): Bundle? {
        val bundleResult = Bundle()
        bundleResult.putStringArray("learn_result", topNPkgS.toTypedArray())
        return bundleResult
    }
}

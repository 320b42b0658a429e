/*
 * Returns the single integer result in a Bundle under "learn_result", the key the top-N label uses
 * for its array; the argument is ignored.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.open.person

import android.os.Bundle
import androidx.annotation.Keep
import label.LabelBundleProvider

@Keep
data class OfficePersonOpenLabel(
    var learnResult: Int
) : LabelBundleProvider {

    override fun getLabelBundleResult(bundle: Bundle?): Bundle {
        val bundleResult = Bundle()
        bundleResult.putInt("learn_result", learnResult)
        return bundleResult
    }
}

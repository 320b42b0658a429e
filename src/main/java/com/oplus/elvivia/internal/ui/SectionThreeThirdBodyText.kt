/*
 * Supplies section three's third body paragraph as plain text, read through getString2 with the
 * activity's mContext each time it is invoked.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2
import app.resources2.StringIds

internal class SectionThreeThirdBodyText(
    private val activity: PrivacyPolicyCouiActivity
) : (TextView) -> CharSequence {
    override fun invoke(textView: TextView): CharSequence {
        return getString2(StringIds.sectionThreeThirdBody, activity.mContext)
    }
}

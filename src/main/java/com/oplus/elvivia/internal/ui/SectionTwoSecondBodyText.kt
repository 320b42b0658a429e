/*
 * Supplies section two's second body paragraph as plain text, read through getString2 with the
 * activity's mContext on each invocation.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2
import app.resources2.StringIds

internal class SectionTwoSecondBodyText(private val activity: PrivacyPolicyCouiActivity) :
    (TextView) -> CharSequence {
    override fun invoke(textView: TextView): CharSequence =
        getString2(StringIds.sectionTwoSecondBody, activity.mContext)
}

/*
 * Supplies the section four title string, read through getString2 with the activity's mContext
 * whenever the function is invoked.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2
import app.resources2.StringIds

internal class SectionFourTitleText(private val activity: PrivacyPolicyCouiActivity) : (TextView) -> CharSequence {
    override fun invoke(textView: TextView): CharSequence =
        getString2(StringIds.sectionFourTitle, activity.mContext)
}

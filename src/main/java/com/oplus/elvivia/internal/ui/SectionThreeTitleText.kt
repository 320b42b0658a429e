/*
 * Supplies the section three title string, read through getString2 with the activity's mContext
 * whenever the function is invoked.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2
import app.resources2.StringIds

internal class SectionThreeTitleText(
    private val activity: PrivacyPolicyCouiActivity
) : (TextView) -> CharSequence {
    override fun invoke(textView: TextView): CharSequence {
        return getString2(StringIds.sectionThreeTitle, activity.mContext)
    }
}

package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.ResourceStringHelper
import app.resources2.StringIds

/**
 * Section four title, read by fixed id. The TextView argument goes unused.
 */
internal class SectionFourTitleText(private val activity: PrivacyPolicyCouiActivity) : (TextView) -> CharSequence {
    override fun invoke(textView: TextView): CharSequence =
        ResourceStringHelper.getString(StringIds.sectionFourTitle, activity.mContext)
}

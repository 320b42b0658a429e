/*
 * Builds section four's fourth body paragraph as linked text: a format string filled with an
 * argument string, then a suffix string appended. The argument and the suffix are each marked as
 * links through LinkTextFactory.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2
import app.resources2.StringIds
import textlinks.LinkTextFactory

internal class SectionFourFourthBodyLinkText(
    private val activity: PrivacyPolicyCouiActivity
) : (TextView) -> CharSequence {
    override fun invoke(textView: TextView): CharSequence {
        val text = activity.mContext.getString(StringIds.sectionFourFourthBodyFormat, activity.mContext.getString(StringIds.sectionFourFourthBodyArgument)) + getString2(
            StringIds.sectionFourFourthBodySuffix, activity.mContext)
        // addLinks is chained twice, so both the argument and the suffix substrings get link
        // spans.
        return LinkTextFactory
            .create(text, textView)
            .addLinks(getString2(StringIds.sectionFourFourthBodyArgument, activity.mContext))
            .addLinks(getString2(StringIds.sectionFourFourthBodySuffix, activity.mContext))
    }
}

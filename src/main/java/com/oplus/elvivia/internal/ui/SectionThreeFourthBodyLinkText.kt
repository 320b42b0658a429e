/*
 * Builds section three's fourth body as linked text. The body string goes to LinkTextFactory, and
 * the same string is passed to addLinks, so the link covers the whole body.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2
import app.resources2.StringIds
import textlinks.LinkTextFactory

internal class SectionThreeFourthBodyLinkText(
    private val activity: PrivacyPolicyCouiActivity
) : (TextView) -> CharSequence {
    override fun invoke(textView: TextView): CharSequence {
        val bodyText = getString2(StringIds.sectionThreeFourthBody, activity.mContext)
        return LinkTextFactory
            .create(bodyText, textView)
            .addLinks(getString2(StringIds.sectionThreeFourthBody, activity.mContext))
    }
}

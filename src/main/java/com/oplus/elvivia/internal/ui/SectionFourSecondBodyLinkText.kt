/*
 * Builds section four's second body as the body string followed directly by a link string.
 * LinkTextFactory then marks the link string inside that combined text as a link.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2
import app.resources2.StringIds
import textlinks.LinkTextFactory

internal class SectionFourSecondBodyLinkText(
    private val activity: PrivacyPolicyCouiActivity
) : (TextView) -> CharSequence {
    override fun invoke(textView: TextView): CharSequence {
        val text = (getString2(StringIds.sectionFourSecondBody, activity.mContext)
                + getString2(StringIds.sectionFourSecondBodyLink, activity.mContext))
        // The link text passed to addLinks is fetched the same way as the appended part, so it
        // matches the end of the text.
        return LinkTextFactory
            .create(text, textView)
            .addLinks(getString2(StringIds.sectionFourSecondBodyLink, activity.mContext))
    }
}

/*
 * Builds section 4 text as the link string followed by the rest of the body, marked up through
 * LinkTextFactory.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import app.resources2.StringIds
import com.oplus.elvivia.internal.inner.utils.getString2
import text.LinkTextFactory

internal class Section4LinkBody(val activity: PrivacyPolicyCouiActivity) : Function1<TextView, CharSequence> {
    /**
     * The link string is fetched twice, once for the joined text and once as the highlight target,
     * with the same id and context.
     */
    override fun invoke(textView: TextView): CharSequence {
        // The leading part of the joined text is rendered as a link
        return LinkTextFactory.create(
            StringBuilder()
                .append(getString2(StringIds.privacySection4LinkText, activity.mContext))
                .append(getString2(StringIds.privacySection4BodyRest, activity.mContext))
                .toString(),
            textView
        ).highlight(getString2(StringIds.privacySection4LinkText, activity.mContext))
    }
}

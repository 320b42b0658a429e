package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2
import linktext.LinkTextFactory
import app.resources2.StringIds

internal class LeadingLinkPolicyBody(private val activity: PrivacyPolicyCouiActivity) : (TextView) -> CharSequence {
    override fun invoke(tv: TextView): CharSequence {
        val ctx =
            activity.mContext
        val link = getString2(StringIds.leadingLink, ctx)
        val text = getString2(StringIds.leadingLinkText, ctx)
        // The link string comes first here, so it is the start of content and also the link
        // argument.
        val content = "$link$text"
        return LinkTextFactory.create(content, tv).toSpannable(
            link = link
        )
    }
}

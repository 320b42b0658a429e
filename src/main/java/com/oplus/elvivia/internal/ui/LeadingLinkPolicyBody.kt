package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2
import linktext.LinkTextFactory
import app.resources2.StringIds

internal class LeadingLinkPolicyBody(private val activity: PrivacyPolicyCouiActivity) : (TextView) -> CharSequence {
    override fun invoke(tv: TextView): CharSequence {
        val ctx =
            activity.mContext
        val str2 = getString2(StringIds.leadingLink, ctx)
        val str3 = getString2(StringIds.leadingLinkText, ctx)
        // The link string str2 comes first here, so it is the start of content and also the link
        // argument.
        val content = "$str2$str3"
        return LinkTextFactory.create(content, tv).toSpannable(
            link = str2
        )
    }
}

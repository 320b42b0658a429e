package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2
import linktext.LinkTextFactory
import app.resources2.StringIds

internal class TrailingLinkPolicyBody(private val activity: PrivacyPolicyCouiActivity) : (TextView) -> CharSequence {
    override fun invoke(tv: TextView): CharSequence {
        val ctx =
            activity.mContext
        val str5 = getString2(StringIds.trailingLinkText, ctx)
        val str6 = getString2(StringIds.trailingLink, ctx)
        // Here the link string str6 is the tail of content, following the plain text str5.
        val content = "$str5$str6"
        return LinkTextFactory.create(content, tv).toSpannable(
            link = str6
        )
    }
}

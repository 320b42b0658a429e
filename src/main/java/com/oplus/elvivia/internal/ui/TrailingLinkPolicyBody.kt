/*
 * Builds a policy paragraph that ends in a link. It joins a plain text string and a link string,
 * then asks LinkTextFactory for a spannable that marks the link string.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2
import linktext.LinkTextFactory
import app.resources2.StringIds

internal class TrailingLinkPolicyBody(private val activity: PrivacyPolicyCouiActivity) : (TextView) -> CharSequence {
    override fun invoke(tv: TextView): CharSequence {
        val ctx =
            activity.mContext
        val text = getString2(StringIds.trailingLinkText, ctx)
        val link = getString2(StringIds.trailingLink, ctx)
        // Here the link string is the tail of content, following the plain text.
        val content = "$text$link"
        // For example, text "Read the " and link "policy" give content "Read the policy", and the
        // span is placed on "policy".
        return LinkTextFactory.create(content, tv).toSpannable(
            link = link
        )
    }
}

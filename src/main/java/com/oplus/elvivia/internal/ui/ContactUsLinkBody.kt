/*
 * Builds the clickable contact-us paragraph for the policy screen. It derives two string-resource
 * names from the activity's brand and resolves them to IDs. It formats the text resource with the
 * URL string, then wraps the result with LinkTextFactory so the URL part becomes a link. A click
 * on the link is routed to onContactUsClick, which starts an activity by intent action.
 */
package com.oplus.elvivia.internal.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.inner.utils.getString2
import common.ThrowableFormatter
import linktext.LinkTextFactory

internal class ContactUsLinkBody(private val activity: PrivacyPolicyCouiActivity) : (TextView) -> CharSequence {
    override fun invoke(view: TextView): CharSequence {
        // The text and its link are brand-specific string resources, looked up by name
        val key1 = "elvivia_privacy_policy_contact_us_content_1_${activity.getBrand()}"
        val keyUrl = "elvivia_privacy_policy_contact_us_content_1_url_${activity.getBrand()}"
        val ctx =
            activity.mContext
        // getIdentifier returns 0 when no string of that name exists in the package, so every
        // brand value needs both the text and the URL resource.
        val resId1 = view.resources.getIdentifier(key1, "string", "com.oplus.elvivia")
        val urlResId = view.resources.getIdentifier(keyUrl, "string", "com.oplus.elvivia")
        // The text resource is a format string, and the URL string fills its argument, so tempStr
        // already contains the link text.
        val tempStr =
            ctx.getString(
                resId1,
                getString2(urlResId, activity.mContext)
            )
        val link = LinkTextFactory.create(tempStr, view).setLink(
            link = getString2(
                view.resources.getIdentifier(keyUrl, "string", "com.oplus.elvivia"),
                activity.mContext
            ),
            onCLick = { clicked -> onContactUsClick(view, activity, clicked) }
        )
        return link
    }

    /**
     * The intent carries only an action. runCatching turns any launch failure, such as no activity
     * handling that action, into a log entry instead of a crash.
     */
    private fun onContactUsClick(view: TextView, activity: PrivacyPolicyCouiActivity, clicked: View) {
        val contactIntent = Intent()
        contactIntent.action = "com.oplus.bootreg.activity.statementpage"
        kotlin.runCatching {
            activity.startActivity(contactIntent)
        }.onFailure {
            OplusLog.e("PrivacyPolicyCouiActivity", "start contact us failed: ${ThrowableFormatter.format(it)}")
        }
    }
}

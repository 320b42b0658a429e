package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2

/**
 * Contact website text, chosen per brand.
 */
internal class WebsiteText(private val activity: PrivacyPolicyCouiActivity) :
    (TextView) -> CharSequence {
    override fun invoke(textView: TextView): CharSequence {
        // The resource name carries the brand suffix, so the id is resolved at runtime.
        val websiteResID = textView.resources.getIdentifier("elvivia_privacy_policy_how_to_connect_website_" + activity.brand, "string", "com.oplus.elvivia")
        // getIdentifier yields 0 when no string exists for the current brand suffix.
        return getString2(websiteResID, activity.mContext)
    }
}

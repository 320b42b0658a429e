package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2

/**
 * First summary paragraph, chosen per brand.
 */
internal class SummaryOneText(
    private val activity: PrivacyPolicyCouiActivity
) : (TextView) -> CharSequence {
    override fun invoke(textView: TextView): CharSequence {
        // The resource name carries the brand suffix, so the id is resolved at runtime.
        val stringResId = textView.resources.getIdentifier(
            "elvivia_privacy_policy_summary_1_" + activity.brand,
            "string",
            "com.oplus.elvivia"
        )
        // An unmatched brand suffix makes getIdentifier return 0 before this lookup.
        return getString2(stringResId, activity.mContext)
    }
}

/*
 * Supplies the policy introduction: invoking it with a TextView returns StringIds.policyIntro,
 * resolved by getString2 through the activity's mContext.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2
import app.resources2.StringIds

internal class PolicyIntroBody(private val activity: PrivacyPolicyCouiActivity) : (TextView) -> CharSequence {
    override fun invoke(view: TextView): CharSequence =
        getString2(StringIds.policyIntro, activity.mContext)
}

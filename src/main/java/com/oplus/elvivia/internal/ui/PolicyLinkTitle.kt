/*
 * Supplies the policy link section heading, returning StringIds.policyLinkTitle resolved by
 * getString2 through the activity's mContext on each invocation.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2
import app.resources2.StringIds

internal class PolicyLinkTitle(private val activity: PrivacyPolicyCouiActivity) : (TextView) -> CharSequence {
    override fun invoke(view: TextView): CharSequence =
        getString2(StringIds.policyLinkTitle, activity.mContext)
}

/*
 * Supplies section 9 text by passing the same text view to the activity's buildThirdPartyLinkText.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView

internal class Section9Body(private val activity: PrivacyPolicyCouiActivity) : Function1<TextView, CharSequence> {
    override fun invoke(textView: TextView): CharSequence {
        return activity.buildThirdPartyLinkText(textView)
    }
}

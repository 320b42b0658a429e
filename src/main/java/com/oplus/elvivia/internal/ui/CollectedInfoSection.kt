/*
 * Adapts a TextView to the activity's collected-info text by calling buildCollectedInfoText each
 * time it is invoked.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView

internal class CollectedInfoSection(private val activity: PrivacyPolicyCouiActivity) :
    (TextView) -> CharSequence {
    override fun invoke(textView: TextView): CharSequence = activity.buildCollectedInfoText(textView)
}

/*
 * Adapts a TextView to the activity's perception text by calling buildPerceptionText each time it
 * is invoked.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView

internal class PerceptionTextSection(private val activity: PrivacyPolicyCouiActivity) :
    (TextView) -> CharSequence {
    override fun invoke(textView: TextView): CharSequence = activity.buildPerceptionText(textView)
}

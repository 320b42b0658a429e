/*
 * Maps a TextView to text by passing it and the fixed key "phone_state" to the activity's
 * buildPermissionText.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView

internal class PhoneStatePermissionText(
    private val activity: PrivacyPolicyCouiActivity,
) : (TextView) -> CharSequence {
    override fun invoke(body: TextView): CharSequence = activity.buildPermissionText(body, "phone_state")
}

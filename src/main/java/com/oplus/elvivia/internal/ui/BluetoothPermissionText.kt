/*
 * Maps a TextView to text by passing it and the fixed key "bluetooth" to the activity's
 * buildPermissionText.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView

internal class BluetoothPermissionText(
    private val activity: PrivacyPolicyCouiActivity,
) : (TextView) -> CharSequence {
    override fun invoke(body: TextView): CharSequence = activity.buildPermissionText(body, "bluetooth")
}

/*
 * Maps a TextView to text by handing it, with the fixed key "background_location", to the
 * activity's buildPermissionText.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView

internal class BackgroundLocationPermissionText(
    private val activity: PrivacyPolicyCouiActivity,
) : (TextView) -> CharSequence {
    override fun invoke(body: TextView): CharSequence = activity.buildPermissionText(body, "background_location")
}

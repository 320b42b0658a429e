/*
 * Maps a TextView to text by passing it and the fixed key "app_list" to the activity's
 * buildPermissionText.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView

internal class AppListPermissionText(
    private val activity: PrivacyPolicyCouiActivity,
) : (TextView) -> CharSequence {
    override fun invoke(body: TextView): CharSequence = activity.buildPermissionText(body, "app_list")
}

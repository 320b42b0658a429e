/*
 * Maps a TextView to text by handing it, with the fixed key "activity_recognition", to the
 * activity's buildPermissionText.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView

internal class ActivityRecognitionPermissionText(
    private val activity: PrivacyPolicyCouiActivity,
) : (TextView) -> CharSequence {
    override fun invoke(body: TextView): CharSequence = activity.buildPermissionText(body, "activity_recognition")
}

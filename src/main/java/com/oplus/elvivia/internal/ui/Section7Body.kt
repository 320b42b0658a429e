/*
 * Supplies text-view content: the privacySection7Body string, resolved through getString2.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import app.resources2.StringIds
import com.oplus.elvivia.internal.inner.utils.getString2

internal class Section7Body(val activity: PrivacyPolicyCouiActivity) : Function1<TextView, CharSequence> {
    override fun invoke(textView: TextView): CharSequence {
        // mContext is read on each call, not captured at construction.
        return getString2(StringIds.privacySection7Body, activity.mContext)
    }
}

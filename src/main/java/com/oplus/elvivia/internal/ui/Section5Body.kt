/*
 * Supplies text-view content: the privacySection5Body string, resolved through getString2.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import app.resources2.StringIds
import com.oplus.elvivia.internal.inner.utils.getString2

internal class Section5Body(private val activity: PrivacyPolicyCouiActivity) : Function1<TextView, CharSequence> {
    override fun invoke(textView: TextView): CharSequence {
        // mContext is read on every call rather than at construction.
        val context = activity.mContext
        return getString2(StringIds.privacySection5Body, context)
    }
}

/*
 * Resolves StringIds.section10Body through getString2 with the activity's mContext; the TextView
 * argument goes unused, so any view gets identical text.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2
import app.resources2.StringIds

internal class Section10Body(private val activity: PrivacyPolicyCouiActivity) : (TextView) -> CharSequence {
    override fun invoke(body: TextView): CharSequence = getString2(StringIds.section10Body, activity.mContext)
}

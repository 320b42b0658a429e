/*
 * Resolves StringIds.section12Title through getString2 with the activity's mContext; the TextView
 * argument is never read, so every view gets identical text.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2
import app.resources2.StringIds

internal class Section12Title(private val activity: PrivacyPolicyCouiActivity) : (TextView) -> CharSequence {
    override fun invoke(sectionTitle: TextView): CharSequence = getString2(StringIds.section12Title, activity.mContext)
}

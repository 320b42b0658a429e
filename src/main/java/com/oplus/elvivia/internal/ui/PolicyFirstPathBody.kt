/*
 * Produces the first path's body text. A null or empty name selects the plain firstPathBody
 * string; any other name fills the format argument of firstPathBodyWithPath.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import app.resources2.StringIds

internal class PolicyFirstPathBody(private val name: String?, private val activity: PrivacyPolicyCouiActivity) : (TextView) -> CharSequence {
    override fun invoke(view: TextView): CharSequence {
        val ctx =
            activity.mContext
        return if (!name.isNullOrEmpty()) {
            ctx.getString(StringIds.firstPathBodyWithPath, name)
        } else {
            ctx.getString(StringIds.firstPathBody)
        }
    }
}

/*
 * Stand-in for the UI widget library's "jump" preference row (opens another page on click).
 */
package com.garberex.appcompat.preference

import android.content.Context
import android.util.AttributeSet

open class COUIJumpPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.preference.R.attr.preferenceStyle,
    defStyleRes: Int = 0,
) : COUIPreference(context, attrs, defStyleAttr, defStyleRes)

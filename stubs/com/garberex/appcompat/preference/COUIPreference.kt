/*
 * Stand-in for the UI widget library's plain preference row: an androidx Preference.
 */
package com.garberex.appcompat.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference

open class COUIPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.preference.R.attr.preferenceStyle,
    defStyleRes: Int = 0,
) : Preference(context, attrs, defStyleAttr, defStyleRes)

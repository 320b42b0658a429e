/*
 * Stand-in for the UI widget library's theme overlay manager (h() = instance, a(activity) = apply the
 * overlay). This build configures no overlay styles, so applying keeps the activity's own theme.
 */
package com.garberex.appcompat.theme

import android.app.Activity

class a_2 private constructor() {

    private val overlayStyles = IntArray(0)

    fun a(activity: Activity) {
        for (style in overlayStyles) {
            activity.theme.applyStyle(style, true)
        }
    }

    companion object {
        private val INSTANCE = a_2()

        @JvmStatic
        fun h(): a_2 = INSTANCE
    }
}

/*
 * Sets up a vertical LinearLayout that holds privacy policy content, with styling turned off
 * through ViewStyleUtil when it is created. Its nested Section sends each single-argument addView
 * call through applyChildLayout, which sets the child's top margin before the child is attached.
 */
package com.garberex.appcompat.privacypolicy

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import viewutil.ViewStyleUtil

open class COUIPrivacyPolicyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        orientation = VERTICAL
        ViewStyleUtil.setStyleEnabled(this, false)
    }

    /**
     * Marked final, so subclasses cannot replace how padding is applied.
     */
    final override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
    }

    class Section(context: Context) : LinearLayout(context) {
        override fun addView(child: View) {
            // Runs before super.addView, so childCount and the last child seen by applyChildLayout
            // do not yet include this child.
            applyChildLayout(child)
            super.addView(child)
        }
    }
}

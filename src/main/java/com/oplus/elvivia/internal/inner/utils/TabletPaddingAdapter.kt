/*
 * Gives views a fixed horizontal padding from a dimension resource, but only on tablets whose OS
 * version passes a check made once at load.
 */
package com.oplus.elvivia.internal.inner.utils

import android.content.Context
import android.view.View

import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.ReflectUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import app.resources2.ResourceDimensions

/**
 * Both flags are computed once when this file's top-level class loads; later calls reuse them.
 */
private val isTablet: Boolean = PlatformUtils.isTabletDevice()
private val isSupportedOs: Boolean = OSUtils.getVersionCode() >= ReflectUtils.getOsdkVersion("OS_16_1")

fun View.adaptPadding(isHorizontalUniformPadding: Boolean = false) {
    if (isTablet && isSupportedOs) {
        OplusLog.i("TabletActivityPaddingAdapter", "adapt tablet padding")
        applyPadding(isHorizontalUniformPadding)
    }
}

private fun View.applyPadding(isHorizontalUniformPadding: Boolean) {
    val horizontalPadding = getHorizontalPaddingPx(context)
    // Uniform mode applies the horizontal dimension to all four sides; otherwise the view's
    // current top and bottom padding are kept. Relative padding means start and end swap in
    // right-to-left layouts.
    if (isHorizontalUniformPadding) {
        setPaddingRelative(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding)
    } else {
        setPaddingRelative(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
    }
}

private fun getHorizontalPaddingPx(context: Context): Int {
    val padding = context.resources.getDimensionPixelSize(ResourceDimensions.tabletHorizontalPadding)
    OplusLog.i("TabletActivityPaddingAdapter", "getHorizontalPaddingPx:padding=$padding")
    return padding
}

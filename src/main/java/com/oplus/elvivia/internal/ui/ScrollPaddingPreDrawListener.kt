package com.oplus.elvivia.internal.ui

import android.app.Activity
import android.view.ViewTreeObserver
import android.widget.ScrollView
import com.google.android.material.appbar.AppBarLayout
import res.Ids

// Pads the scroll view by the app bar's height once, before the first draw. Used by the privacy
// policy and third-party information pages.
internal class ScrollPaddingPreDrawListener(
    private val scrollView: ScrollView,
    private val activity: Activity,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Unregisters itself before anything else, so the padding is applied only once.
        scrollView.viewTreeObserver.removeOnPreDrawListener(this)
        val appBarLayout = activity.findViewById<AppBarLayout>(Ids.appBarLayout)
        scrollView.setPadding(0, appBarLayout.measuredHeight, 0, 0)
        // Content still draws inside the top padding, so it scrolls under the app bar.
        scrollView.setClipToPadding(false)
        return true
    }
}

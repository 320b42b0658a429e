package com.oplus.elvivia.internal.ui

import android.view.ViewTreeObserver
import android.widget.ScrollView
import com.google.android.material.appbar.AppBarLayout
import app.resources2.IdRes

class ScrollPaddingPreDrawListener(private val mScrollView: ScrollView, private val mActivity: ThirdPartyInformationActivity) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Removes itself so it runs only once. By then the app bar is measured, so its height can
        // become the top padding.
        mScrollView.viewTreeObserver.removeOnPreDrawListener(this)
        val appBarLayout = mActivity.findViewById<AppBarLayout>(IdRes.appBarLayout)
        mScrollView.setPadding(0, appBarLayout.measuredHeight, 0, 0)
        mScrollView.clipToPadding = false
        return true
    }
}

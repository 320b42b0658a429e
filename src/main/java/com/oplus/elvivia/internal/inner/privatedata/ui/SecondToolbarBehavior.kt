/*
 * Fades a toolbar inside an AppBarLayout and narrows its side margins as the content below it
 * scrolls. When a vertical nested scroll starts, onStartNestedScroll records the app bar height,
 * the scroll target, and the toolbar with its layout params once. It then derives the fade and
 * slide thresholds and hooks the target's scroll-change listener to updateLayout. updateLayout
 * reads the window y of the target's first visible child and turns it into a toolbar alpha and a
 * horizontal margin. Until onStartNestedScroll has run, the views and thresholds are unset.
 */
package com.oplus.elvivia.internal.inner.privatedata.ui

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import app.ui.activity.FeatureFlags
import app.resources2.IdRes
import app.resources2.ResourceDimensions

class SecondToolbarBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<AppBarLayout>(context, attrs), AbsListView.OnScrollListener {
    private var toolbar: View? = null
    private var scrollTarget: View? = null
    private var visibleChild: View? = null
    private var toolbarParams: AppBarLayout.LayoutParams? = null
    private var windowTop = 0
    private var toolbarOffset = 0
    private var toolbarTranslation = 0
    private var fadeAlpha = 0.0f
    private var slideProgress = 0.0f
    private val resources: Resources
    /**
     * Reused buffer for getLocationInWindow, where index 1 holds the y coordinate.
     */
    private val locationInWindow = IntArray(2)
    private var marginOffset = 0
    private var appBarHeight = 0
    /**
     * Set to appBarHeight minus fadeDistance. At or above this window y the toolbar stays fully
     * opaque.
     */
    private var fadeStartY = 0
    private var fadeDistance = 0
    /**
     * slideStartY and slideEndY bound a band of child y values, slideDistance pixels wide, across
     * which the margins shrink.
     */
    private var slideStartY = 0
    private var slideEndY = 0
    private var slideDistance = 0

    init {
        resources = context.resources
        marginOffset = resources.getDimensionPixelOffset(ResourceDimensions.toolbarMarginHorizontal)
        fadeDistance = resources.getDimensionPixelOffset(ResourceDimensions.toolbarFadeDistance)
        slideDistance = resources.getDimensionPixelOffset(ResourceDimensions.toolbarSlideDistance)
    }

    /**
     * Tracks the first visible child of the target. It falls back to the target itself when the
     * target is not a ViewGroup or has no visible child, then maps that child's window y to an
     * alpha and margins.
     */
    private fun updateLayout() {
        val view = scrollTarget
        visibleChild = view
        var startY: Int
        var marginFraction: Float
        if (view is ViewGroup) {
            if (view.childCount > 0) {
                val childCount = view.childCount
                var i = 0
                while (true) {
                    if (i >= childCount) {
                        startY = 0
                        break
                    } else if (view.getChildAt(i).visibility == View.VISIBLE) {
                        visibleChild = view.getChildAt(i)
                        startY = 0
                        break
                    } else {
                        i++
                    }
                }
            } else {
                startY = 0
            }
        } else {
            startY = 0
        }
        visibleChild?.getLocationInWindow(locationInWindow)
        val childTop = locationInWindow[1]
        windowTop = childTop
        // Example: appBarHeight 200 and fadeDistance 50 give fadeStartY 150. A child at y 180
        // gives offset 20 and alpha 0.4, a child at y 250 gives offset 0 and alpha 0, and a child
        // at y 150 or less leaves alpha at 1.
        toolbarOffset = if (childTop < fadeStartY) {
            fadeDistance
        } else if (childTop > appBarHeight) {
            startY
        } else {
            appBarHeight - childTop
        }
        toolbarTranslation = toolbarOffset
        if (childTop > fadeStartY) {
            val alpha = Math.abs(toolbarOffset).toFloat() / fadeDistance.toFloat()
            fadeAlpha = alpha
            toolbar?.alpha = alpha
        } else {
            toolbar?.alpha = 1.0f
        }
        // Example: app bar 200, slide offset 20 and slideDistance 40 give slideEndY 180 and
        // slideStartY 140. A child at y 160 gives offset 20 and progress 0.5, so a 32 px margin
        // becomes 16 px on each side.
        toolbarOffset = if (windowTop < slideStartY) {
            slideDistance
        } else if (windowTop <= slideEndY) {
            slideEndY - windowTop
        } else {
            startY
        }
        toolbarTranslation = toolbarOffset
        val progress = Math.abs(toolbarOffset).toFloat() / slideDistance.toFloat()
        slideProgress = progress
        val params = toolbarParams
        if (params != null) {
            marginFraction = 1.0f - progress
            val margin = marginOffset.toFloat() * marginFraction
            params.setMargins(margin.toInt(), params.topMargin, margin.toInt(), params.bottomMargin)
        }
        // Reassigning the params makes the toolbar lay out again with the new margins.
        toolbar?.layoutParams = toolbarParams
    }

    /**
     * Returns false on every path, so the behaviour gets no later nested-scroll callbacks and uses
     * this call only to set up tracking.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // Vertical scroll whose content fits under the app bar
        val shouldTrack = (axes and View.SCROLL_AXIS_VERTICAL) != 0 && coordinatorLayout.height - directTargetChild.height <= child.height
        if (FeatureFlags.isEnabled) {
            return false
        }
        if (shouldTrack) {
            // Thresholds and views are captured once, on the first tracked scroll. Later calls
            // only register the listener again.
            if (appBarHeight <= 0) {
                appBarHeight = child.measuredHeight
                scrollTarget = target
                toolbar = child.findViewById(IdRes.toolbar)
                toolbarParams = toolbar?.layoutParams as AppBarLayout.LayoutParams?
                fadeStartY = appBarHeight - fadeDistance
                slideEndY = appBarHeight - resources.getDimensionPixelOffset(ResourceDimensions.toolbarSlideOffset)
                slideStartY = slideEndY - slideDistance
            }
            // Replaces any scroll-change listener already set on the target.
            target.setOnScrollChangeListener { _, _, _, _, _ -> updateLayout() }
        }
        return false
    }

    /**
     * Recomputes on each list scroll callback, the same way the scroll-change listener does.
     */
    override fun onScroll(absListView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        updateLayout()
    }

    override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {
    }
}

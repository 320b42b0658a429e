/*
 * Sets up a shared preference screen: onViewCreated configures the toolbar from getPageTitle,
 * inserts a status-bar-high placeholder at the top of the AppBarLayout, and once the list has laid
 * out, resizes the list's first child to the app bar's measured height so rows begin below the
 * bar. Subclasses only supply the title.
 */
package app.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DrawableIds
import app.resources2.IdRes
import app.resources2.ResourceDimensions
import app.resources2.StringIds
import com.garberex.appcompat.preference.g_2
import com.google.android.material.appbar.AppBarLayout
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * 基本Preference界面
 */
abstract class BasePreferenceFragment : g_2() {
    private val tag = "BasePreferenceFragment"
    private var recyclerView: RecyclerView? = null

    /**
     * Height comes from the platform status_bar_height resource and is 0 when that resource is
     * absent.
     */
    private fun createStatusBarPlaceholder(): View {
        val activity = this.activity
        val placeholder = ImageView(activity)
        placeholder.scaleType = ImageView.ScaleType.FIT_XY

        val context = placeholder.context
        val statusBarHeight = WindowInsetsHelper.getStatusBarHeightFromResources(context)

        placeholder.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            statusBarHeight
        )
        return placeholder
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        OplusLog.d(this.tag, "onViewCreated: ")

        if (FeatureFlags.isEnabled) {
            view.findViewById<View>(IdRes.hideableView.toInt())?.visibility = View.GONE
        }

        val coordinatorLayout = view.findViewById<View>(IdRes.toolbar.toInt())
        // Throws during view creation if the layout lacks a Toolbar with this id.
        val toolbar = coordinatorLayout as Toolbar
        toolbar.setNavigationIcon(DrawableIds.firstDrawableId.toInt())
        toolbar.setNavigationContentDescription(StringIds.stringIdLowerB.toInt())
        toolbar.setNavigationOnClickListener {
            activity?.finish()
        }
        toolbar.title = getPageTitle()
        val appbar = view.findViewById<View>(IdRes.appBarLayout.toInt())
        val appBar = appbar as AppBarLayout

        val statusBarPlaceholder = createStatusBarPlaceholder()
        // Index 0 places the placeholder above every existing app bar child.
        appBar.addView(
            statusBarPlaceholder,
            0,
            statusBarPlaceholder.layoutParams
        )

        val view = listView
        ViewCompat.setNestedScrollingEnabled(view, true)
        recyclerView = view
        // appBar.measuredHeight is only known after layout, so header sizing waits for a global
        // layout pass; if the list has no child yet, the listener stays and retries on the next
        // pass.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val recyclerView = this@BasePreferenceFragment.recyclerView
                recyclerView?.let {
                    val flatLayoutHeader = recyclerView.getChildAt(0)
                    flatLayoutHeader?.let { header ->
                        val appBarLayoutHeight = appBar.measuredHeight
                        val margin =
                            this@BasePreferenceFragment.resources
                                .getDimensionPixelSize(ResourceDimensions.listHeaderMargin)
                        this@BasePreferenceFragment.resources
                            .getDimensionPixelSize(ResourceDimensions.listHeaderOffset)
                        header.layoutParams.height = appBarLayoutHeight
                        val params = header.layoutParams as RecyclerView.LayoutParams
                        // Reassigning the layout params makes the header request a new layout, so
                        // the changed height takes effect.
                        header.layoutParams = params
                        // Removed after the first successful resize, so later layouts do not
                        // resize again.
                        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            }
        })
    }

    abstract fun getPageTitle(): String?
}

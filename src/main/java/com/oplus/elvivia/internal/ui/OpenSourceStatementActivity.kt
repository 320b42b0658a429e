/*
 * Shows an open-source notice in a RecyclerView that sits under a toolbar inside an AppBarLayout.
 * onCreate makes the toolbar the action bar with up navigation and inserts a status-bar view at
 * the top of the app bar. It then attaches a linear layout manager and adapter, and passes the
 * recycler view and the name "open_source_notice.txt" to the adapter on a separate thread. Moving
 * the list below the app bar waits until after layout, because the app bar's measured height is
 * not known until a measure pass has run.
 */
package com.oplus.elvivia.internal.ui

import android.content.Context
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.activity.BaseActivity
import com.garberex.appcompat.opensource.COUIOpenSourceStatementAdapter
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.oplus.elvivia.internal.inner.utils.getString2
import com.oplus.elvivia.internal.inner.utils.adaptPadding
import kotlin.concurrent.thread
import app.resources2.IdRes
import app.resources2.LayoutRes
import app.resources2.StringIds
import app.ui.activity.WindowStyler

/** 开源软件声明页。 */
class OpenSourceStatementActivity : BaseActivity() {

    /**
     * Set in onCreate to this activity, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_open_source_statement)
        mContext = this

        val appbarLayout = findViewById<AppBarLayout>(IdRes.appbar_layout)
        val toolbar = findViewById<com.garberex.appcompat.toolbar.COUIToolbar>(IdRes.toolbar)
        toolbar.title = getString2(StringIds.open_source_statement_title, mContext)
        val recyclerView = findViewById<RecyclerView>(IdRes.recycler_view)

        setSupportActionBar(toolbar)
        val defaultActionBar = supportActionBar
        defaultActionBar?.setDisplayHomeAsUpEnabled(true)

        // Posting defers the call until after layout, so appbarLayout.measuredHeight holds a real
        // value.
        recyclerView.post {
            alignRecyclerBelowAppBar(recyclerView, appbarLayout)
        }

        val navBar = createStatusBarView()
        // Index 0 places the status-bar view above the toolbar in the app bar.
        appbarLayout.addView(navBar, 0, navBar.layoutParams)

        recyclerView.layoutManager = LinearLayoutManager(this@OpenSourceStatementActivity)

        val adapter = COUIOpenSourceStatementAdapter()
        recyclerView.adapter = adapter
        // 在后台线程加载开源声明文本
        thread { adapter.h(recyclerView, "open_source_notice.txt") }

        WindowStyler.hideNavigationBar(mContext, window, createStatusBarView())
    }

    override fun getStatusBarMode(): Int = 2

    companion object {

        /**
         * 将 RecyclerView 的顶部外边距设为 AppBarLayout 的测量高度，使列表位于顶部栏下方。
         */
        private fun alignRecyclerBelowAppBar(
            recyclerView: RecyclerView,
            appbarLayout: AppBarLayout,
        ) {
            // Top and bottom padding are cleared, and start and end are kept, so the vertical
            // offset comes only from topMargin; adaptPadding then runs on this reset padding.
            recyclerView.setPadding(recyclerView.paddingStart, 0, recyclerView.paddingEnd, 0)
            recyclerView.adaptPadding()
            // This cast requires the recycler view's parent to be a CoordinatorLayout; any other
            // parent throws ClassCastException.
            val lp = recyclerView.layoutParams as CoordinatorLayout.LayoutParams
            // For example, an app bar measured at 200 px gives a 200 px top margin, so the first
            // row starts where the app bar ends.
            lp.topMargin = appbarLayout.measuredHeight
            // Assigning layoutParams again requests a new layout, and only then does the changed
            // margin take effect.
            recyclerView.layoutParams = lp
        }
    }
}

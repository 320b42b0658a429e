/*
 * Shows the export permission statement as a vertical list backed by a PolicyPageAdapter for
 * permission_statement_export.html, under a toolbar set as the action bar with an up button. After
 * layout, the list's top padding is derived from the app bar's measured height. The adapter's web
 * view is cleared in onDestroy, and every configuration change scrolls the list back to the top.
 */
package com.oplus.elvivia.internal.inner.privatedata

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources2.IdRes
import app.resources2.LayoutRes
import app.resources2.ResourceDimensions
import app.ui.activity.BaseActivity
import app.ui.activity.StatusBarUtils
import com.google.android.material.appbar.AppBarLayout
import com.oplus.elvivia.internal.inner.utils.adaptPadding

/**
 * 增强服务权限声明
 */
class PermissionStatementExportActivity : BaseActivity() {

    private var adapter: PolicyPageAdapter? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val rvPermissionStatement = findViewById<COUIRecyclerView>(IdRes.rvPermissionStatement)
        rvPermissionStatement.scrollTo(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.permissionStatementLayout)

        val toolbar = findViewById<Toolbar>(IdRes.toolbar)
        this.toolbar = toolbar
        setSupportActionBar(this.toolbar)

        StatusBarUtils.applyStatusBarStyle(this)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        val layoutManager = LinearLayoutManager(this)
        val rvPermissionStatement = findViewById<COUIRecyclerView>(IdRes.rvPermissionStatement)
        rvPermissionStatement.setHasFixedSize(true)
        // Nested scrolling is turned off here and turned back on through ViewCompat below; the
        // later call is the one left in effect.
        rvPermissionStatement.isNestedScrollingEnabled = false
        layoutManager.orientation = RecyclerView.VERTICAL
        adapter = PolicyPageAdapter(this, "permission_statement_export.html")
        rvPermissionStatement.layoutManager = layoutManager
        adapter?.let {
            rvPermissionStatement.adapter = it
        }
        ViewCompat.setNestedScrollingEnabled(rvPermissionStatement, true)
        val appbarLayout: AppBarLayout = findViewById(IdRes.appbarLayout)
        // Posted so it runs after the app bar is measured, since measuredHeight is 0 before
        // layout.
        appbarLayout.post {
            // Push the list content below the measured app bar
            val appbarPadding =
                appbarLayout.measuredHeight + resources.getDimensionPixelSize(ResourceDimensions.recyclerTopSpacing) - resources.getDimensionPixelSize(
                    ResourceDimensions.toolbarHeight
                )
            // For example, an app bar of 300px with 24px spacing and a 168px toolbar gives 156px
            // of top padding.
            rvPermissionStatement.setPadding(
                0,
                appbarPadding,
                0,
                rvPermissionStatement.paddingBottom
            )
            rvPermissionStatement.adaptPadding()
            // With clipToPadding false, items draw into the padded area; scrollBy then moves the
            // list by the negative padding.
            rvPermissionStatement.clipToPadding = false
            rvPermissionStatement.scrollBy(0, -appbarPadding)
        }
        
        // Inserted as the app bar's first child; createStatusBarView is called twice, so the added
        // view and the source of its layout params are separate instances.
        appbarLayout.addView(createStatusBarView(), 0, createStatusBarView().layoutParams)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the web view held by the adapter when the activity is destroyed.
        adapter?.clearWebView()
    }
}

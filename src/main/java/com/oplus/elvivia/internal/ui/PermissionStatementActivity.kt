/*
 * Shows a permission statement that PolicyPageAdapter builds from "permission_statement.html", in
 * a vertical list under a toolbar. The list is not moved with a margin. It is padded at the top by
 * the app bar's height with clipToPadding off, so it starts below the bar and can still scroll
 * underneath it. After setup, the navigation bar is hidden for launches whose referrer contains
 * "bootreg" on sufficiently new OS versions. After a configuration change the list returns to the
 * top.
 */
package com.oplus.elvivia.internal.ui

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.ReflectUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.inner.privatedata.PolicyPageAdapter
import com.oplus.elvivia.internal.inner.utils.adaptPadding
import app.resources2.IdRes
import app.resources2.LayoutRes
import app.ui.activity.BaseActivity
import app.ui.activity.StatusBarUtils

/** 权限声明页 */
class PermissionStatementActivity : BaseActivity() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val rvPermissionStatement = findViewById<COUIRecyclerView>(IdRes.rv_permission_statement)
        // 配置变化后将列表滚动回顶部。
        rvPermissionStatement.scrollTo(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_permission_statement)
        val toolbar = findViewById<Toolbar>(IdRes.toolbar)
        this.toolbar = toolbar
        setSupportActionBar(this.toolbar)
        StatusBarUtils.applyStatusBarStyle(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val linearLayoutManager = LinearLayoutManager(this)
        val rvPermissionStatement = findViewById<COUIRecyclerView>(IdRes.rv_permission_statement)
        // Fixed size tells RecyclerView that adapter changes do not resize the view itself, so it
        // skips relayout of its own bounds.
        rvPermissionStatement.setHasFixedSize(true)
        // This is overridden later by ViewCompat.setNestedScrollingEnabled(..., true), so nested
        // scrolling ends up enabled.
        rvPermissionStatement.setNestedScrollingEnabled(false)
        // 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager.orientation = 1
        val permissionStatementAdapter = PolicyPageAdapter(this, "permission_statement.html")
        rvPermissionStatement.layoutManager = linearLayoutManager
        rvPermissionStatement.adapter = permissionStatementAdapter
        ViewCompat.setNestedScrollingEnabled(rvPermissionStatement, true)
        val appbarLayout = findViewById<AppBarLayout>(IdRes.appbar_layout)

        // Deferred until after layout, so the app bar's measured height is available for the
        // padding.
        appbarLayout.post {
            padRecyclerBelowAppBar(appbarLayout, rvPermissionStatement)
        }

        appbarLayout.addView(createStatusBarView(), 0, createStatusBarView().layoutParams)
        hideNavBarForBootReg()
    }

    /**
     * 来源包含 bootreg 且系统版本高于 OS_14_0 时隐藏导航栏。
     */
    private fun hideNavBarForBootReg() {
        val curPkgReferrer = getReferrer().toString()
        val curOpVersion = OSUtils.getVersionCode()
        OplusLog.i(TAG, "curPkgReferrer=$curPkgReferrer curOpVersion=$curOpVersion")
        // Both conditions must hold, and the version check is strictly greater. A "bootreg"
        // referrer on exactly the OS_14_0 version keeps the navigation bar.
        if (curPkgReferrer.contains("bootreg")
            && curOpVersion > ReflectUtils.getOsdkVersion("OS_14_0")) {
            OplusLog.i(TAG, "need to hide navigation bar.")
            // Lets the window content lay out behind the system bars, so the hidden navigation bar
            // leaves no reserved space.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val windowInsetsController = WindowInsetsControllerCompat(window, createStatusBarView())
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
            // A swipe shows the bars transiently, and they hide again afterwards.
            windowInsetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
            )
        }
    }

    companion object {
        private const val TAG = "PermissionStatementActivity"

        /**
         * 以 AppBarLayout 的测量高度作为 RecyclerView 的顶部内边距，
         * 并用 scrollBy(0, -padding) 让内容从顶部栏下方开始显示。
         */
        private fun padRecyclerBelowAppBar(
            appbarLayout: AppBarLayout,
            rvPermissionStatement: COUIRecyclerView,
        ) {
            // For example, a 180 px app bar gives a 180 px top padding and a scrollBy of -180.
            // Left and right padding become 0 and the bottom padding is kept.
            val appbarHeight = appbarLayout.measuredHeight
            rvPermissionStatement.setPadding(
                0,
                appbarHeight,
                0,
                rvPermissionStatement.paddingBottom,
            )
            rvPermissionStatement.adaptPadding()
            // Without this, items would be clipped at the padding edge instead of scrolling under
            // the app bar.
            rvPermissionStatement.clipToPadding = false
            // Scrolls back toward the start by the padding amount, so the first item rests just
            // below the app bar.
            rvPermissionStatement.scrollBy(0, -appbarHeight)
        }
    }
}

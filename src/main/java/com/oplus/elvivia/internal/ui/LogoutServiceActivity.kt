/*
 * Hosts the logout service screen. onCreate first initializes the account manager and logs how
 * long that took, then inflates the layout and adds a LogoutServiceFragment only on a fresh start.
 * On recreation the fragment manager restores the existing fragment, so no second copy is added.
 */
package com.oplus.elvivia.internal.ui

import android.os.Bundle
import android.view.View
import app.resources2.IdRes
import app.resources2.LayoutRes
import app.ui.activity.StatusBarUtils
import app.ui.activity.BaseActivity
import com.oplus.elvivia.internal.api.account.AccountManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.inner.utils.adaptPadding
import time.Duration
import time.MonotonicClock

/**
 * Logout Service Activity
 *
 */
class LogoutServiceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OplusLog.i(TAG, "--- onCreate ---")

        // Account setup finishes before the view and fragment are created.
        initAccount()

        initView()

        showLogoutFragment(savedInstanceState)
    }

    private fun initAccount() {
        // Marks the monotonic clock so the log line reports the time spent in init.
        val mark = MonotonicClock.read()
        AccountManager.getInstance().init(this)
        OplusLog.i(TAG, "account init cost ${Duration.format((mark.elapsedFromMark()))}")
    }

    private fun showLogoutFragment(savedInstanceState: Bundle?) {
        if (null == savedInstanceState) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    IdRes.fragmentContainer, LogoutServiceFragment(),
                    "LOGOUT_SERVICE_FRAGMENT"
                ).commit()
        }
    }

    override fun getStatusBarMode(): Int {
        return 2
    }

    private fun initView() {
        setContentView(LayoutRes.activityLogoutService)

        val rootContainer = findViewById<View>(IdRes.fragmentContainer)
        // Padding is adapted only when the container view is found.
        rootContainer?.let { it.adaptPadding() }

        StatusBarUtils.applyStatusBarStyle(this)
    }

    companion object {
        private const val TAG = "LogoutServiceActivity"
    }
}

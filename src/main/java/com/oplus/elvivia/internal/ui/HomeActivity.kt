/*
 * Shows the home screen: it inflates the layout, pads the fragment container and styles the status
 * bar, then places a HomeFragment in the container under a fixed tag.
 */
package com.oplus.elvivia.internal.ui

import android.os.Bundle
import android.view.View
import app.ui.activity.BaseActivity
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.inner.utils.adaptPadding
import app.resources2.IdRes
import app.resources2.LayoutRes
import app.ui.activity.StatusBarUtils

class HomeActivity : BaseActivity() {

    companion object {
        private const val TAG = "HomeActivity"
        private const val TAG_HOME_FRAGMENT = "HOME_FRAGMENT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OplusLog.i(TAG, "--- onCreate ---")
        setContentView(LayoutRes.activity_home)

        findViewById<View>(IdRes.fragment_container)?.let {
            it.adaptPadding()
        }
        StatusBarUtils.applyStatusBarStyle(this)

        // This runs on every onCreate, including recreation with saved state, so a new
        // HomeFragment replaces any restored one.
        supportFragmentManager.beginTransaction()
            .replace(IdRes.fragment_container, HomeFragment(), TAG_HOME_FRAGMENT)
            .commit()
    }

    override fun getStatusBarMode(): Int {
        return 2
    }
}

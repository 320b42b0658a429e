package com.oplus.elvivia.internal.ui

import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.inner.utils.TabletPaddingAdapter
import insets.WindowInsetsHelper
import app.resources2.IdRes
import app.resources2.LayoutRes

class HomeActivity : BaseActivity() {

    companion object {
        private const val TAG = "HomeActivity"
        private const val TAG_HOME_FRAGMENT = "HOME_FRAGMENT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OplusLog.i(TAG, "--- onCreate ---")
        setContentView(LayoutRes.activity_home)

        // Padding is adapted only when the container view exists.
        findViewById<View>(IdRes.fragment_container)?.let {
            TabletPaddingAdapter.adaptPadding(it)
        }
        WindowInsetsHelper.apply(this)

        // Replace leaves one HomeFragment in the container.
        supportFragmentManager.beginTransaction()
            .replace(IdRes.fragment_container, HomeFragment(), TAG_HOME_FRAGMENT)
            .commit()
    }

    override fun getDefaultTab(intentExtra: Int): Int {
        // The intent extra is ignored, so tab 2 is always the default.
        return 2
    }
}

/*
 * Hosts the feature's settings screen by inflating the layout, styling the status bar and placing
 * a new AdditionalFunctionFragment in the fragment container, then asks that fragment to load its
 * switch state.
 */
package com.oplus.elvivia.internal.inner.privatedata

import android.os.Bundle
import app.resources2.IdRes
import app.resources2.LayoutRes
import app.ui.activity.BaseActivity
import app.ui.activity.StatusBarUtils

class AdditionalFunctionActivity : BaseActivity() {
    private lateinit var fragment: AdditionalFunctionFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.additionalFunctionLayout)
        StatusBarUtils.applyStatusBarStyle(this)
        fragment = AdditionalFunctionFragment()
        supportFragmentManager.beginTransaction()
            .replace(IdRes.fragmentContainer, fragment)
            .commit()
        // commit() is asynchronous, so the fragment's preferences may not exist yet at this point;
        // onCreatePreferences runs the same update again once the switch is found.
        fragment.updateSwitchChecked(this)
    }

}

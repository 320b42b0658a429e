package com.oplus.elvivia.internal.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

// Opens a screen from its intent with the screens' theme (until the manifest names the theme).
fun <T : Activity> openScreen(cls: Class<T>, action: String? = null): T {
    val controller = Robolectric.buildActivity(cls, Intent(action).setPackage("com.oplus.elvivia"))
    controller.get().setTheme(com.oplus.elvivia.R.style.Theme_Elvivia)
    val activity = controller.setup().get()
    ShadowLooper.idleMainLooper()
    return activity
}

fun shownTexts(view: View, out: MutableList<String> = ArrayList()): List<String> {
    if (view is TextView && view.text.isNotEmpty()) out.add(view.text.toString())
    if (view is ViewGroup) for (i in 0 until view.childCount) shownTexts(view.getChildAt(i), out)
    return out
}

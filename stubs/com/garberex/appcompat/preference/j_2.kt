/*
 * Stand-in for the UI widget library's preference fragment with a titled app bar: the toolbar shows
 * n2() and its back arrow closes the page.
 */
package com.garberex.appcompat.preference

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.oplus.elvivia.R

abstract class j_2 : g_2() {

    abstract fun n2(): String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar)?.apply {
            title = n2()
            setNavigationIcon(R.drawable.elvivia_ic_back)
            setNavigationOnClickListener { activity?.finish() }
        }
    }
}

/*
 * Stand-in for the UI widget library's preference fragment: the androidx preference list placed
 * under an app bar with a toolbar (ids toolbar and abl_panel).
 */
package com.garberex.appcompat.preference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceFragmentCompat
import com.oplus.elvivia.R

open class g_2 : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.elvivia_preference_appbar, container, false)
        val listContainer = root.findViewById<ViewGroup>(R.id.preference_container)
        listContainer.addView(super.onCreateView(inflater, listContainer, savedInstanceState))
        return root
    }
}

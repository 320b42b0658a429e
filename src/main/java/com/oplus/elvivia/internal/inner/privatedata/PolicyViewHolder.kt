package com.oplus.elvivia.internal.inner.privatedata

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder for a single WebView item in PolicyPageAdapter.
 */
internal class PolicyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

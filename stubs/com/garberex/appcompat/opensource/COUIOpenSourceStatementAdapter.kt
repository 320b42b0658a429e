/*
 * Stand-in for the UI widget library's open source notice adapter: h(list, asset) reads the notice
 * text from the app's assets (off the main thread) and shows it paragraph by paragraph.
 */
package com.garberex.appcompat.opensource

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class COUIOpenSourceStatementAdapter : RecyclerView.Adapter<COUIOpenSourceStatementAdapter.Holder>() {

    private val paragraphs = ArrayList<String>()

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun h(recyclerView: RecyclerView, assetName: String) {
        val text = recyclerView.context.assets.open(assetName).bufferedReader().use { it.readText() }
        val loaded = text.split(Regex("\\n\\s*\\n")).map { it.trim() }.filter { it.isNotEmpty() }
        recyclerView.post {
            paragraphs.clear()
            paragraphs.addAll(loaded)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val textView = TextView(parent.context)
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding / 2, padding, padding / 2)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return Holder(textView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.textView.text = paragraphs[position]
    }

    override fun getItemCount(): Int = paragraphs.size
}

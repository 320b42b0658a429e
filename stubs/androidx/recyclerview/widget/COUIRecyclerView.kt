/*
 * Stand-in for the UI widget library's list view, which the library puts in the RecyclerView
 * package: a RecyclerView.
 */
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet

open class COUIRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.recyclerview.R.attr.recyclerViewStyle,
) : RecyclerView(context, attrs, defStyleAttr)

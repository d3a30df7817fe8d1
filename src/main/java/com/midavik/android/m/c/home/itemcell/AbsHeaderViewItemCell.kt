/*
 * Base for header-row delegates. Each instance owns the header at viewIndex and matches only that
 * adapter position. Its holder wraps the view already stored in the adapter's header view list
 * instead of inflating a new one. Binding does nothing, so header content is set up outside the
 * delegate.
 */
package com.midavik.android.m.c.home.itemcell

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.midavik.android.m.c.home.adapter.CommonJobListAdapter
import com.dortefen.client_framework.base.adapterdelegate.AdapterDelegate

abstract class AbsHeaderViewItemCell<T : Any>(
    val adapter: CommonJobListAdapter,
    val viewIndex: Int
) : AdapterDelegate<T>() {

    companion object {
        val TAG: String = AbsHeaderViewItemCell::class.java.simpleName
    }

    var context: Context = adapter.context

    override fun isForViewType(items: T, position: Int): Boolean {
        return position == viewIndex
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // viewIndex must be a valid index into the adapter's header view list when the holder is
        // created.
        val view: View = adapter.getmHeaderViews().get(viewIndex)
        return onCreateViewHolder(view)
    }

    protected abstract fun onCreateViewHolder(view: View?): RecyclerView.ViewHolder

    override fun onBindViewHolder(
        items: T,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
    }

}

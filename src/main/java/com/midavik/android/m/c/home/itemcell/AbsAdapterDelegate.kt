/*
 * Base for job-list row delegates. Adapter positions count the header rows first, so each position
 * is shifted past them to give an index into the item list. isForViewType claims a row only when
 * the subclass's non-empty type string equals the item's own type. onBindViewHolder passes the
 * shifted index to onBindViewNormalHolder, so subclasses can index items directly.
 */
package com.midavik.android.m.c.home.itemcell

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.midavik.android.m.c.home.adapter.CommonJobListAdapter
import com.midavik.android.m.c.home.beans.base.IJobBaseBean
import com.dortefen.client_framework.base.adapterdelegate.AdapterDelegate

abstract class AbsAdapterDelegate(private val adapter: CommonJobListAdapter) : AdapterDelegate<List<@JvmSuppressWildcards IJobBaseBean>>() {

    var mContext: Context = adapter.context

    abstract fun getType(): String?
    protected var inflater: LayoutInflater = LayoutInflater.from(mContext)

    /**
     * Subtracts the adapter's header count. With 2 headers, adapter position 5 becomes item index
     * 3, and header positions 0 and 1 become -2 and -1.
     */
    fun getPosition(position: Int): Int {
        return position - adapter.headersCount
    }

    override fun onBindViewHolder(
        items: List<IJobBaseBean>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        onBindViewNormalHolder(items, getPosition(position), holder, payloads)
    }

    override fun isForViewType(items: List<IJobBaseBean>, position: Int): Boolean {
        val pos = getPosition(position)
        // The indices check rejects header rows and positions past the end of the list, and a null
        // or empty type never matches.
        return !TextUtils.isEmpty(getType()) && pos in items.indices && getType() == items[pos].getType()
    }


    protected abstract fun onBindViewNormalHolder(
        items: List<IJobBaseBean>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    )

}

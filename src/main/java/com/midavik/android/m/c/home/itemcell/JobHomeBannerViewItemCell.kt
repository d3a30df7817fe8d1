/*
 * Wraps a header view supplied from outside in a full-width FrameLayout so it sits in the job list
 * as its own row, held by a holder with no bind logic.
 */
package com.midavik.android.m.c.home.itemcell

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.midavik.android.m.c.home.adapter.CommonJobListAdapter
import com.midavik.android.m.c.home.beans.base.IJobBaseBean

class JobHomeBannerViewItemCell(adapter: CommonJobListAdapter, viewIndex: Int) :
    AbsHeaderViewItemCell<List<IJobBaseBean>>(adapter, viewIndex) {
    override fun onCreateViewHolder(view: View?): RecyclerView.ViewHolder {
        // A view can have only one parent, so it is detached from any earlier container before
        // being added here; a null view fails at the !! below.
        if (view?.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        val container = FrameLayout(view!!.context)
        container.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        container.addView(view)
        return object : RecyclerView.ViewHolder(container) {}
    }
}

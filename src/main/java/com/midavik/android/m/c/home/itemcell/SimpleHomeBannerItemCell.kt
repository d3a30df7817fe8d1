/*
 * Builds the holder for a banner header: the given view is detached from any previous parent and
 * placed in a full-width, content-height FrameLayout.
 */
package com.midavik.android.m.c.home.itemcell

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.midavik.android.m.c.home.adapter.HomeJobListAdapter
import com.midavik.android.m.c.home.beans.base.IJobBaseBean

class SimpleHomeBannerItemCell constructor(adapter: HomeJobListAdapter, viewIndex: Int) :
    AbsHeaderViewItemCell<List<IJobBaseBean>>(adapter, viewIndex) {

    override fun onCreateViewHolder(view: View?): RecyclerView.ViewHolder {
        // The safe call tolerates a null view here, but the next step still needs a non-null one.
        if (view?.parent != null) {
            val par = view.parent as ViewGroup
            par.removeView(view)
        }
        // The context comes from the view itself rather than from the adapter.
        val context = view!!.context
        val viewGroup = FrameLayout(context)
        val param =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewGroup.layoutParams = param
        viewGroup.addView(view)
        return object : RecyclerView.ViewHolder(viewGroup) {}
    }

}

/*
 * Builds the holder for a list-top header: the header view for viewIndex is detached from any
 * earlier parent and placed in a full-width, content-height vertical LinearLayout. The holder
 * carries no binding logic of its own, so the view's content is whatever the view already shows.
 */
package com.midavik.android.m.c.home.itemcell

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.midavik.android.m.c.home.adapter.HomeJobListAdapter
import com.midavik.android.m.c.home.beans.base.IJobBaseBean

class JobHomeListTopItemCell constructor(adapter: HomeJobListAdapter, viewIndex: Int) :
        AbsHeaderViewItemCell<List<IJobBaseBean>>(adapter, viewIndex) {

    override fun onCreateViewHolder(view: View?): RecyclerView.ViewHolder {
        // The view must not be null, and a view reused from an earlier holder has to leave its old
        // parent before it can be added again.
        if (view!!.parent != null) {
            val par = view.parent as ViewGroup
            par.removeView(view)
        }

        val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val viewGroup = LinearLayout(context)
        viewGroup.orientation = LinearLayout.VERTICAL
        viewGroup.addView(view)
        viewGroup.layoutParams = param
        // An anonymous holder is enough because nothing is bound into it later.
        return object : RecyclerView.ViewHolder(viewGroup) {}
    }
}

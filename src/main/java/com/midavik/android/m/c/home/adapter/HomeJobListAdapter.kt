/*
 * Extends JobInfoExposureListAdapter for the home job list, passing every constructor argument
 * through and adding only a list-state field and stable ids.
 */
package com.midavik.android.m.c.home.adapter

import android.content.Context

import androidx.fragment.app.Fragment

import com.midavik.android.m.c.home.beans.base.IJobBaseBean
import com.midavik.android.m.c.home.holder.JobTraceLogListener
import com.midavik.android.m.c.home.widget.RefreshListState
import com.midavik.android.m.c.job.adapter.JobInfoExposureListAdapter

class HomeJobListAdapter(
    context: Context,
    fragment: Fragment,
    items: List<IJobBaseBean>,
    initCallback: CommonJobListAdapter.InitCallBack,
    jobTraceLogListener: JobTraceLogListener?
) : JobInfoExposureListAdapter(context, fragment, items, initCallback, jobTraceLogListener) {

    /**
     * Held for callers to set and read; nothing in this class reads it.
     */
    var mListState: RefreshListState? = null

    init {
        // With stable ids, RecyclerView takes item identity from getItemId, which this class
        // leaves to the parent.
        this.setHasStableIds(true)
    }
}

/*
 * Job list adapter that passes every constructor argument on to JobInfoExposureListAdapter, turns
 * on stable item ids, and keeps a refresh state for footer cells to read.
 */
package com.midavik.android.m.c.home.simple.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import com.midavik.android.m.c.home.adapter.CommonJobListAdapter
import com.midavik.android.m.c.home.beans.base.IJobBaseBean
import com.midavik.android.m.c.home.holder.JobTraceLogListener
import com.midavik.android.m.c.home.widget.RefreshListState
import com.midavik.android.m.c.job.adapter.JobInfoExposureListAdapter

class SimpleHomeJobListAdapter(
    context: Context,
    fragment: Fragment,
    items: List<IJobBaseBean>,
    initCallback: CommonJobListAdapter.InitCallBack,
    jobTraceLogListener: JobTraceLogListener?
) : JobInfoExposureListAdapter(
    context,
    fragment,
    items,
    initCallback,
    jobTraceLogListener
) {
    init {
        this.setHasStableIds(true)
    }

    /**
     * Footer cells read this on each bind; while it is null, footer binding does nothing.
     */
    var mListState: RefreshListState? = null
}

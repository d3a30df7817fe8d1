/*
 * Extends the common job list adapter to measure how long each job row stays on screen. Binding a
 * row and attaching it both call TimerReport.bindViewHolder, which copies the job's identifiers
 * onto the JobExposureViewHolder and stamps a start time. Detaching calls
 * onViewDetachedFromWindow, which turns those holder fields into a JobInfoCollectionBean with the
 * elapsed time and hands it to JobInfoExposureManager. The view holder is the only state carried
 * between the two calls. Nothing is recorded unless the trace listener is present and reports
 * itself open.
 */
package com.midavik.android.m.c.job.adapter

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.midavik.android.m.c.home.adapter.CommonJobListAdapter
import com.midavik.android.m.c.home.beans.HomeJobItemBean
import com.midavik.android.m.c.home.beans.base.IJobBaseBean
import com.midavik.android.m.c.home.holder.JobExposureViewHolder
import com.midavik.android.m.c.home.holder.JobTraceLogListener
import com.midavik.android.m.c.job.helper.JobInfoCollectionBean
import com.midavik.android.m.c.job.helper.JobInfoExposureManager

/**
 * 简介：专为曝光打点设计的adapter
 *
 */
open class JobInfoExposureListAdapter constructor(
        context: Context,
        fragment: Fragment,
        items: List<IJobBaseBean>,
        initCallback: CommonJobListAdapter.InitCallBack,
        traceLogListener: JobTraceLogListener?
) : CommonJobListAdapter(context, fragment, items, initCallback) {

    private val timerReport = TimerReport(context, this, traceLogListener)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        timerReport.bindViewHolder(position,holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Stamping again on attach restarts the timer when a bound row scrolls back into view. An
        // adapterPosition of -1 falls outside the range check and is ignored.
        timerReport.bindViewHolder(holder.adapterPosition,holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        timerReport.onViewDetachedFromWindow(holder)
    }

    /**
     * 曝光打点
     */
    class TimerReport(val context: Context, val adapter: CommonJobListAdapter, private val traceLogListener: JobTraceLogListener?) {

        fun bindViewHolder(index: Int, aViewHolder: RecyclerView.ViewHolder) {
            // Converts adapter position to item index by skipping header rows; for example, with 1
            // header, position 3 reads items[2].
            val i = index - adapter.headersCount
            val items = adapter.items
            if (!items.isNullOrEmpty()  && i < items!!.size && i >= 0) {
                val iBean = items!![i]
                if (iBean is HomeJobItemBean && aViewHolder is JobExposureViewHolder) {
                    with(aViewHolder) {
                        // infoID is copied before the trace check, so an item with an empty id
                        // clears the holder's id and the later detach records nothing for it.
                        infoID = iBean.infoID
                        if (!isTraceOpen() || TextUtils.isEmpty(iBean.infoID)) return
                        startTime = SystemClock.uptimeMillis()
                        infoID = iBean.infoID
                        this.index = i
                        tjfrom = iBean.tjfrom
                        action = iBean.action
                        traceLogExt = iBean.traceLogExt
                    }
                }
            }
        }

        fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            if (holder is JobExposureViewHolder) {
                if (!isTraceOpen()) return
                with(holder) {
                    if (TextUtils.isEmpty(infoID)) return
                    val bean = JobInfoCollectionBean()
                    bean.infoId = infoID
                    // isTraceOpen has already made this method return when the listener is null,
                    // so this branch always runs here.
                    if (traceLogListener != null) {
                        bean.pagetype = traceLogListener.pageType()
                        bean.pid = traceLogListener.pid()
                        bean.tabIndex = traceLogListener.tabIndex()
                    }
                    bean.finalCp = finalCp
                    bean.tjfrom = tjfrom
                    bean.traceLogExt = traceLogExt
                    bean.position = position
                    // Elapsed uptime in milliseconds since the last stamp; for example, stamped at
                    // 10000 and detached at 12500 gives 2500.
                    bean.time = SystemClock.uptimeMillis() - startTime
                    JobInfoExposureManager.getInstance(context).put(bean)
                }

            }
        }

        /**
         * 判断是否需要打点
         */
        private fun isTraceOpen(): Boolean {
            // Tracing needs both a listener and that listener's isOpen() returning true.
            return traceLogListener != null && traceLogListener.isOpen()
        }

    }
}

/*
 * Turns the job rows attached to a RecyclerView into exposure records for a per-target
 * JobInfoExposureManager, then asks that manager to upload at once. Each row's visible time is
 * measured from its holder's startTime, and resetInfoTraceLog stamps that field with the current
 * uptime. A reset should therefore come before an upload, or the durations cover whatever span the
 * holder last recorded. Both methods do nothing when the list or listener is null, or when the
 * listener reports it is not open.
 */
package com.midavik.android.m.c.job.helper

import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import com.midavik.android.m.c.home.holder.JobExposureViewHolder
import com.midavik.android.m.c.home.holder.JobTraceLogListener

object JobPageExposureHelper {
    /**
     * 上传列表曝光数据
     */
    fun uploadInfoTraceLog(target: Any, recyclerView: RecyclerView?, traceListener: JobTraceLogListener?) {
        if (recyclerView == null || traceListener == null || !traceListener.isOpen()) {
            //参数为空或未开启，不做处理
            return
        }

        val lastItemCount: Int = recyclerView.getChildCount()
        if (lastItemCount <= 0) {
            return
        }

        // Only the children attached right now are walked, not the adapter's full item count.
        // Holders that are not JobExposureViewHolder are skipped.
        for (i in 0..<lastItemCount) {
            val viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
            if (viewHolder is JobExposureViewHolder) {
                val collectionBean = JobInfoCollectionBean()
                collectionBean.infoId = viewHolder.infoID
                collectionBean.pagetype = traceListener.pageType()
                collectionBean.pid = traceListener.pid()
                collectionBean.tabIndex = traceListener.tabIndex()
                collectionBean.finalCp = viewHolder.finalCp
                collectionBean.tjfrom = viewHolder.tjfrom
                collectionBean.traceLogExt = viewHolder.traceLogExt
                collectionBean.position = viewHolder.index//使用index
                // Elapsed uptime since the row was stamped. For example, startTime 1000 and now
                // 4500 gives 3500 ms. uptimeMillis does not advance during deep sleep.
                collectionBean.time =
                    SystemClock.uptimeMillis() - viewHolder.startTime
                JobInfoExposureManager
                    .getInstance(target)
                    .put(collectionBean)
            }
        }

        //立即上报一次
        JobInfoExposureManager.getInstance(target).uploadDataImmediately()
    }

    fun resetInfoTraceLog(mRecyclerView: RecyclerView?, mSimpleTraceLogListener: JobTraceLogListener?) {
        if (mRecyclerView == null || mSimpleTraceLogListener == null || !mSimpleTraceLogListener.isOpen()) {
            //参数为空或未开启，不做处理
            return
        }

        val lastItemCount: Int = mRecyclerView.getChildCount()
        for (i in 0..<lastItemCount) {
            val viewHolder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i))
            if (viewHolder is JobExposureViewHolder) {
                // Every attached job holder starts a fresh timing window from now, which the next
                // upload measures against.
                viewHolder.startTime = SystemClock.uptimeMillis()
            }
        }
    }

}

/*
 * Base RecyclerView holder that only adds mutable per-item fields: an Int index, a Long start time
 * and five nullable strings, all for callers to set.
 */
package com.midavik.android.m.c.home.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class JobExposureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
    var index = 0
    var startTime = 0L
    var infoID :String ?= null
    var finalCp :String ?= null
    var tjfrom:String ?= null
    var traceLogExt :String ?= null
    var action :String ?= null
}

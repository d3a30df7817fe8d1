/*
 * Delegates construction and layout to LinearLayoutManager, overriding just the child-layout pass.
 */
package com.midavik.android.m.c.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 捕获布局子项时抛出的 IndexOutOfBoundsException，避免列表布局时崩溃
 */
class HomeJobLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context) : super(context)
    constructor(context: Context, orientation: Int, reverseLayout: Boolean)
            :super(context, orientation, reverseLayout)
    /**
     * Matches the constructor signature used when the manager is named in layout XML.
     */
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            :super(context, attributeSet, defStyleAttr, defStyleRes)

    /**
     * When super throws, the rest of that pass is skipped, so children may stay partly laid out
     * until the next layout; other exception types still propagate.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

    }
}

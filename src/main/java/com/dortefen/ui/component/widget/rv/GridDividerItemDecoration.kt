/*
 * Gives each item space pixels on its left and top, except on the left of the first column and the
 * top of the first row.
 */
package com.dortefen.ui.component.widget.rv

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格各项之间留出space像素的间隔，最左列与首行不留
 */
class GridDividerItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without a GridLayoutManager the list is one column, so only the top offset applies.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        // With 3 columns, position 4 is column 1 in the second row, so its left and top are both
        // space.
        val column = position % spanCount
        outRect.left = if (column == 0) 0 else space
        outRect.top = if (position < spanCount) 0 else space
    }
}

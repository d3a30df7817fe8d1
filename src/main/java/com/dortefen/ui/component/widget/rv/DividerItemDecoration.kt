package com.dortefen.ui.component.widget.rv

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项之间的分割线，取自setDrawable的图片，不画在最后一项之后
 */
class DividerItemDecoration(private val orientation: Int) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = null

    fun setDrawable(drawable: Drawable) {
        divider = drawable
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        val last = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
        if (last) {
            outRect.set(0, 0, 0, 0)
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, d.intrinsicHeight)
        } else {
            outRect.set(0, 0, d.intrinsicWidth, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            if (orientation == RecyclerView.VERTICAL) {
                d.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + d.intrinsicHeight)
            } else {
                d.setBounds(child.right, parent.paddingTop, child.right + d.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            d.draw(c)
        }
    }
}

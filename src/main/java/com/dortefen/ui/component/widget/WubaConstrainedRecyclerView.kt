/*
 * Caps the height spec passed to RecyclerView so that, when a cap is set, the list measures at
 * most maxHeight pixels.
 */
package com.dortefen.ui.component.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 高度不超过maxHeight的RecyclerView
 */
class WubaConstrainedRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * 0 or less leaves the height spec untouched.
     */
    private var maxHeight = 0

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
        // Re-measures so that a new cap takes effect.
        requestLayout()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val spec = if (maxHeight > 0) {
            val mode = MeasureSpec.getMode(heightSpec)
            val size = MeasureSpec.getSize(heightSpec)
            // An unbounded parent gets AT_MOST maxHeight; otherwise the mode stays and the size
            // shrinks to the cap. For example, EXACTLY 800 with maxHeight 500 becomes EXACTLY 500,
            // while AT_MOST 300 stays 300.
            if (mode == MeasureSpec.UNSPECIFIED) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            else MeasureSpec.makeMeasureSpec(minOf(size, maxHeight), mode)
        } else heightSpec
        super.onMeasure(widthSpec, spec)
    }
}

package com.dortefen.ui.component.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class WubaConstrainedLinearLayout : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, maxHeight: Int) : super(context) {
        mMaxHeight = maxHeight
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Zero or a negative value means no cap.
     */
    private var mMaxHeight: Int = -1
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With a cap, the parent's height limit is kept and lowered to the cap when larger;
        // an exact height stays exact, and an unspecified height becomes AT_MOST the cap.
        val parentMode = MeasureSpec.getMode(heightMeasureSpec)
        val parentSize = MeasureSpec.getSize(heightMeasureSpec)
        super.onMeasure(
            widthMeasureSpec,
            if (mMaxHeight > 0) MeasureSpec.makeMeasureSpec(
                if (parentMode == MeasureSpec.UNSPECIFIED) mMaxHeight else minOf(parentSize, mMaxHeight),
                if (parentMode == MeasureSpec.EXACTLY) MeasureSpec.EXACTLY else MeasureSpec.AT_MOST
            ) else heightMeasureSpec
        )
    }

    fun setMaxHeight(maxHeight: Int) {
        mMaxHeight = maxHeight;
        // Remeasures so the new cap takes effect.
        requestLayout();
    }
}

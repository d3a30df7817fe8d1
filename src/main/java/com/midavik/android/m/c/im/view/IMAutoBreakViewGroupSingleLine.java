/*
 * Measures as one row: each counted child is measured against the full width, and the group's
 * height is its vertical padding plus the tallest child, while the width always takes the full
 * spec size. line_height is stored for the inherited onLayout, which still wraps and hides rows
 * past max_line, so wrapped rows can fall outside the measured height. lineCount is not updated
 * here.
 */
package com.midavik.android.m.c.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 单行的 ViewGroup，高度取子view的最大高度
 */

public class IMAutoBreakViewGroupSingleLine extends IMAutoBreakViewGroup {

    public IMAutoBreakViewGroupSingleLine(Context context) {
        super(context);
    }

    public IMAutoBreakViewGroupSingleLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        /** 得到子元素的个数 */
        int count = getChildCount();
        int height = 0;
        /** 子view中的最大高度 */
        int maxHeight = 0;
        for (int index = 0; index < count; index++) {
            View childView = getChildAt(index);
            // Children hidden only by the parent's line limit are counted too, as in the parent.
            if (childView.getVisibility() != GONE || lineHiddenViews.contains(childView)) {
                childView.measure(MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.UNSPECIFIED));
                maxHeight = Math.max(maxHeight, childView.getMeasuredHeight());
            }
        }

        /** 保存行高，布局时使用 */
        line_height = maxHeight;

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // UNSPECIFIED takes the content height, AT_MOST caps it at the given size, and EXACTLY
        // keeps the spec size. Example: paddings of 4 and 4 with a 30px tallest child give 38px.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = paddingTop + maxHeight + paddingBottom;
            sizeHeight = height;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            /** 最大模式，内容高度小于可用高度时取内容高度 */
            height = paddingTop + maxHeight + paddingBottom;
            if (height < sizeHeight) {
                sizeHeight = height;
            }
        }
        /** 设置测量后的自身view的大小 */
        setMeasuredDimension(sizeWidth, sizeHeight);
    }
}

/*
 * Lays children out left to right and wraps to a new row when the next child would pass the right
 * edge, hiding rows beyond max_line. onMeasure measures the visible children and those hidden only
 * by the line limit. It keeps the tallest height in line_height and the number of wraps in
 * lineCount, then sizes itself. onLayout then places children using that single row height.
 * Children past max_line are set GONE during layout and kept in lineHiddenViews, so later passes
 * still measure them and can show them again when they fit. With showAll, layout clears that set
 * and shows every child with no limit.
 */
package com.midavik.android.m.c.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 自动换行 的 ViewGroup
 */

public class IMAutoBreakViewGroup extends ViewGroup {
    /**
     * Debug
     */
    private static final String TAG = "IMAutoBreakViewGroup";
    /**
     * 最大行数，不超过20
     */
    protected int max_line = 20;
    /**
     * 行间距
     */
    protected int row_space = 0;
    /**
     * 列间距
     */
    protected int col_space = 0;
    /**
     * 行高
     */
    protected int line_height;
    /**
     * 测量时的换行次数
     */
    protected int lineCount = 1;

    protected float maxHeight = 0f;

    protected boolean showAll = false;

    /** 因超过最大行数而隐藏的子view */
    protected final Set<View> lineHiddenViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public IMAutoBreakViewGroup(Context context) {
        super(context);
        init(context, null);
    }

    public IMAutoBreakViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Read with a null namespace, that is, as unprefixed XML attributes, and converted
            // from dp to pixels.
            row_space = (int) dp2px(context, attrs.getAttributeFloatValue(null, "row_space", 0));
            col_space = (int) dp2px(context, attrs.getAttributeFloatValue(null, "col_space", 0));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        /** 得到子元素的个数 */
        int count = getChildCount();
        /** 当前子view的起始x、y */
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        /** 行高，取子view中的最大高度 */
        int height = 0;
        /** 换行次数 */
        int childLine = 0;
        for (int index = 0; index < count; index++) {
            View childView = getChildAt(index);
            // A child hidden only by the line limit still counts here, so the measured height
            // covers all rows and the limit is applied later in onLayout.
            if (childView.getVisibility() != GONE || lineHiddenViews.contains(childView)) {
                childView.measure(MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.UNSPECIFIED));
                int childWidth = childView.getMeasuredWidth();
                // height is the tallest child seen so far across all rows, not per row, so each
                // wrap moves y down by that running maximum.
                height = Math.max(height, childView.getMeasuredHeight());
                /** 当前行放不下时换到下一行 **/
                if (x + childWidth + paddingRight + col_space > sizeWidth) {
                    x = getPaddingLeft();
                    y += row_space + height;
                    childLine++;
                }
                x += childWidth + col_space;
            }
        }
        /** 保存行高，布局时使用 */
        line_height = height;

        // UNSPECIFIED takes the content height, meaning top padding plus the last row's y plus one
        // row height plus bottom padding; AT_MOST caps it at the given size; EXACTLY keeps the
        // spec size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            sizeHeight = y + height + paddingBottom;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            /** 最大模式，内容高度小于可用高度时取内容高度 */
            int contentHeight = y + height + paddingBottom;
            if (contentHeight < sizeHeight) {
                sizeHeight = contentHeight;
            }
        }
        // Counts wraps, not rows: one row gives 0 and three rows give 2.
        lineCount = childLine;
        /** 设置测量后的自身view的大小 */
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(1, 1);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // LayoutParams here is ViewGroup.LayoutParams, so any non-null params pass.
        return p instanceof LayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        // The wrap test below mirrors the one in onMeasure, so rows break at the same children
        // when the widths match.
        int width = right - left;
        /** 起始的x、y */
        int x = getPaddingLeft();
        int y = getPaddingTop();
        /** 当前行数 */
        int childLine = 1;
        /** 显示全部子view，不限制行数 */
        if (showAll) {
            // Every child is forced VISIBLE here, including ones that were GONE for other reasons,
            // and no row count is kept.
            lineHiddenViews.clear();
            for (int index = 0; index < childCount; index++) {
                View childView = getChildAt(index);
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                /** 当前行放不下时换行 **/
                if (x + childWidth + col_space + getPaddingRight() > width) {
                    x = getPaddingLeft();
                    y += line_height + row_space;
                }
                childView.setVisibility(View.VISIBLE);
                childView.layout(x, y, x + childWidth, y + childHeight);
                /** 下一个子view的横向开始坐标 */
                x += childWidth + col_space;
            }
            return;
        }

        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            /** 超过最大行数的子view不展示 */
            if (childLine > max_line) {
                if (childView.getVisibility() != GONE) {
                    lineHiddenViews.add(childView);
                }
                childView.setVisibility(GONE);
                continue;
            }
            if (childView.getVisibility() != View.GONE || lineHiddenViews.contains(childView)) {
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                /** 判断是否需要换行的操作 **/
                if (x + childWidth + col_space + getPaddingRight() > width) {
                    x = getPaddingLeft();
                    y += line_height + row_space;
                    childLine++;
                }
                /** 超过最大行数后 超出的子view都设置为不展示 */
                if (childLine > max_line) {
                    lineHiddenViews.add(childView);
                    childView.setVisibility(GONE);
                } else {
                    // A child hidden by an earlier pass is shown again once it fits, for example
                    // after max_line was raised.
                    if (lineHiddenViews.remove(childView)) {
                        childView.setVisibility(View.VISIBLE);
                    }
                    childView.layout(x, y, x + childWidth, y + childHeight);
                    x += childWidth + col_space;
                }
            }
        }
    }

    public void setMaxLine(int max) {
        // Only the upper bound is clamped; 0 or less makes onLayout hide every child, because
        // childLine starts at 1. No layout is requested, so the change shows on the next pass.
        if (max > 20) {
            max = 20;
        }
        max_line = max;
    }

    /**
     * dp convert to px
     */
    public static float dp2px(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: densityDpi 480 gives a factor of 3, so 4dp becomes 12px; callers truncate the
        // result to int.
        return dp * (dm.densityDpi / 160f);
    }

    /**
     * 设置行间距(dp)
     */
    public void setRow_space(float row_space) {
        this.row_space = (int) dp2px(getContext(), row_space);
    }

    /**
     * 设置列间距(dp)
     */
    public void setCol_space(float col_space) {
        this.col_space = (int) dp2px(getContext(), col_space);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setMaxHeight(float maxHeight){
        this.maxHeight = maxHeight;
    }

    public void setShowAll(boolean showAll ){
        // No layout is requested here, so the change takes effect on the next layout pass.
        this.showAll = showAll;
    }
}

/*
 * Draws a one-dp line in the given colour under each visible RecyclerView item, except the last
 * adapter item. getItemOffsets reserves 1 dp below every item, and onDrawOver fills that strip
 * after the children are drawn. The line spans each child's padded and margined width.
 */
package com.midavik.android.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * 列表的分割线
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;

    private int mColor;

    public LinearItemDecoration(@ColorInt int color) {
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    /**
     * Colour 0 is fully transparent, so the spacing is reserved but the line is invisible.
     */
    public LinearItemDecoration() {
        this(0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // 1 dp in pixels, truncated, so density 3 gives 3 px and density 1.5 gives 1 px.
        final int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, parent.getResources().getDisplayMetrics());
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only attached children are drawn; the divider is skipped under the last adapter item.
        final int childCount = layoutManager.getChildCount();

        Rect rect = new Rect();

        // 最后一个不要分割线
        for (int i = 0; i < childCount; i++) {
            View childAt = layoutManager.getChildAt(i);
            if (parent.getChildAdapterPosition(childAt) == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            int top = childAt.getBottom() + layoutParams.bottomMargin;
            int bottom = top + dividerHeight;
            int left = childAt.getLeft() + childAt.getPaddingLeft() +
                    layoutParams.leftMargin;
            int right = childAt.getRight() - childAt.getPaddingRight() -
                    layoutParams.rightMargin;
            rect.set(left, top, right, bottom);
            c.drawRect(rect, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, parent.getResources().getDisplayMetrics());
        // Space is reserved under every item, the last one too, even though no line is drawn
        // there.
        outRect.set(0, 0, 0, dividerHeight);
    }
}

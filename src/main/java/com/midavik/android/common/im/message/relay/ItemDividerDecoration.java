/*
 * Draws 1dp light-gray dividers between the visible children of a linear RecyclerView, either
 * horizontal lines under items or vertical lines to their right. getItemOffsets reserves that
 * thickness beside every item, and onDraw paints into the reserved gap.
 */
package com.midavik.android.common.im.message.relay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * RecyclerView中的分割线
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    /**
     * Must be VERTICAL or HORIZONTAL; it picks both the drawing routine and the offset side.
     */
    private int mOrientation = LinearLayoutManager.VERTICAL;// 默认竖直方向
    private int mItemSize = 1;

    public ItemDividerDecoration(Context context, int orientation) {
        this.mOrientation = orientation;

        // Checked after assignment; any other value throws, so no decoration is built.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }
        // mItemSize (1) is passed as the unit, which is TypedValue.COMPLEX_UNIT_DIP, with a value
        // of 1, so the thickness becomes one dp in pixels truncated to int, e.g. density 2.75
        // gives 2 px.
        mItemSize = (int) TypedValue.applyDimension(mItemSize, 1, context.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#dddddd"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 绘制横向 item 分割线
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childSize = parent.getChildCount();
        // Stops one short of the child count, so no divider follows the last visible child: 5
        // children draw 4 dividers.
        for (int i = 0; i < childSize - 1; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each strip starts just past the child's right margin and is mItemSize wide, spanning
            // the padded height.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mItemSize;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * 绘制纵向 item 分割线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize - 1; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each strip starts just below the child's bottom margin and is mItemSize tall,
            // spanning the padded width.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mItemSize;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Space is reserved after every item, including the last, even though no divider is
            // drawn there.
            outRect.set(0, 0, 0, mItemSize);
        } else {
            outRect.set(0, 0, mItemSize, 0);
        }
    }
}

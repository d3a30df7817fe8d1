/*
 * Draws the theme's list divider below each visible row of a vertical RecyclerView and reserves
 * room for it in the item offsets. The drawable is loaded once in the constructor. getItemOffsets
 * makes the space, and onDrawOver paints into it after the rows are drawn.
 */
package com.midavik.android.b.recommend;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private Drawable drawable;

    public RecyclerViewDivider(Context context) {
        // Reads android.R.attr.listDivider from the context's theme. The TypedArray is recycled
        // once the drawable has been taken.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        drawable = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    /**
     * Drawing in onDrawOver places the divider above the row content, while onDraw stays empty.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        drawVertical(c, parent);
    }


    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The divider spans the parent's width minus its left and right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, a child whose bottom is at 200 with a bottomMargin of 8 and a divider 2
            // pixels high gets bounds from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;//top relative to the bottom of child
            final int bottom = top + drawable.getIntrinsicHeight();//bottom  relative to top
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the adapter's last position gets no bottom space; with 10 items, position 9 has a
        // zero offset. All other positions get the divider's intrinsic height.
        if (parent.getChildPosition(view) == state.getItemCount() - 1) {//最后一个位置不设置偏移量
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());//自定义偏移量=drawable.getIntrinsicHeight()
        }
    }

}

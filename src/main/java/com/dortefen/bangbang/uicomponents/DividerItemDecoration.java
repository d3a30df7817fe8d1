/*
 * Puts a gap of a given height below every list item, and draws a drawable into that gap once one
 * is set.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider below each row of a vertical list, 1px high by default.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private final int height;

    public DividerItemDecoration(Context context, int height) {
        this.height = height;
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is taken below every item even when no drawable is set, so the gap shows as empty
        // space.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable nothing is drawn, and only the gap from getItemOffsets remains.
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // The divider spans the list's inner width between its paddings and fills the gap
            // right under the child. For example, a child bottom of 200 and height 2 gives rows
            // 200 to 202.
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height);
            divider.draw(c);
        }
    }
}

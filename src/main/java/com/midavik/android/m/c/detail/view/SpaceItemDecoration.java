package com.midavik.android.m.c.detail.view;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * recycler view item space divider
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mTopSpace;
    private int mRightSpace;
    private int mBottomSpace;
    private int mLeftSpace;
    //whether the first item uses the bottom space as its top space
    private boolean firstItemNeedSpace = true;

    /**
     * Values are offsets in pixels, applied on every side of every item.
     */
    public SpaceItemDecoration(int top, int right, int bottom, int left) {
        this.mTopSpace = top;
        this.mRightSpace = right;
        this.mBottomSpace = bottom;
        this.mLeftSpace = left;

        }

    public void setNeedFirstItemSpace(boolean firstItemNeedSpace) {
        this.firstItemNeedSpace = firstItemNeedSpace;
    }

    /**
     * @param outRect outRect 这个参数就像照相机取景时画面的边框，去掉 outRect 取景框之外的内容，就可以达到吧 item 剪切出取景框的效果。
     * @param view The child view to be decorated with an offset
     * @param parent RecyclerView this ItemDecoration is decorating
     * @param state The current state of RecyclerView
     */
    @SuppressLint("WrongConstant")
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets the same four offsets, so the gap between two items is mBottomSpace plus
        // mTopSpace.
        outRect.bottom = mBottomSpace;
        outRect.left = mLeftSpace;
        outRect.top = mTopSpace;
        outRect.right = mRightSpace;
        // The override is on by default; call setNeedFirstItemSpace(false) to give the first item
        // mTopSpace like the others.
        if (firstItemNeedSpace){
            int childPosition = parent.getChildPosition(view);
            // Only adapter position 0 is affected. For example, top 4 and bottom 10 give the first
            // item a top offset of 10 instead of 4.
            if (childPosition == 0){
                outRect.top = mBottomSpace;
            }
        }
    }
}

/*
 * Tells whether the content under a pull-to-refresh frame is scrolled away from its top, and the
 * refresh handler uses this to refuse a pull. For the Material Design frame it looks through to
 * the inner view of the Weex bounce recycler view. It then tests whether that view can scroll
 * upward, with a manual fallback below API 14.
 */
package com.midavik.android.common.weex.component;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;
import com.taobao.weex.ui.view.refresh.wrapper.BounceRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;

public abstract class ChrPtrDefaultHandler extends PtrDefaultHandler {
    public static boolean canChildScrollUp(View view) {
        View mTargetView = view;
        // The frame's content view must be a BounceRecyclerView, or the cast fails.
        if (view instanceof ViewGroup && view instanceof MaterialDesignPtrFrameLayout) {
            BounceRecyclerView recyclerView = (BounceRecyclerView) ((MaterialDesignPtrFrameLayout) view).getContentView();
            mTargetView = recyclerView.getInnerView();
        }
        boolean result;
        // Below API 14, an AbsListView counts as scrolled if its first visible item is past
        // position 0 or if its first child's top sits above the top padding. Any other view counts
        // as scrolled when scrollY > 0.
        if (Build.VERSION.SDK_INT < 14) {
            if (mTargetView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mTargetView;
                result = absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                result = mTargetView.getScrollY() > 0;
            }
        } else {
            // Direction -1 asks whether the view can still scroll toward its top.
            result = ViewCompat.canScrollVertically(mTargetView, -1);
        }
        return result;
    }
}

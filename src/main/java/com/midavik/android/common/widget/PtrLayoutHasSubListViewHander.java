/*
 * Lets a pull-to-refresh frame start a refresh only when an inner scrollable view is already at
 * its top. The inner view is looked up by the id given to the constructor, and the content view
 * itself is used when that id is absent. Subclasses still have to supply the refresh action.
 */
package com.midavik.android.common.widget;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class PtrLayoutHasSubListViewHander implements PtrHandler {

	/**
	 * Id of the scrollable descendant checked inside the content view.
	 */
	private int listViewId;

	public PtrLayoutHasSubListViewHander(int listViewId) {
		this.listViewId = listViewId;
	}

	/**
	 * Returns true when the target view could still scroll toward its top, meaning a pull should
	 * scroll it rather than refresh.
	 */
	public boolean canChildScrollUp(View content) {

		View contentChild;

		contentChild = content.findViewById(listViewId);
		if (contentChild == null) {
			contentChild = content;
		}

		// Below API 14 there is no canScrollVertically, so the position is worked out by hand.
		if (android.os.Build.VERSION.SDK_INT < 14) {
			if (contentChild instanceof AbsListView) {
				final AbsListView absListView = (AbsListView) contentChild;
				// A list is off its top if it has rows and either the first visible row is not row
				// 0 or that row's top sits above the top padding.
				return absListView.getChildCount() > 0
						&& (absListView.getFirstVisiblePosition() > 0 || absListView
								.getChildAt(0).getTop() < absListView
								.getPaddingTop());
			} else {
				return contentChild.getScrollY() > 0;
			}
		} else {
			// A direction of -1 asks whether the view can scroll upward, toward its start.
			return contentChild.canScrollVertically(-1);
		}

	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
			View header) {
		return checkContentCanBePulledDown(frame, content, header);
	}

	public boolean checkContentCanBePulledDown(PtrFrameLayout frame,
			View content, View header) {
		// Refresh is allowed only when the child cannot scroll up, that is, when it already sits
		// at its top.
		return !canChildScrollUp(content);
	}

}

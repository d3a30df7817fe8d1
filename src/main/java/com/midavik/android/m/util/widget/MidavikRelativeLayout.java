/*
 * Stacks a header view (child 0) above a second view (child 1) whose first child must be a
 * ListView. The whole layout scrolls vertically between 0 and the header's measured height, so an
 * upward drag hides the header before the list scrolls, and a downward drag at the list's top
 * brings the header back. onInterceptTouchEvent decides from the current scroll and the drag
 * direction whether to take the gesture, and onTouchEvent then moves the layout or passes the
 * distance to the list. Both share startY, which onTouchEvent resets after each move so that each
 * dy is only the step since the previous event.
 */
package com.midavik.android.m.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.midavik.android.common.utils.LogUtil;

public class MidavikRelativeLayout extends RelativeLayout {

	private int startY;

	private int curY;

	public MidavikRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		View child0 = getChildAt(0);
		child0.measure(widthMeasureSpec, child0.getMeasuredHeight());
		View child1 = getChildAt(1);
		// Child 1 gets the full parent height, so once the header is scrolled away it fills the
		// visible area.
		child1.measure(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		View child0 = getChildAt(0);
		// The casts assume child 1 is a ViewGroup whose first child is a ListView; any other
		// structure throws here.
		ViewGroup child1 = (ViewGroup) getChildAt(1);
		ListView listView = (ListView) child1.getChildAt(0);

		LogUtil.e("scrollY=" + getScrollY());

		LogUtil.e("scrollY1=" + child1.getScrollY());

		if (getScrollY() == 0) {
			LogUtil.e("rect.height()==child0.getMeasuredHeight()");
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = (int) ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				curY = (int) ev.getY();
				// With the header fully shown, a downward drag goes to the children, while an
				// upward drag or no movement is taken so the header can be scrolled away.
				if (curY > startY) {
					return super.onInterceptTouchEvent(ev);
				} else {
					return true;
				}
			}
			result = super.onInterceptTouchEvent(ev);
		} else if (getScrollY() > 0 && getScrollY() < child0.getMeasuredHeight()) {
			LogUtil.e("rect.height()>0");

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = (int) ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// While the header is partly hidden every move is taken, so only the layout
				// scrolls until it reaches either end.
				return true;
			}
			result = super.onInterceptTouchEvent(ev);
		} else if (getScrollY() == child0.getMeasuredHeight()) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = (int) ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				curY = (int) ev.getY();
				if (curY < startY) {
					return super.onInterceptTouchEvent(ev);
				} else {
					// With the header hidden, a downward drag is taken only when the list is at
					// its very top (first item visible with top 0, or no rows), so the list
					// scrolls back first and the header returns last.
					if (listView.getFirstVisiblePosition() != 0) {
						return super.onInterceptTouchEvent(ev);
					} else {
						if (listView.getChildAt(0) == null || listView.getChildAt(0).getTop() == 0) {
							return true;
						} else {
							return super.onInterceptTouchEvent(ev);
						}
					}
				}
			}
			result = super.onInterceptTouchEvent(ev);
		} else {
			LogUtil.e("else");

			result = super.onInterceptTouchEvent(ev);
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LogUtil.e("onTouchEvent");
		View child0 = getChildAt(0);
		ViewGroup child1 = (ViewGroup) getChildAt(1);
		ListView listView = (ListView) child1.getChildAt(0);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			LogUtil.e("ACTION_DOWN");
			startY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			LogUtil.e("ACTION_UP");
			break;
		case MotionEvent.ACTION_MOVE:
			LogUtil.e("ACTION_MOVE");

			if (getScrollY() > 0 && getScrollY() < child0.getMeasuredHeight()) {// 内部滚动
				LogUtil.e("1111111111111111111111");
				curY = (int) event.getY();

				int dy = startY - curY;
				// Clamps the scroll to the range 0 to header height: with a 200 px header, scroll
				// 150 and dy 80 would give 230, so it stops at 200.
				if(getScrollY() + dy > child0.getMeasuredHeight()){
					scrollTo(0, child0.getMeasuredHeight());
				}else if(getScrollY() + dy < 0){
					scrollTo(0, 0);
				}else{
					scrollBy(0, dy);
				}
				startY = curY;
				return true;
			} else if (getScrollY() == 0) {
				LogUtil.e("222222222222222222222");
				curY = (int) event.getY();

				int dy = startY - curY;
				if (dy > 0) {
					// Only an upward drag (positive dy) starts hiding the header, capped at its
					// height.
					scrollTo(0, Math.min(dy, child0.getMeasuredHeight()));
					startY = curY;
					return true;
				}
				return	super.onTouchEvent(event);
			} else if (getScrollY() == (child0.getMeasuredHeight())) {
				LogUtil.e("333333333333333333");
				curY = (int) event.getY();
				int dy = startY - curY;
				if (dy < 0) {// 手指向下滑动
					if (listView.getFirstVisiblePosition() != 0) {
						// A negative dy scrolls the list content back toward its first item.
						listView.smoothScrollBy(dy, 0);
						startY = curY;
						return true;
					} else {
						if (listView.getChildAt(0) == null || listView.getChildAt(0).getTop() == 0) {
							// The list is at its top, so the drag scrolls the layout down instead,
							// making scrollY less than the header height and sending later moves
							// to the in-between branch.
							scrollBy(0, dy);
							startY = curY;
							return true;
						} else {
							listView.smoothScrollBy(dy, 0);
							startY = curY;
							return true;
						}

					}
				} else {// 远离第一项
					listView.smoothScrollBy(dy, 0);
					startY = curY;
					LogUtil.e("3333333333333333331111111111111111");
					return true;
				}
			} else {
				LogUtil.e("44444444444444444444444");
				return super.onTouchEvent(event);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			View child0 = getChildAt(0);
			child0.layout(l, t, r, t + child0.getMeasuredHeight());
			View child1 = getChildAt(1);
			child1.layout(l, t + child0.getMeasuredHeight(), r, b + child0.getMeasuredHeight());
		}
		super.onLayout(changed, l, t, r, b);
	}
}

/*
 * Lays out items as tags that flow left to right and wrap into rows, using RelativeLayout rules.
 * Subclasses supply the spacing, the list and one view per position, and init reads them during
 * construction. The list methods change only the data. notifyDataChanged removes every child and
 * rebuilds it, and a window focus gain does the same with the view's measured width.
 */
package com.midavik.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.midavik.android.common.utils.ScreenUtil;

import java.util.List;

public abstract class NewTagView<T> extends RelativeLayout {

	protected int verticalSpace;
	protected int horizontalSpace;
	protected List<T> dataSource;
	protected int screenWidth;
	OnItemClickListener onItemClickListener;

	public NewTagView(Context context) {
		super(context);
		init(context);
	}

	public NewTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * This runs from the superclass constructors, so subclass overrides run before the subclass's
	 * own field initializers and must not rely on them.
	 */
	protected void init(Context context) {
		verticalSpace = setVerticalSpace();
		horizontalSpace = setHorizontalSpace();
		dataSource = setDataSource();
		screenWidth = ScreenUtil.getScreenW(context);
	}

	public void remove(int position) {
		dataSource.remove(position);
	}

	public void clear() {
		dataSource.clear();
	}

	public void add(T item) {
		dataSource.add(item);
	}

	public void add(int position, T item) {
		dataSource.add(position, item);
	}

	public void addAll(List<T> data) {
		if (data != null) {
			dataSource.addAll(data);
		}
	}

	public int getCount() {
		return dataSource.size();
	}

	public T get(int position) {
		return dataSource.get(position);
	}

	//添加或移除后需要手动调用，可以多次调用
	public void notifyDataChanged() {
		// Example: with maxWidth 300, items 100 wide and vSpace 10, item 0 starts row 1 at 100 and
		// item 1 fits at 210. Item 2 would reach 320, so it starts row 2 with len = 2.
		removeAllViews();
		int len = 1;
		int lineIndex = 0;
		int hSpace = setHorizontalSpace();
		int vSpace = setVerticalSpace();
		int viewWidth = 0;
		int temWidth = 0;
		int maxWidth = screenWidth - getPaddingLeft() - getPaddingRight();
		for (int i = 0; i < dataSource.size(); i++) {
			final View v = getView(this, i);
			final int index = i;
			measureChildView(v);
			LayoutParams lp = (LayoutParams) v.getLayoutParams();
			viewWidth = v.getMeasuredWidth();
			// The rules name view ids i and len, so placement needs the view at position p to have
			// id p + 1. vSpace is the gap between items and hSpace the gap between rows.
			if (temWidth == 0) {//第一排的第一个
				lineIndex++;
				temWidth += viewWidth;
			} else if (temWidth + vSpace + viewWidth <= maxWidth) {   //第一排的不是第一个 / 其他排的第N个
				if (lineIndex == 1) {
					lp.addRule(RelativeLayout.RIGHT_OF, i);
					lp.setMargins(vSpace, 0, 0, 0);
					temWidth += (v.getMeasuredWidth() + vSpace);
				} else {
					lp.addRule(RelativeLayout.BELOW, len);
					lp.addRule(RelativeLayout.RIGHT_OF, i);
					lp.setMargins(vSpace, hSpace, 0, 0);
					temWidth += (v.getMeasuredWidth() + vSpace);
				}
			} else {//新的一排
				lineIndex++;
				lp.addRule(RelativeLayout.BELOW, i);
				lp.setMargins(0, hSpace, 0, 0);
				temWidth = viewWidth;
				len = i;
			}
			addView(v);

			// Click handlers are attached only during a rebuild, so a listener set later takes
			// effect at the next notifyDataChanged.
			if(onItemClickListener != null && canClick){
				v.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						onItemClickListener.onItemClick(v, index);

					}
				});
			}	
		}
	}
	
	boolean canClick = true;
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(hasFocus){
			int w = getMeasuredWidth();
			if (w > 0) {
				screenWidth = w;
			}
			notifyDataChanged();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * A non-positive width or height, match-parent included, is measured without limit, so the
	 * view takes its natural size.
	 */
	protected void measureChildView(View child) {
		final ViewGroup.LayoutParams p = child.getLayoutParams();
		ViewGroup.LayoutParams lp = p != null ? p : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int childWidthMeasureSpec;
		int childHeightMeasureSpec;
		if (lp.width > 0) {
			childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
		} else {
			childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		if (lp.height > 0) {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		} else {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
	}

	protected abstract int setVerticalSpace();

	protected abstract int setHorizontalSpace();
	
	protected abstract View getView(ViewGroup parent, int position);
	
	protected abstract List<T> setDataSource();//构造时调用，由子类提供数据源

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	public interface OnItemClickListener {
		
		public void onItemClick(View view, int position);
		
	}

}

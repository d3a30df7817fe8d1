/*
 * Grid that measures its full content height instead of a bounded, scrolling height, so every row
 * is laid out at once.
 */
package com.midavik.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 薪酬水平界面的gridview
 */

public class SalaryGridView extends GridView {

	public SalaryGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SalaryGridView(Context context) {
		super(context);
	}

	public SalaryGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限制，按内容全部展开
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}

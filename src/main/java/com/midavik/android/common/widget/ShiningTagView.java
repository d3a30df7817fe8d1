/*
 * Tag layout that shows each model from the inherited data source as a selectable text tag, with
 * 5dp spacing between tags both ways. The base class calls getView per position together with the
 * spacing and data-source hooks. The inflater is built in each constructor from the context, so
 * getView depends on it being set first.
 */
package com.midavik.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.m.R;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.midavik.android.m.util.widget.TagView;

import java.util.ArrayList;
import java.util.List;

public class ShiningTagView extends TagView<BaseModel> {
	private LayoutInflater layoutInflater;

	/**
	 * Computed once when the class loads, so ServiceProvider.getApplication() must be set before this class
	 * is first used.
	 */
	private static final int HORIZONTALSPACE = ScreenUtil.dip2px(
			ServiceProvider.getApplication(), 5);
	private static final int VERTICALSPACE = ScreenUtil.dip2px(
			ServiceProvider.getApplication(), 5);

	private Context context;

	public ShiningTagView(Context context) {
		super(context);
		this.context = context;
		initLayoutInflater();
	}


	/**
	 * Writes the inherited screen width field directly.
	 */
	public void setScreenWidth(int sw) {
		this.screenWidth = sw;
	}

	private void initLayoutInflater() {
		this.layoutInflater = LayoutInflater.from(context);
	}

	public ShiningTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayoutInflater();
	}

	/**
	 * @return textview 视图层
	 */
	@Override
	protected View getView(ViewGroup viewGroup, int position) {
		// Passing false attaches nothing yet, but the parent still supplies layout params from the
		// item's root attributes.
		TextView tv = (TextView) layoutInflater.inflate(R.layout.activity_b_post_job_second_tag_item, viewGroup,false);
		// Ids start at 1, so position 0 gets id 1, position 4 gets id 5.
		tv.setId(position + 1);
		tv.setText(dataSource.get(position).name);
		// The selected state mirrors the model's isSelect flag and drives the item's
		// selected-state styling.
		tv.setSelected(dataSource.get(position).isSelect);
		return tv;
	}

	@Override
	protected int setHorizontalSpace() {
		return HORIZONTALSPACE;
	}

	@Override
	protected int setVerticalSpace() {
		return VERTICALSPACE;
	}

	@Override
	protected List<BaseModel> setDataSource() {
		// Starts with a new empty list each time this is called.
		return new ArrayList<>();
	}

}

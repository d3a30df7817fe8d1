/*
 * A bottom action sheet with a titled list and a cancel button. Call builder() first, then
 * setAdapter, then setData, because setAdapter only attaches the adapter to an existing list view
 * and setData is ignored until an adapter is set. Picking a row or pressing cancel closes the
 * sheet, and show limits the list height when there is a lot of data.
 */
package com.dortefen.bangbang.uicomponents.actionsheets;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.R;

import java.util.List;

public class ListActionSheet<T> extends BaseActionSheet {


	private IMListView mListview;
	private BaseListActionSheetAdapter adapter;
	private IMTextView titleView,cancelView;
	private List<T> mDataArray;
	private AdapterView.OnItemClickListener mListener;

	private boolean showTitle=false;

	public ListActionSheet(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public ListActionSheet builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.list_actionsheet, null);

		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(mDisplay.getWidth());
		// 获取自定义Dialog布局中的控件
		mListview = (IMListView) view.findViewById(R.id.list_as_listlview);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d("mTag", "position:" + position);

				// The item callback runs only when both data and a listener are set, but the sheet
				// closes on every click.
				if (mDataArray != null && mListener != null) {
					mListener.onItemClick(parent, view, position, id);
				}
				mDialog.dismiss();
			}
		});
		titleView = (IMTextView) view.findViewById(R.id.list_as_title);
		cancelView = (IMTextView) view.findViewById(R.id.list_as_cancel);

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("mtag", "cancel click");
				mDialog.dismiss();
			}
		});

		// 将布局设置给Dialog
		mDialog.setContentView(view);
		return this;
	}
	
	public ListActionSheet setAdapter(BaseListActionSheetAdapter adapter) {
		this.adapter = adapter;
		if (mListview == null)
			return this;
		mListview.setAdapter(adapter);
		return this;
	}

	public ListActionSheet setData(List<T> data){
		if(adapter!=null){
			mDataArray=data;
			adapter.setDataArray(data);
		}

		return this;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void show() {
		// More than seven items limit the list to half the screen height, for example 960 px on a
		// display 1920 px tall; with seven or fewer, the height is left as it is.
		if(mDataArray!=null && mDataArray.size()>7){
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mListview.getLayoutParams();
			layoutParams.height=mDisplay.getHeight()/2;
			mListview.setLayoutParams(layoutParams);
		}
		super.show();
	}

	public ListActionSheet setTitle(String title){
		// Needs builder() to have run first, since titleView is only looked up there.
		showTitle=true;
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		return this;
	}
	
}

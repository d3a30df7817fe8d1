/*
 * Shows a list inside a ViewActionSheet in which each row displays one named field of a generic
 * item. builder() runs the parent builder, inflates and adds the list layout, and attaches the
 * click handler. loadListData uses mList, so it must be called after builder(). setDisplayField
 * must be called before the first loadListData, because the field name is passed only when the
 * adapter is created. A row click hands the position and the adapter's item to the listener.
 */
package com.dortefen.bangbang.uicomponents.actionsheets.singlelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.R;
import com.dortefen.bangbang.uicomponents.actionsheets.ViewActionSheet;

import java.util.ArrayList;

/**
 * 封装好的单字段反射的ActionSheet列表
 */
public class SingleListActionSheet<T> extends ViewActionSheet {
	
	private Context mContext;
	private IMListView mList;
	private SingleReflectionAdapter mAdapter;
	private View mView;
	private String mDisplayField;
	private OnActionSheetListener<T> mOnActionSheetListener;
	
	public SingleListActionSheet(Context context) {
		super(context);
		mContext = context;
	}

	public SingleListActionSheet(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	public ViewActionSheet builder() {
		ViewActionSheet builder = super.builder();
		mView = LayoutInflater.from(mContext).inflate(R.layout.actionsheet_single_list, null);
		builder.addView(mView);
		initView();
		return builder;
	}
	private void initView() {
		mList = (IMListView) mView.findViewById(R.id.list);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A click is forwarded only when a listener is set and the list has an adapter.
				// The item is cast to T without a check.
				if(mOnActionSheetListener != null && parent != null && parent.getAdapter() != null){
					mOnActionSheetListener.onItemClick(position, (T) parent.getAdapter().getItem(position));
				}
			}
		});
	}
	public void loadListData(ArrayList<T> datas){
		loadListData(datas, -1);
	}
	public void loadListData(int position){
		loadListData(null, position);
	}
	/**
	 * The adapter is created on the first call and reused afterwards. Null datas keeps the current
	 * data. A position of -1 clears the highlight. Any other position is highlighted and scrolled
	 * to; for example, loadListData(3) keeps the data, highlights row 3 and scrolls there.
	 */
	public void loadListData(ArrayList<T> datas, int position){
		if(mAdapter == null){
			mAdapter = new SingleReflectionAdapter(mContext, mDisplayField);
			mList.setAdapter(mAdapter);
		}
		
		if(datas != null){
			mAdapter.setData(datas); 
		}
		
		if(position == -1){
			mAdapter.notifyDataSetChanged();
		}else{
			mAdapter.notifyDataSetChanged(position);
			mList.setSelection(position);
		}
	}
	public void setOnActionSheetListener(OnActionSheetListener<T> listener){
		mOnActionSheetListener = listener;
	}
	public ViewActionSheet setDisplayField(String field){
		mDisplayField = field;
		return this;
	}
	public interface OnActionSheetListener<T>{
		void onItemClick(int position, T object);
	}
}

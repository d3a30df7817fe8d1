/*
 * Base list adapter for single-choice sheets. It holds the items and reuses recycled row views
 * through a ViewHolder stored as the view's tag. Subclasses supply each row's text through
 * displayContent. A selected position, set with notifyDataSetChanged(int), gets the select text
 * color; -1 means no row is selected.
 */
package com.dortefen.bangbang.uicomponents.actionsheets.singlelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.R;

import java.util.ArrayList;

public abstract class SingleSelectorAdapter<T> extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	protected ArrayList<T> mData = new ArrayList<T>();
	/**
	 * -1 means no selection, so every row gets the normal text color.
	 */
	private int mSelectedPosition = -1;
	
	public SingleSelectorAdapter(Context ctx) {
		this.mContext = ctx;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its title view cached in the tag. A recycled row reuses its
		// holder instead of searching its views again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.actionsheet_single_listitem, parent, false);
			holder = new ViewHolder();
			holder.mTitle = (IMTextView) convertView.findViewById(R.id.selector_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mTitle.setText(displayContent(position));

		// The color is set on every bind, not just for the selected row, because a recycled view
		// may still carry the select color from another position.
		if (mSelectedPosition == -1) {
			holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.ui_listview_item_text_color));
		} else {
			if (position == mSelectedPosition) {
				holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.ui_listview_item_text_select_color));
			} else {
				holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.ui_listview_item_text_color));
			}
		}

		return convertView;
	}
	
	/**
	 * Stores the given list reference itself. Call notifyDataSetChanged afterwards so the list
	 * view redraws.
	 */
	public void setData(ArrayList<T> data){
		this.mData = data;
	}
	
	public ArrayList<T> getData(){
		return this.mData;
	}
	
	/**
	 * Records the selection first so that the refresh that follows colors that row.
	 */
	public void notifyDataSetChanged(int position){
		mSelectedPosition = position;
		notifyDataSetChanged();
	}

	abstract public String displayContent(int position);
	
	private static class ViewHolder {
		public IMTextView mTitle;
	}
}

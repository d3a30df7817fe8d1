/*
 * Binds location entries to rows that each carry a check mark; row 0 shows a fixed label instead
 * of its own data when the list holds more than one entry. The mark appears only on the row at the
 * selected index and only after setClickSelect, while setchangeSelector stores the same index but
 * hides every mark.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.bean.LocationBean;

public class SearchChooseCityAAdapter extends CommonListAdapter<Object> {
	/**
	 * Index stored by either setter; getSelect returns it no matter which setter stored it.
	 */
	private int mSelect;
	private boolean isClick;
	static class ViewHolder {
		TextView chooseTV;
		ImageView select_iv;
	}
	private Context mContext;
	
	public SearchChooseCityAAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * 设置选中的地址
	 */
	public void setchangeSelector(int i) {
		isClick = false;
		mSelect = i;
	}
	
	public void setClickSelect(int i) {
		isClick = true;
		mSelect  = i;
	}

	public int getSelect() {
		return mSelect;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.resultchooseitemright, null);
			holder = new ViewHolder();
			holder.chooseTV = (TextView)convertView.findViewById(R.id.result_chooseitemtvright);
			holder.select_iv = (ImageView)convertView.findViewById(R.id.select_iv);
			convertView.setTag(holder);
		}  else  {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every branch sets the visibility, because a recycled row would otherwise keep the mark
		// of the position it showed before.
		if (isClick) {
			if (mSelect == position) {
				holder.select_iv.setVisibility(View.VISIBLE);
			} else {
				holder.select_iv.setVisibility(View.GONE);
			}
		} else {
			holder.select_iv.setVisibility(View.GONE);
		}
		
		
		// With exactly one entry, row 0 shows that entry's aName instead of the label; a null or
		// non-LocationBean item leaves a recycled row's old text in place.
		if (position == 0 && dataSource.size() > 1) {
			holder.chooseTV.setText("全部");
		} else {
			Object item = dataSource.get(position);
			if (item != null && item instanceof LocationBean) {
				LocationBean location = (LocationBean) item;
				holder.chooseTV.setText(location.aName);
			}
		}
		return convertView;
	}
}

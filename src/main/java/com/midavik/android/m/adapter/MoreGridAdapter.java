/*
 * Shows the cName of each hot-location bean from the inherited dataSource in one text view per
 * grid cell. A cell is inflated, and its text view cached in a ViewHolder, only when no recycled
 * view is passed in.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.bean.HotLocationBean;

public class MoreGridAdapter extends CommonListAdapter<HotLocationBean> {
	private Context mContext;
	
	public MoreGridAdapter(Context context){
		this.mContext = context;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		if(v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.moregrid_item, null);
			viewHolder = new ViewHolder();
			viewHolder.cityTv = (TextView) v.findViewById(R.id.moregrid_city);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		
		HotLocationBean bean = dataSource.get(position);
		// The text is set on every call so that a recycled cell never keeps an earlier city.
		viewHolder.cityTv.setText(bean.cName);
		
		return v;
	}
	
	class ViewHolder{
		TextView cityTv;
	}

}

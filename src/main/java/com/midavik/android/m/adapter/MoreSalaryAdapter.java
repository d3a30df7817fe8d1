/*
 * Shows the name of each FilterBean from the inherited dataSource as one text row. A row is
 * inflated, and its text view cached in a ViewHolder, only when no recycled view is passed in.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.bean.FilterBean;

public class MoreSalaryAdapter extends CommonListAdapter<FilterBean> {
	private Context mContext;
	
	public MoreSalaryAdapter(Context context){
		this.mContext = context;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		if(v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.more_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.salarytv = (TextView) v.findViewById(R.id.more_listtv);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		
		FilterBean bean = dataSource.get(position);
		// The text is set on every call so that a reused row drops its previous text.
		viewHolder.salarytv.setText(bean.name);
		
		return v;
	}
	
	class ViewHolder{
		TextView salarytv;
	}

}

/*
 * Lists DetailResumeBean titles, one deliver_completeitem row each, with a hint view shown on
 * every row except the last.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.bean.DetailResumeBean;

public class DetailCompleteAdapter extends CommonListAdapter<DetailResumeBean> {
	private Context mContext;
	public DetailCompleteAdapter(Context mContext){
		this.mContext = mContext;
	}

	/**
	 * Holds the title view and the hint view, found when a row is first inflated.
	 */
	class ViewHolder{
		TextView detailName;
		View hintimage;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.deliver_completeitem, null);
			holder = new ViewHolder();
			holder.detailName = (TextView) convertView.findViewById(R.id.deliver_complete);
			holder.hintimage = convertView.findViewById(R.id.deliver_complete_hintview);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		DetailResumeBean bean = dataSource.get(position);
		holder.detailName.setText(bean.title);
		// Only the last position hides the hint view: with three items, rows 0 and 1 show it and
		// row 2 does not. Both branches set visibility because rows are recycled.
		if((position+1)==dataSource.size()){
			holder.hintimage.setVisibility(View.GONE);
		}else {
			holder.hintimage.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}

/*
 * Binds search-result beans to rows showing the job, company, salary, area and time. Each row also
 * has a medal icon, an optional special icon loaded by URL through the Universal Image Loader
 * singleton, and an audit icon after the company name. Every optional element is set in both
 * branches, because a recycled row would otherwise keep the state of the row it showed before.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.SearchResultBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchResultListAdapter extends CommonListAdapter<SearchResultBean> {

	private Context mContext;
	
	public SearchResultListAdapter(Context context) {
		mContext = context;
	}

	class ViewHolder {
		TextView jobNameView; // 职位名称
		TextView comView; // 公司名称
		TextView salaryView; // 薪水
		TextView addressView; // 地址
		TextView timeView;
		ImageView medalImage;
		ImageView specialImage;
		View divideView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_resultitem, null);
			holder = new ViewHolder();
			holder.jobNameView = (TextView) convertView.findViewById(R.id.search_job);
			holder.comView = (TextView) convertView.findViewById(R.id.search_company);
			holder.addressView = (TextView) convertView.findViewById(R.id.search_addr);
			holder.salaryView = (TextView) convertView.findViewById(R.id.search_salary);
			holder.timeView = (TextView)convertView.findViewById(R.id.search_time);
			holder.medalImage = (ImageView)convertView.findViewById(R.id.search_medalImage);
			holder.specialImage = (ImageView)convertView.findViewById(R.id.search_best_employer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchResultBean bean = dataSource.get(position);
		holder.jobNameView.setText(bean.jobName);
		holder.comView.setText(bean.comName);
		holder.salaryView.setText(bean.salary);
		holder.addressView.setText(bean.area);
		holder.timeView.setText(bean.time);

		// medal must be a numeric string: parseInt throws NumberFormatException on null, empty or
		// non-numeric text, and that aborts binding of the row.
		if(Integer.parseInt(bean.medal) > 0){
			holder.medalImage.setVisibility(View.VISIBLE);
		}else{
			holder.medalImage.setVisibility(View.GONE);
		}
		
		if (!StrUtil.isEmpty(bean.specialIconUrlMiddle)) 
		{
			holder.specialImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(dataSource.get(position).specialIconUrlMiddle, holder.specialImage);
		} 
		else 
		{
			// INVISIBLE rather than GONE keeps the icon's space, so the surrounding layout stays
			// the same whether or not an icon exists.
			holder.specialImage.setVisibility(View.INVISIBLE);
		}

		//已认证用户
		Drawable authIcon = convertView.getResources().getDrawable(R.drawable.auth_icon);
		if(!StrUtil.isEmpty(bean.comAuditFlag)){
			authIcon.setBounds(0, 0, authIcon.getMinimumWidth(),authIcon.getMinimumHeight());
			holder.comView.setCompoundDrawables(null, null,authIcon, null);
			// setCompoundDrawablePadding takes pixels, so this gap does not scale with screen
			// density.
			holder.comView.setCompoundDrawablePadding(5);
		} else {
			// Clearing is needed so that a recycled row for a company with an empty comAuditFlag
			// drops the icon.
			holder.comView.setCompoundDrawables(null, null,null, null);
		}
		return convertView;
	}

}

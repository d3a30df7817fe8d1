/*
 * Binds each delivery record from the inherited dataSource list to one list row. A row holds job,
 * company, location and salary text, an apply time with a state label and color, and the
 * visibility of a divider, a delivery tag and a medal image. getView inflates a row and caches its
 * child views in a ViewHolder the first time, then gets them back from the view's tag. Each bound
 * property is set on every call, in both branches of each condition, because a recycled row still
 * carries the values of the record it showed before.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.MessageDeliverBean;

public class MessageDeliverItemAdapter extends CommonListAdapter<MessageDeliverBean>{
	/**
	 * Used only to get a LayoutInflater for new rows.
	 */
	private Context mContext;
	
	public MessageDeliverItemAdapter(Context context){
		this.mContext = context;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		if(v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.messagedeliver_items, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) v.findViewById(R.id.messagedeliver_medalImage);
			viewHolder.view = v.findViewById(R.id.messagedeliver_line);
			viewHolder.jobName = (TextView) v.findViewById(R.id.messagedeliver_job);
			viewHolder.companyType = (TextView) v.findViewById(R.id.messagedeliver_company);
			viewHolder.location = (TextView) v.findViewById(R.id.messagedeliver_type);
			viewHolder.salary = (TextView) v.findViewById(R.id.messagedeliver_number);
			viewHolder.time = (TextView) v.findViewById(R.id.messagedeliver_time);
			// The time color is captured before any state color is applied, so the default branch
			// of the switch can restore it on a recycled row.
			viewHolder.defaultTimeColors = viewHolder.time.getTextColors();
			viewHolder.deliveryText = (TextView) v.findViewById(R.id.messagedeliver_deliveryText);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		
		MessageDeliverBean bean = dataSource.get(position);
		viewHolder.jobName.setText(bean.jobName);
		viewHolder.companyType.setText(bean.companyName);
		viewHolder.location.setText(bean.jobLocalString);
		viewHolder.salary.setText(bean.salarySpan);
		// applyDate is parsed as a decimal long and integer-divided by 1000, so "1500000000999"
		// becomes 1500000000, which is passed on to DateTimeUtil.getTime as a string. A null or
		// non-numeric applyDate throws NumberFormatException here.
		long time = Long.parseLong(bean.applyDate) / 1000;
		String timeString = String.valueOf(time);
		String timeOk = DateTimeUtil.getTime(timeString);
		// Only states 2, 3 and 4 append a label and set a text color. Any other state shows the
		// bare time in the layout's default color.
		switch (bean.state) {
		default:
			viewHolder.time.setTextColor(viewHolder.defaultTimeColors);
			break;
		case 2: /* 已查看 */
			timeOk = timeOk+" 已查看";
			viewHolder.time.setTextColor(Color.argb(255, 0xff, 0xb2, 0x1e));
			break;
		case 3: /* 感兴趣 */
			timeOk = timeOk+" 感兴趣";
			viewHolder.time.setTextColor(Color.argb(255, 0xff, 0xb2, 0x1e));
			break;
		case 4: /* 不合适 */
			timeOk = timeOk+" 不合适";
			viewHolder.time.setTextColor(Color.argb(255, 0xb3, 0xb3, 0xb3));
			break;	
		}
		viewHolder.time.setText(timeOk);
		// medal must also be a decimal integer string. It is parsed here and only compared with
		// zero further down.
		int medalValue = Integer.parseInt(bean.medal);
		
		
		// The divider is shown only when location and salary are both non-empty, since it sits
		// between them. Each of the four empty/non-empty combinations sets all three views.
		if (StrUtil.isEmpty(bean.jobLocalString) == false&& StrUtil.isEmpty(bean.salarySpan) == false) {
			viewHolder.view.setVisibility(View.VISIBLE);
			viewHolder.location.setVisibility(View.VISIBLE);
			viewHolder.salary.setVisibility(View.VISIBLE);
		} else if (StrUtil.isEmpty(bean.jobLocalString) == false&& StrUtil.isEmpty(bean.salarySpan) == true) {
			viewHolder.view.setVisibility(View.GONE);
			viewHolder.location.setVisibility(View.VISIBLE);
			viewHolder.salary.setVisibility(View.GONE);
		} else if (StrUtil.isEmpty(bean.jobLocalString) == true&& StrUtil.isEmpty(bean.salarySpan) == false) {
			viewHolder.view.setVisibility(View.GONE);
			viewHolder.location.setVisibility(View.GONE);
			viewHolder.salary.setVisibility(View.VISIBLE);

		} else if (StrUtil.isEmpty(bean.jobLocalString) == true&& StrUtil.isEmpty(bean.salarySpan) == true) {
			viewHolder.view.setVisibility(View.GONE);
			viewHolder.location.setVisibility(View.GONE);
			viewHolder.salary.setVisibility(View.GONE);
		}
        
        // Only source 11 shows the delivery text; every other source hides it.
        if(bean.source==11){
        	viewHolder.deliveryText.setVisibility(View.VISIBLE);
        }else{
        	viewHolder.deliveryText.setVisibility(View.GONE);
        }
		// A medal of 0 hides the medal image; any other value, including a negative one, shows it.
		if (medalValue == 0) {
			viewHolder.imageView.setVisibility(View.GONE);

		} else {
			viewHolder.imageView.setVisibility(View.VISIBLE);
		}
		
		return v;
	}
	
	/**
	 * Caches a row's child views so findViewById runs only once per inflated row. It also keeps
	 * the row's original time colors.
	 */
	class ViewHolder{
		ImageView imageView;
		View view;
		TextView jobName;
		TextView companyType;
		TextView location;
		TextView salary;
		TextView time;
		TextView deliveryText;
		ColorStateList defaultTimeColors;
	}

}

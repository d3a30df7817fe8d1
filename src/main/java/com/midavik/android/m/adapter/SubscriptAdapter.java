/*
 * Binds subscription entries, all of which share one row layout, but fills a row only when its
 * entry is a SubscriptItemBean; any other entry returns the row untouched, so a recycled row keeps
 * its earlier contents. For items, content.talkFlag chooses between a block holding the contact's
 * photo, name, position and company name, and a single plain company-name view. The other fields
 * are written on every bind, and each optional icon is set in both branches, so recycled rows do
 * not carry stale state.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.subscript.SubscriptBaseBean;
import com.midavik.android.m.bean.subscript.SubscriptItemBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SubscriptAdapter extends CommonListAdapter<SubscriptBaseBean>{

	private Context context;
	/**
	 * Built once from the constructor's context and reused for each row.
	 */
	private LayoutInflater layoutInflater;
	private static final int JOB_ITEM = 0;//传递的是职位Item
	private static final int DELIVER_ITEM = 1;//传递的是投递Item
	public PopupWindow deliverPopupWindow;
	
	public SubscriptAdapter(Context context) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		
		SubscriptBaseBean SubscriptBaseBean = dataSource.get(position);
		
		if(convertView == null)
		{
			// A null parent means the layout params on the item's root in XML are not applied when
			// inflating.
			convertView = layoutInflater.inflate(R.layout.fragment_subscript_item, 
					null);
			// The holder looks up all child views once per inflated row; recycled rows get them
			// back through the tag without searching again.
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (SubscriptBaseBean instanceof SubscriptItemBean) {
			SubscriptItemBean subscriptBaseBeanChild = (SubscriptItemBean) SubscriptBaseBean;
			
			//---职位名称---
			viewHolder.subscript_item_jobname.setText(TextUtils.isEmpty(subscriptBaseBeanChild.content.jobName) == true ? "" :subscriptBaseBeanChild.content.jobName);
			//---职位名称(新增激聘图标)---
			if(subscriptBaseBeanChild.content.medal > 0){
				// Any medal value above 0 shows the icon; GONE removes its space otherwise.
				viewHolder.subscript_item_jipin_icon.setVisibility(View.VISIBLE);
			}else{
				viewHolder.subscript_item_jipin_icon.setVisibility(View.GONE);
			}
			
			//---公司名称---
			//公司名字布局
			if (subscriptBaseBeanChild.content.talkFlag) {//talkFlag: true 有对话窗口 ，false 没有对话窗口
				viewHolder.talkFlag_rl.setVisibility(View.VISIBLE);
				// Only one of the two company-name views is visible at a time, and each branch
				// hides the other one.
				viewHolder.subscript_item_companyname_none.setVisibility(View.GONE);
				
				//---负责人图片---
				ImageLoader.getInstance().displayImage(subscriptBaseBeanChild.content.bphoto,
								viewHolder.subscript_item_people_image_iv,
								BitmapUtil.buildDisplayImageOptionsWithRound(
										R.drawable.company_default_image,
										R.drawable.company_default_image,
										R.drawable.company_default_image));
				//---公司负责人---  bnickname = 负责人姓名
				if (!StrUtil.isEmpty(subscriptBaseBeanChild.content.bnickname)) {
					// Name and position are handled separately: each view is hidden when its own
					// text is empty.
					viewHolder.subscript_item_people_name_tv.setVisibility(View.VISIBLE);
					viewHolder.subscript_item_people_name_tv.setText(subscriptBaseBeanChild.content.bnickname);
				} else {
					viewHolder.subscript_item_people_name_tv.setVisibility(View.GONE);
				}
				//---公司负责人职位 --- bposition = 负责人职位
				if (!StrUtil.isEmpty(subscriptBaseBeanChild.content.bposition)) {
					viewHolder.subscript_item_position_tv.setVisibility(View.VISIBLE);
					viewHolder.subscript_item_position_tv.setText("【"+subscriptBaseBeanChild.content.bposition+"】");
				} else {
					viewHolder.subscript_item_position_tv.setVisibility(View.GONE);
				}
				//---公司负责人信息未完善---
				if (StrUtil.isEmpty(subscriptBaseBeanChild.content.bnickname) && StrUtil.isEmpty(subscriptBaseBeanChild.content.bposition)) {
					// When both name and position are empty, the name view is shown again with a
					// fixed placeholder text. This check must run after the two above, because it
					// overrides the GONE they just set.
					viewHolder.subscript_item_people_name_tv.setVisibility(View.VISIBLE);
					viewHolder.subscript_item_people_name_tv.setText("信息尚未完善");
				}
				//---公司名称---
				viewHolder.subscript_item_companyname.setText(subscriptBaseBeanChild.content.name);
			} else {
				viewHolder.talkFlag_rl.setVisibility(View.GONE);
				// Without talkFlag the company name goes into the plain view and the whole contact
				// block is hidden.
				viewHolder.subscript_item_companyname_none.setVisibility(View.VISIBLE);
				viewHolder.subscript_item_companyname_none.setText(subscriptBaseBeanChild.content.name);
			}
			
			//---最佳雇主---
			if(!StrUtil.isEmpty(subscriptBaseBeanChild.content.specialIconUrl))
			{
				// Visibility depends on specialIconUrl, while the image loaded comes from
				// specialIconUrlMiddle; the comment icon below depends on specialIconUrlMiddle
				// alone.
				viewHolder.subscript_best_employer.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(subscriptBaseBeanChild.content.specialIconUrlMiddle, viewHolder.subscript_best_employer);
				
			}else{
				viewHolder.subscript_best_employer.setVisibility(View.INVISIBLE);
			}
			
			//---订阅时间---
			if (subscriptBaseBeanChild.content.refTime > 0) {
				// Integer division drops the last three digits before the value is passed as a
				// decimal string, e.g. refTime 1234567 becomes "1234"; a refTime of zero or less
				// clears the text.
				viewHolder.subscript_item_time.setText(DateTimeUtil.getTime(subscriptBaseBeanChild.content.refTime / 1000 + ""));
			} else {
				viewHolder.subscript_item_time.setText("");
			}

			//最佳雇主名称以及图片
			if(!StrUtil.isEmpty(subscriptBaseBeanChild.content.specialIconUrlMiddle))
			{
				viewHolder.subscript_item_comment_icon.setVisibility(View.VISIBLE);
			}else{
				viewHolder.subscript_item_comment_icon.setVisibility(View.GONE);
			}
			
			//---薪资---
			viewHolder.subscript_item_salary.setText(subscriptBaseBeanChild.content.salary);
			// trim() requires workplaceList to be non-null. Whitespace-only text hides the icon,
			// while the text view below still shows the untrimmed value.
			if (!TextUtils.isEmpty(subscriptBaseBeanChild.content.workplaceList.trim())) {
				viewHolder.subscript_item_workplace_icon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.subscript_item_workplace_icon.setVisibility(View.GONE);
			}
			//---工作地点---
			viewHolder.subscript_item_workplace.setText(subscriptBaseBeanChild.content.workplaceList);
			//---工作经验---
			viewHolder.subscript_item_jobage.setText(subscriptBaseBeanChild.content.experience);
			//---学历要求---
			viewHolder.subscript_item_degree.setText(subscriptBaseBeanChild.content.degree);
		}
		
		// The row is returned for item and non-item entries alike.
		return convertView;
	}
	
	/**
	 * Holds a row's child views so that getView can reach them through the row's tag.
	 */
	private static class ViewHolder {

		public TextView subscript_item_jobname; // 职位名称
		public  ImageView subscript_item_jobname_icon;
		public TextView subscript_item_time; // 时间
		public TextView subscript_item_companyname; // 公司名称
		public TextView subscript_item_companyname_none; // (没有)公司名称
		public TextView subscript_item_salary; //薪水
		public TextView subscript_item_workplace;  // 公司工作地点
		public TextView  subscript_item_jobage; // 工作时间
		public ImageView subscript_item_jobage_icon; // 工作时间图标
		public TextView subscript_item_degree;  // 学位
		public ImageView  subscript_item_degree_icon; // 学位图标
		public ImageView subscript_best_employer; //最佳雇主 图标
		public ImageView subscript_item_jipin_icon; //激聘图标
		private ImageView subscript_item_workplace_icon;
		public ImageView  subscript_item_comment_icon;
		public View talkFlag_rl;
		private ImageView subscript_item_people_image_iv;
		private TextView subscript_item_people_name_tv;
		private TextView subscript_item_position_tv;
		
		public ViewHolder(
				
				View convertView) {
			
			subscript_item_jobname =  (TextView) convertView
					.findViewById(R.id.subscript_item_jobname);
			
			subscript_item_time = (TextView) convertView
					.findViewById(R.id.subscript_item_time);
			
			// Bound to the company-name view inside the talkFlag block;
			// subscript_item_companyname_none is the one shown when talkFlag is false.
			subscript_item_companyname = (TextView) convertView
					.findViewById(R.id.subscript_item_companyname_has);
			
			subscript_item_companyname_none = (TextView) convertView
					.findViewById(R.id.subscript_item_companyname_none);
			
			subscript_item_salary = (TextView) convertView
					.findViewById(R.id.subscript_item_salary);
			
			subscript_item_workplace = (TextView) convertView
					.findViewById(R.id.subscript_item_workplace);
			
			subscript_item_jobage = (TextView) convertView
					.findViewById(R.id.subscript_item_jobage);
			
			subscript_item_jobage_icon = (ImageView) convertView
					.findViewById(R.id.subscript_item_jobage_icon);
			
			subscript_item_degree = (TextView) convertView
					.findViewById(R.id.subscript_item_degree);
			
			subscript_item_degree_icon = (ImageView) convertView
					.findViewById(R.id.subscript_item_degree_icon);
			
			subscript_best_employer = (ImageView) convertView
					.findViewById(R.id.subscript_best_employer);
			
			subscript_item_jipin_icon = (ImageView) convertView.findViewById(R.id.subscript_item_jipin_icon);
			
			subscript_item_workplace_icon = (ImageView) convertView.findViewById(R.id.subscript_item_workplace_icon);
			
			subscript_item_comment_icon = (ImageView) convertView.findViewById(R.id.subscript_item_comment_icon);

			// The container shown or hidden as a whole by talkFlag, holding the contact photo,
			// name, position and company name.
			talkFlag_rl = convertView.findViewById(R.id.talkFlag_rl);

			subscript_item_people_image_iv = (ImageView) convertView.findViewById(R.id.subscript_item_people_image_iv);
			subscript_item_people_name_tv = (TextView) convertView.findViewById(R.id.subscript_item_people_name_tv);
			subscript_item_position_tv = (TextView) convertView.findViewById(R.id.subscript_item_position_tv);
		}
	}
	
}

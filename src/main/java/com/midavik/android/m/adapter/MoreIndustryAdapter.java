/*
 * Feeds a two-level expandable list of industries, where groups show fName and children show
 * cName. groupData and childData are parallel lists: childData.get(i) holds the children of
 * groupData.get(i). childData therefore needs at least as many entries as groupData, or the child
 * calls throw. Group and child rows are inflated from separate layouts and cached in their own
 * holder classes through the view tag.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.bean.NewIndustryBean;

import java.util.List;

public class MoreIndustryAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private LayoutInflater mGroupInflater;
	private LayoutInflater mChildInflater;
	private List<NewIndustryBean> groupData;
	private List<List<NewIndustryBean>> childData;

	public MoreIndustryAdapter(Context context, List<NewIndustryBean> groupData,
			List<List<NewIndustryBean>> childData) {
		mContext = context;
		this.groupData = groupData;
		this.childData = childData;
		mChildInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mGroupInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child in a group reports the group's position as its id, so children of one group
		// share an id. hasStableIds returns false, so ids are not promised to be stable.
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ExpandableGroupHolder holder;
		if (convertView == null) {
			convertView = mGroupInflater.inflate(R.layout.more_flist_item, null);
			holder = new ExpandableGroupHolder();
			holder.titleName = (TextView) convertView
					.findViewById(R.id.more_flistTV);
			holder.titleImg = (ImageView) convertView
					.findViewById(R.id.more_flistimg);
			TextView viewIn = (TextView) convertView
					.findViewById(R.id.more_flistpin);
			// The layout's pinyin text view is hidden once, at inflate time, and nothing here
			// shows it again, so reused group rows keep it hidden.
			viewIn.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ExpandableGroupHolder) convertView.getTag();
		}
		// The arrow follows the expanded state and is set on every bind, since a recycled row may
		// come from a group in the other state.
		if(isExpanded){
			holder.titleImg.setImageResource(R.drawable.arrow_ups);
		}else{
			holder.titleImg.setImageResource(R.drawable.arrow_downs);
		}
		NewIndustryBean bean = groupData.get(groupPosition);
		holder.titleName.setText(bean.fName);
		notifyDataSetChanged();
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ExpandableListHolder holder;
		if (convertView == null) {
			convertView = mChildInflater.inflate(R.layout.more_clist_item, null);
			holder = new ExpandableListHolder();
			holder.contentName = (TextView) convertView
					.findViewById(R.id.more_clistTV);
			convertView.setTag(holder);
		} else {
			holder = (ExpandableListHolder) convertView.getTag();
		}

		// Uses the same parallel-list lookup as getChild: group index first, then child index.
		NewIndustryBean bean = childData.get(groupPosition).get(childPosition);
		holder.contentName.setText(bean.cName);
		return convertView;
	}

	/**
	 * Holds a group row's title and arrow views and is stored as the row's tag.
	 */
	class ExpandableGroupHolder {
		TextView titleName;
		ImageView titleImg;
	}

	class ExpandableListHolder {
		TextView contentName;
	}

}

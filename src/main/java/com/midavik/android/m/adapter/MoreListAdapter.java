package com.midavik.android.m.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.bean.LocationBean;

import java.util.List;

/**
 * Two-level list of places: groups show pName and children show cName. An initial letter is shown
 * beside a group when it differs from the letter of the group before it.
 */
public class MoreListAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private LayoutInflater mGroupInflater;
	private LayoutInflater mChildInflater;
	private List<LocationBean> groupData;
	private List<List<LocationBean>> childData;
	/**
	 * Holds the last letter shown. The first group is compared with "#", so it shows its letter
	 * unless that letter is "#".
	 */
	private String curChar = "#";
	
	public MoreListAdapter(Context context,List<LocationBean> groupData,List<List<LocationBean>> childData){
		mContext = context;
		this.groupData = groupData;
		this.childData = childData;
		mChildInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mGroupInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition;
	}

	public int getChildrenCount(int groupPosition) {
		return childData.get(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return groupData.get(groupPosition);
	}

	public int getGroupCount() {
		return groupData.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ExpandableGroupHolder holder;
		if(convertView == null){
			convertView = mGroupInflater.inflate(R.layout.more_flist_item, null);
			holder = new ExpandableGroupHolder();
			holder.titleName = (TextView) convertView.findViewById(R.id.more_flistTV);
			holder.titleImg = (ImageView) convertView.findViewById(R.id.more_flistimg);
			holder.titlePinyin = (TextView) convertView.findViewById(R.id.more_flistpin);
			convertView.setTag(holder);
		}else{
			holder = (ExpandableGroupHolder) convertView.getTag();
		}
		if(isExpanded){
			holder.titleImg.setImageResource(R.drawable.arrow_ups);
		}else{
			holder.titleImg.setImageResource(R.drawable.arrow_downs);
		}
		LocationBean bean = groupData.get(groupPosition);
		holder.titleName.setText(bean.pName);
		// The first character of pPinyin, with ASCII a to z uppercased, so "beijing" gives "B".
		// Null or empty pinyin gives "".
		String pinyinS = letterOf(bean.pPinyin);
		// The letter is compared with that of the previous group. A repeated letter is made
		// INVISIBLE rather than GONE, so it still takes up its space.
		String prevS = groupPosition > 0 ? letterOf(groupData.get(groupPosition - 1).pPinyin) : "#";
		if (!prevS.equals(pinyinS)) {
			holder.titlePinyin.setVisibility(View.VISIBLE);
			holder.titlePinyin.setText(pinyinS);
			curChar = pinyinS;	  
		}else{
			holder.titlePinyin.setVisibility(View.INVISIBLE);
		}
		// A group with exactly one child hides its arrow and shows that child's cName as the title
		// in place of pName.
		if(childData.get(groupPosition).size() == 1){
			holder.titleImg.setVisibility(View.INVISIBLE);
			holder.titleName.setText(childData.get(groupPosition).get(0).cName);
		}else{
			holder.titleImg.setVisibility(View.VISIBLE);
		}
		notifyDataSetChanged();
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ExpandableListHolder holder;
		if(convertView == null){
			convertView = mChildInflater.inflate(R.layout.more_clist_item, null);
			holder = new ExpandableListHolder();
			holder.contentName = (TextView) convertView.findViewById(R.id.more_clistTV);
			convertView.setTag(holder);
		}else{
			holder = (ExpandableListHolder) convertView.getTag();
		}
		
		LocationBean bean = childData.get(groupPosition).get(childPosition);
		holder.contentName.setText(bean.cName);
		return convertView;
	}
	
	private static String letterOf(String pinyin) {
		if (TextUtils.isEmpty(pinyin)) {
			return "";
		}
		char ch = pinyin.charAt(0);
		if (ch >= 'a' && ch <= 'z') {
			ch = (char) (ch - 'a' + 'A');
		}
		return String.valueOf(ch);
	}

	class ExpandableGroupHolder{
		TextView titleName;
		ImageView titleImg;
		TextView titlePinyin;
	}
	
	class ExpandableListHolder{
		TextView contentName;
	}

}

/*
 * Binds rows in one of two modes fixed by the constructor tag: "city" shows a LocationBean cName
 * with a single check mark, and "industry" shows a NewIndustryBean cName with a mark on every
 * index held in mSelect. In city mode currentSelect also keys selectCityMap, so setSelect or
 * setClickSelect must run before setCitySelectMap. In industry mode index 0 is exclusive with
 * every other index.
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
import com.midavik.android.m.bean.NewIndustryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchChooseCityCAdapter extends CommonListAdapter<Object> {
	class ViewHolder {
		TextView chooseTV;
		ImageView select_iv;
	}

	private boolean isClick;
	private int currentSelect;
	private List<Integer> mSelect;
	private Map<Integer,Integer> selectCityMap = new HashMap<Integer,Integer>();
	private Context mContext;
	private String tag;
	
	public SearchChooseCityCAdapter (Context mContext, String tag) {
		this.mContext = mContext;
		this.tag = tag;
		// mSelect is created here only for "industry"; in any other mode it stays null until
		// initSelect runs, so getSelectSize, getSelectList and setchangeSelector need that call
		// first.
		if (tag.equals("industry")) {
			mSelect = new ArrayList<Integer>();
		}
	}
	
	/**
	 * 设置选中的地址
	 */
	public void setSelect(int selectIndex) {
		isClick = false;
		this.currentSelect = selectIndex;
	}
	
	public int getSelect() {
		return currentSelect;
	}
	
	public void setClickSelect(int selectIndex) {
		isClick = true;
		this.currentSelect  = selectIndex;
	}
	
	public void setCitySelectMap(int selectCityIndex) {
		// Keyed by currentSelect, so a second call for the same index replaces the first; e.g.
		// after setSelect(2), setCitySelectMap(5) stores 2 -> 5.
		selectCityMap.put(currentSelect, selectCityIndex);
	}
	
	public Map<Integer,Integer> getSelectCityMap() {
		return selectCityMap;
	}
	
	//---------------------以下用作行业的操作---------------------------
	
	public void initSelect(List<Integer> mSelectList) {
		// Elements go into a fresh list, so later toggles leave the caller's list unchanged; null
		// gives an empty selection.
		mSelect = new ArrayList<Integer>();
		if (mSelectList != null) {
			mSelect.addAll(mSelectList);
		}
	}
	
	public int getSelectSize() {
		return mSelect.size();
	}
	public List<Integer> getSelectList() {
		return mSelect;
	}
	
	public void setchangeSelector(int chooseIndex) {
		// Toggles one index while keeping 0 apart from the rest; e.g. from {3, 5}, choosing 5
		// gives {3}, choosing 0 gives {0}, and from {0}, choosing 4 gives {4}.
		boolean isContainsIndex = mSelect.contains(chooseIndex);
		if (isContainsIndex) {
			// remove(int) takes a position, so the value is first turned into its position with
			// indexOf; passing chooseIndex directly would remove by position instead.
			mSelect.remove(mSelect.indexOf(chooseIndex));
		} else {
			if (chooseIndex == 0) {
				mSelect.clear();
			} else {
				if (mSelect.contains(0)) {
					mSelect.remove(mSelect.indexOf(0));
				}
			}
			mSelect.add(chooseIndex);
		}
	}
	//--------------------行业操作结束-----------------------------------
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.resultchooseitemright, null);
			holder = new ViewHolder();
			holder.chooseTV = (TextView)convertView.findViewById(R.id.result_chooseitemtvright);
			holder.select_iv = (ImageView)convertView.findViewById(R.id.select_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (tag.equals("city")) {
			LocationBean location = (LocationBean) dataSource.get(position);
			holder.chooseTV.setText(location.cName);
			if (isClick) {
				if (currentSelect == position) {
					holder.select_iv.setVisibility(View.VISIBLE);
				} else {
					holder.select_iv.setVisibility(View.GONE);
				}
			} else {
				holder.select_iv.setVisibility(View.GONE);
			}
		} else if (tag.equals("industry")) {
			if (mSelect.contains(position)) {
				holder.select_iv.setVisibility(View.VISIBLE);
			} else {
				holder.select_iv.setVisibility(View.GONE);
			}
			NewIndustryBean industry = (NewIndustryBean) dataSource.get(position);
			holder.chooseTV.setText(industry.cName);
		}
		return convertView;
	}
}

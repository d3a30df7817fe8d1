/*
 * Binds first-level rows in "city" or "industry" mode, chosen by the constructor tag, and shows a
 * marker view only on the row at mSelect. In industry mode it also keeps a map from each row index
 * to that row's list of selected sub-indices, and the size of each list is shown as a count after
 * the row name. putSelectList, getSelecteList and removeSelectList() all act on the current
 * mSelect, so setSelect must be called before them.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.bean.NewIndustryBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchChooseCityFAdapter extends CommonListAdapter<Object> {
	
	private int mSelect = 0; 
	private Context mContext;
	/**
	 * Created only in "industry" mode or by setAllIndustryMap; until then it is null, so every map
	 * method needs one of these first.
	 */
	private HashMap<Integer,List<Integer>> industrySelectMap;

	private String tag;

	class ViewHolder {
		TextView chooseTV;
		View chooseVI;
	}
	
	public interface OnSelectorListener{
		void onSelect(int selectIndex);
	}
	
	public SearchChooseCityFAdapter(Context context, String tag) {
		this.mContext = context;
		this.tag = tag;
		if (tag.equals("city")) {
		} else if (tag.equals("industry")) {
			industrySelectMap = new HashMap<Integer, List<Integer>>();
		}
	}
	
	/**
	 * 设置选中
	 */
	public void setSelect(int select) {
		this.mSelect = select;
	}
	
	/**
	 * 获得选中
	 */
	public int getSelect() {
		return mSelect;
	}
	//----------------------------------------------------
	/**
	 * 添加子选择集合
	 */
	public void putSelectList(List<Integer> selectList) {
		industrySelectMap.put(mSelect, selectList);
	}
	
	/**
	 * 切换所有选择集合
	 */
	public void setIndustryDefault() {
		// Leaves a single entry that maps row 0 to a list holding only 0; that list comes from
		// singletonList and cannot be changed, so callers must replace it rather than add to it.
		industrySelectMap.clear();
		industrySelectMap.put(0, Collections.singletonList(0));
	}

	/**
	 * 清除当前选择
	 */
	public void removeSelectList() {
		industrySelectMap.remove(mSelect);
	}
	
	public void removeSelectList(int position) {
		industrySelectMap.remove(position);
	}
	
	/**
	 * 取当前选中集合
	 * @return
	 */
	public List<Integer> getSelecteList() {
		return industrySelectMap.get(mSelect);
	}
	
	/**
	 * 取所有行业选中集合
	 * @return
	 */
	public Map<Integer,List<Integer>> getAllSelectMap() {
		return industrySelectMap; 
	}
	
	/**
	 * 设置所有行业map;
	 * @param allIndustryMap
	 */
	public void setAllIndustryMap(HashMap<Integer, List<Integer>> allIndustryMap) {
		// Entries are copied into a new map, so later puts and removes here leave the caller's map
		// unchanged, though the lists inside are shared.
		industrySelectMap = new HashMap<Integer, List<Integer>>();
		if (allIndustryMap != null && !allIndustryMap.isEmpty()) {
			industrySelectMap.putAll(allIndustryMap);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.resultchooseitemleft, null);
			holder = new ViewHolder();
			holder.chooseTV = (TextView)convertView.findViewById(R.id.result_chooseitemtv);
			holder.chooseVI = convertView.findViewById(R.id.result_chooseitemvi);
			convertView.setTag(holder);
		}  else  {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind because rows are recycled; INVISIBLE keeps the marker's space, so the
		// text does not shift.
		if (mSelect == position) {
			holder.chooseVI.setVisibility(View.VISIBLE);
		} else {
			holder.chooseVI.setVisibility(View.INVISIBLE);
		}
		
		if (tag.equals("city")) {
			LocationBean location = (LocationBean) dataSource.get(position);
			holder.chooseTV.setText(location.pName);
		} else if (tag.equals("industry")) {
			NewIndustryBean industry = (NewIndustryBean) dataSource.get(position);
			if (industry != null && !TextUtils.isEmpty(industry.fName)) {
				String name = industry.fName;
				int count = getSelectCount(position);
				if (count > 0) {
					// Row 0 never shows a count. For any other row, e.g. name "IT" with 3
					// selections, the text becomes "IT(3)" and the span runs from index 3 to 4,
					// colouring only the digits between the brackets.
					if(position == 0){
						holder.chooseTV.setText(name);
					}else{
						String newName = name +"(" +count +")";
						SpannableString style = new SpannableString(newName);  
						style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A5A")),name.length()+1, newName.length()-1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  
						holder.chooseTV.setText(style);
					}
				} else {
					holder.chooseTV.setText(name);
				}
			}
		}
		return convertView;
	}

	private int getSelectCount(int position) {
		// A row with no map entry counts as 0 and shows its bare name.
		if (industrySelectMap.containsKey(position)) {
			List<Integer> list = industrySelectMap.get(position);
			return list.size();
		} else {
			return 0;
		}
	}
}

/*
 * Serves both columns of the industry picker, chosen by the type passed at construction. Type 0
 * lists top-level industries by fName, adds a colored "(n)" count from the map given to
 * setLeftData, and shows an indicator at the row set with setLeftClickPosition. Type 1 lists child
 * industries by cName and shows a check on rows found in the selection given to setRightData.
 * setRightData swaps rows and selection together, and every setter ends with notifyDataSetChanged.
 */
package com.midavik.android.m.recommend;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midavik.android.common.utils.ViewHolder;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.NewIndustryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 行业选择适配器
 */
public class ChooseIndustryAdapter extends BaseAdapter {

    private int mLeftClickPosition;//点击的左边的位置
    private List<NewIndustryBean> mRightClickSelects;//点击右边右侧包含的字段列表尤其是被选中的字段
    private List<NewIndustryBean> mIndustryBeans;//要在listview中展示的关于行业的数据
    /**
     * Keyed by left-row position, and the size of each value becomes that row's count.
     */
    private HashMap<Integer, ArrayList<NewIndustryBean>> mSelectedMaps;
    private Activity mActivity;

    /**
     * 正在显示的是左侧列表还是右侧列表
     */
    private int mType = 0;

    public ChooseIndustryAdapter(Activity activity, List<NewIndustryBean> cityBeans,int type) {
        super();
        mActivity = activity;
        this.mIndustryBeans = cityBeans;
        this.mType = type;
    }

    @Override
    public int getCount() {
        if(mIndustryBeans == null){
            return 0;
        }
        return mIndustryBeans.size();
    }

    @Override
    public Object getItem(int position) {
        if(mIndustryBeans == null){
            return null;
        }
        return mIndustryBeans.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    public void setLeftClickPosition(int position){
        mLeftClickPosition = position;
        notifyDataSetChanged();
    }

    public void setRightData(ArrayList<NewIndustryBean> selectItems, List<NewIndustryBean> rightData){
        mRightClickSelects =selectItems;
        // Replacing the rows here lets one right-column adapter be reused for another top-level
        // industry instead of being rebuilt.
        mIndustryBeans = rightData;
        notifyDataSetChanged();
    }

    public void setLeftData(HashMap<Integer, ArrayList<NewIndustryBean>> maps){
        mSelectedMaps = maps;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if(mType == 0){
            if(view == null){
                view = LayoutInflater.from(mActivity).inflate(R.layout.resultchooseitemleft, viewGroup, false);
            }
            int num = 0;
            if(mSelectedMaps !=null && mSelectedMaps.get(position) !=null){
                num = mSelectedMaps.get(position).size();
            }
            TextView textView = ViewHolder.get(view,R.id.result_chooseitemtv);
            SpannableString s = null;
            // The span runs from just after the last "(" to just before the final ")", so only the
            // digits are colored. For "IT(12)", lastIndexOf gives 2 and the length is 6, so the
            // span covers indices 3 up to 5, which is "12".
            if(num > 0){
                String tips = mIndustryBeans.get(position).fName+"(" +num+")";
                s = new SpannableString(tips);
                s.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A5A")),tips.lastIndexOf("(")+1 ,tips.length()-1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            // Row 0 never shows a count, even when the map holds an entry for position 0.
            if(position == 0){//处理"所有"的特殊状况
                textView.setText(mIndustryBeans.get(position).fName);
            }else{
                if(num > 0){
                    textView.setText(s);
                }else{
                    textView.setText(mIndustryBeans.get(position).fName);
                }
            }

            // INVISIBLE keeps the indicator's space, so the text does not shift when the selection
            // moves.
            if(mLeftClickPosition == position){
                ViewHolder.get(view,R.id.result_chooseitemvi).setVisibility(View.VISIBLE);
            }else{
                ViewHolder.get(view,R.id.result_chooseitemvi).setVisibility(View.INVISIBLE);
            }

        }else if(mType == 1){
            if(view == null){
                view = LayoutInflater.from(mActivity).inflate(R.layout.resultchooseitemright, viewGroup, false);
            }
            NewIndustryBean bean= mIndustryBeans.get(position);

            // contains compares with equals, so a row is checked when it equals a selected bean,
            // even if it is not the same instance.
            if(mRightClickSelects !=null && mRightClickSelects.contains(bean)){
                ViewHolder.get(view,R.id.select_iv).setVisibility(View.VISIBLE);
            }else{
                ViewHolder.get(view,R.id.select_iv).setVisibility(View.GONE);
            }
            TextView tv = ViewHolder.get(view,R.id.result_chooseitemtvright);
            tv.setText(mIndustryBeans.get(position).cName);
        }
        return view;
    }

}

/*
 * Handles taps in the right list of the city or industry picker, chosen by the constructor. For
 * cities, the tapped city becomes the right selection, and its districts from areaMap fill the
 * area adapter with no area selected. For industries, selectedMaps maps a key to a list of picked
 * industries, with the total capped at 10 through getSelectedIndustryCount. An entry named 'all
 * industries' has its own toggle. After each industry change, both adapters are refreshed from
 * selectedMaps.
 */
package com.midavik.android.m.recommend;

import android.view.View;
import android.widget.AdapterView;

import com.midavik.android.m.bean.LocationBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;
import android.text.TextUtils;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.NewIndustryBean;
import java.util.ArrayList;

class RightItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseCityActivity activity;
    final ChooseIndustryActivity industryActivity;

    RightItemClickListener(ChooseCityActivity wRef) {
        this.activity = wRef;
        this.industryActivity = null;
    }

    RightItemClickListener(ChooseIndustryActivity theActivity){
        activity = null;
        industryActivity = theActivity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(parent, view, position, id);
        if (industryActivity != null) {
            onIndustryItemClick(position);
            return;
        }
        LocationBean bean = (LocationBean) activity.rightAdapter.getItem(position);
        activity.rightAdapter.setClickPosition(bean);
        activity.areaAdapter.setData(activity.areaMap.get(bean.cId));
        // The area selection is cleared so that a district of the previously selected city is not
        // carried over.
        activity.areaAdapter.setClickPosition(null);
        NBSEventTraceEngine.onItemClickExit();
    }


    /** The industry picker's taps (ChooseIndustryActivity). */
    private void onIndustryItemClick(int position) {
        final ChooseIndustryActivity activity = industryActivity;

        // The count is taken before this tap changes anything, and it is read again only when
        // entry 0 of a category empties that category's list.
        int selectedNum = activity.getSelectedIndustryCount();

        NewIndustryBean bean = (NewIndustryBean) activity.rightAdapter.getItem(position);

        // The 'all industries' entry toggles. With no list under the tapped position, it clears
        // every pick and stores the category's first industry there; an empty list there is
        // refilled the same way; a non-empty list clears selectedMaps entirely.
        if(bean != null && TextUtils.equals(bean.cName,"所有行业")){
            if(activity.selectedMaps.get(position) == null){
                activity.selectedMaps.clear();
                ArrayList<NewIndustryBean> arrayList = new ArrayList<NewIndustryBean>();
                arrayList.add(activity.indusrtysMap.get(activity.industryLeftList.get(activity.mLeftClickPosition)).get(0));
                activity.selectedMaps.put(position, arrayList);
            }else if(activity.selectedMaps.get(position) != null){
                if(activity. selectedMaps.get(position).isEmpty()){
                    ArrayList<NewIndustryBean> arrayList = new ArrayList<NewIndustryBean>();
                    arrayList.add(activity.indusrtysMap.get(activity.industryLeftList.get(activity.mLeftClickPosition)).get(0));
                    activity.selectedMaps.put(position, arrayList);
                }else{
                    activity.selectedMaps.clear();
                }
            }
            activity.rightAdapter.setRightData(activity.selectedMaps.get(activity.mLeftClickPosition), activity.indusrtysMap.get(activity.industryLeftList.get(activity.mLeftClickPosition)));
            activity.leftAdapter.setLeftData(activity.selectedMaps);
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        // The list under key 0 is dropped before a specific industry is handled, so a pick stored
        // under key 0 does not survive this tap.
        activity.selectedMaps.remove(0);
        if(activity.selectedMaps.containsKey(activity.mLeftClickPosition)){
            ArrayList<NewIndustryBean> arrayList = activity.selectedMaps.get(activity.mLeftClickPosition);
            // Tapping an industry that is already picked removes it; removal is not blocked by the
            // cap.
            if(arrayList.contains(bean)){//若包含点击的行业，直接将其移除
                arrayList.remove(bean);
            }else{//不包含，首先看是否是"全部"
                // Tapping entry 0 of a category empties that category's list and recounts, so the
                // slots it frees count before the new pick is checked.
                if(position == 0){
                    arrayList.removeAll(arrayList);
                    selectedNum = activity.getSelectedIndustryCount();
                }

                // With 10 or more picks, the tap only shows the toast: 10 picks across categories
                // block an eleventh, and removing one allows it again.
                if(selectedNum >= 10){
                    ToastUtil.showShortToast("最多只能选择10个行业");
                }else{
                    // Picking a specific industry removes the category's entry 0 from its list, so
                    // entry 0 and specific picks do not stay together in one category.
                    NewIndustryBean leftBean = activity.indusrtysMap.get(activity.industryLeftList.get(activity.mLeftClickPosition)).get(0);//选择具体行业时，取消右侧的"全部"
                    if(arrayList.contains(leftBean)){
                        arrayList.remove(leftBean);
                    }
                    arrayList.add(bean);
                }
            }
        }else{//之前全部未被选择
            // A category with no list yet gets a new one holding just this industry, under the
            // same cap.
            if(selectedNum >= 10){
                ToastUtil.showShortToast("最多只能选择10个行业");
            }else{
                ArrayList<NewIndustryBean> arrayList = new ArrayList<NewIndustryBean>();
                arrayList.add(bean);
                activity.selectedMaps.put(activity.mLeftClickPosition, arrayList);
            }
        }

        // The right adapter is redrawn from the current category's picks and the left adapter from
        // the whole map, which keeps the per-category marks current.
        activity.rightAdapter.setRightData(activity.selectedMaps.get(activity.mLeftClickPosition), activity.indusrtysMap.get(activity.industryLeftList.get(activity.mLeftClickPosition)));
        activity.leftAdapter.setLeftData(activity.selectedMaps);
        NBSEventTraceEngine.onItemClickExit();

    }
}

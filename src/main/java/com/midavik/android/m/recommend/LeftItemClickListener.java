/*
 * Handles taps in the left list of either the city picker or the industry picker; the constructor
 * used decides which, and the other activity field stays null. For cities, a tap on a different
 * entry sets the location banner, records the position, loads that entry's cities into the right
 * adapter and clears the right and area selections. It then either selects the single nationwide
 * city and area or refills the area list from the kept selection. For industries, a tap loads that
 * category's industries and its earlier picks into the right adapter.
 */
package com.midavik.android.m.recommend;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midavik.android.m.bean.LocationBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class LeftItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseCityActivity activity;
    final ChooseIndustryActivity industryActivity;

    LeftItemClickListener(ChooseCityActivity wRef) {
        this.activity = wRef;
        this.industryActivity = null;
    }

    LeftItemClickListener(ChooseIndustryActivity theActivity){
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
        // Tapping the entry that is already selected does nothing beyond the tracking calls.
        if (activity.mLeftClickPosition != position) {
            // The banner shows only on entry 0 and follows the last IP lookup: a result with code
            // 0 shows the located view, and anything else, including no result yet, shows the
            // failed view.
            if (position == 0) {
                if (activity.locationIpJson != null && activity.locationIpJson.commonBean != null && activity.locationIpJson.commonBean.code() == 0) {
                    activity.sustompopwindowsGpsokview.setVisibility(View.VISIBLE);
                    activity.sustompopwindowsGpsload.setVisibility(View.GONE);
                    activity.sustompopwindowsGpsfailure.setVisibility(View.GONE);
                } else {
                    activity.sustompopwindowsGpsokview.setVisibility(View.GONE);
                    activity.sustompopwindowsGpsload.setVisibility(View.GONE);
                    activity.sustompopwindowsGpsfailure.setVisibility(View.VISIBLE);
                }
            } else {
                activity.sustompopwindowsGpsokview.setVisibility(View.GONE);
                activity.sustompopwindowsGpsload.setVisibility(View.GONE);
                activity.sustompopwindowsGpsfailure.setVisibility(View.GONE);
            }
            activity.mLeftClickPosition = position;
            activity.leftAdapter.setClickPosition(activity.mLeftClickPosition);
            // 设置当前的rightAdapter的数据
            activity.rightAdapter.setData(activity.citysMap.get(activity.cityLeftList.get(activity.mLeftClickPosition)));
            // 清空rightAdapter和areaAdapter的clickBean值
            activity.rightAdapter.setClickPosition(null);
            activity.areaAdapter.setClickPosition(null);

            // 若点击"全国"时,直接选中"全国"这一条LocationBean
            if (TextUtils.equals("全国", ((LocationBean) activity.leftAdapter.getItem(position)).pName)) {
                // 将点击结果设置给rightAdapter
                activity.rightAdapter.setClickPosition(activity.citysMap.get(activity.cityLeftList.get(activity.mLeftClickPosition)).get(0));
                // 将点击结果设置给未显示的区位的adapter
                activity.areaAdapter.setData(activity.areaMap.get(activity.rightAdapter.mClickBean.cId));
                // The nationwide city has cId 0, whose areaMap list holds one nationwide area, so
                // that area becomes the area selection too.
                activity.areaAdapter.setClickPosition(activity.areaMap.get(activity.rightAdapter.mClickBean.cId).get(0));
            } else {
                // 若右侧adapter的列表中包含已选城市 则相应设置areaAdapter的数据
                if (activity.rightAdapter.mCityBeans.contains(activity.rightAdapter.mClickBean)) {
                    activity.areaAdapter.setData(activity.areaMap.get(activity.rightAdapter.mClickBean.cId));
                } else {
                    activity.areaAdapter.setData(null);
                }
            }
        }
        // Exit tracing runs whether or not the position changed.
        NBSEventTraceEngine.onItemClickExit();
    }

    /** The industry picker's taps (ChooseIndustryActivity). */
    private void onIndustryItemClick(int position) {
        // This local variable hides the city activity field, so the body reads and writes the
        // industry picker.
        final ChooseIndustryActivity activity = industryActivity;

        activity.mLeftClickPosition = position;
        // selectedMaps is keyed by left position and indusrtysMap by the left bean, so the right
        // adapter gets both the category's earlier picks and its full industry list. Unlike the
        // city path, this also runs when the same entry is tapped again.
        activity.rightAdapter.setRightData(activity. selectedMaps.get(activity.mLeftClickPosition),activity.indusrtysMap.get(activity.industryLeftList.get(activity. mLeftClickPosition)));//添加选择过的行业数据
        activity.leftAdapter.setLeftClickPosition(activity.mLeftClickPosition);
        // Exit tracing happens here because the caller returns right after this call.
        NBSEventTraceEngine.onItemClickExit();
    }
}

/*
 * Runs when IndustryLoadThread posts its message and ignores the message contents. It builds the
 * left adapter from industryLeftList and the right adapter from the map entry for the currently
 * clicked left bean, attaches both to the two ListViews, and then calls setHasClickData.
 */
package com.midavik.android.m.recommend;

import android.os.Handler;
import android.os.Message;

/**
 * 行业数据加载完成后，为左右两侧列表设置适配器
 */
class ChooseIndustryActivityHandler extends Handler{

    final ChooseIndustryActivity activity;

    ChooseIndustryActivityHandler(ChooseIndustryActivity theActivity){
        activity = theActivity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.leftAdapter = new ChooseIndustryAdapter(activity,activity.industryLeftList,0);
        activity.rightAdapter = new ChooseIndustryAdapter(activity,activity.indusrtysMap.get(activity.industryLeftList.get(activity.mLeftClickPosition)),1);
        activity. sustompopwindowsLeftList.setAdapter(activity.leftAdapter);
        activity. sustompopwindowsRightList.setAdapter(activity. rightAdapter);
        activity.setHasClickData();
    }

}

/*
 * Runs on the looper it was created with once CityDataLoadThread has finished. It builds the left,
 * right and area adapters from the loaded data (third argument 0, 1 and 2) and attaches them to
 * the three lists. The right list starts with the cities of the selected left entry and the area
 * list starts empty. It then restores the earlier selection and starts the IP lookup.
 */
package com.midavik.android.m.recommend;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class CityInitHandler extends Handler {
    final ChooseCityActivity activity;

    CityInitHandler(ChooseCityActivity wRef) {
        this.activity = wRef;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.leftAdapter = new ChooseCityAdapter(activity,activity.cityLeftList,
                0);
        activity.rightAdapter = new ChooseCityAdapter(activity, activity.citysMap.get(activity.cityLeftList.get(activity.mLeftClickPosition)),
                1);
        activity.areaAdapter = new ChooseCityAdapter(activity, new ArrayList<>(),
                2);
        activity.sustompopwindowsLeftList.setAdapter(activity.leftAdapter);
        activity.sustompopwindowsRightList.setAdapter(activity.rightAdapter);
        activity.sustompopwindowsArea.setAdapter(activity.areaAdapter);
        activity.setHasClickData();
        activity.ipLocation();
    }

}

/*
 * Callback that either shows an ad for a city, activity and period or skips it.
 */
package com.midavik.android.common.listener;

public interface OnShowAdListener{
    void showAd(String tempCityId, String tempActivityId, int tempPeriod);

    //本次不弹
    void noNeedShowAd();
}

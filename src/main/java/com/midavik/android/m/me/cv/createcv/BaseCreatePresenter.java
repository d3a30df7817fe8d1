/*
 * Contract that CreateFirstPresenter runs as commitFields, then filterData, then requestNet.
 */
package com.midavik.android.m.me.cv.createcv;

import java.util.Map;

public interface BaseCreatePresenter {
    void commitFields(Map<String, String> fields);

    void filterData();

    void requestNet();
}

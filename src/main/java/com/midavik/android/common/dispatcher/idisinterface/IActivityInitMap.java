/*
 * Lets a caller fill the map of route urls to activity classes that ActivityDispatcher matches
 * urls against.
 */
package com.midavik.android.common.dispatcher.idisinterface;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

public interface IActivityInitMap {

    void initActivityMap(ArrayMap<String, Class<? extends Activity>> activityMap);

}

/*
 * Connects the EasyAR engine and the app's native AR code to Java. Loading the class loads both
 * native libraries. initialize starts the engine, runs native setup and hands the screen metrics
 * to ARPictureUtils. When ARDataManager already holds joined target strings, it also passes them
 * to the native loader. SurfaceManager drives the static GL methods on the render thread, while
 * the lookups read ARDataManager's activity list.
 */
package com.midavik.android.common.ar;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.easyar.engine.EasyAR;

import com.midavik.android.common.ar.utils.ARPictureUtils;
import com.midavik.android.common.instance.ShowAdInstance;

public class ChrEasyARManager {

    static {
        // Runs when the class loads; if either library is missing, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("EasyAR");
        System.loadLibrary("ARshow");
    }


    private static ChrEasyARManager ourInstance;
    static String key = "YOUR_EASYAR_KEY";

    public static ChrEasyARManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new ChrEasyARManager();
        }
        return ourInstance;
    }

    private ChrEasyARManager() {
    }


    /**
     * The result is nativeInit's, not whether any targets were loaded.
     */
    public boolean initialize(Activity activity) {

        EasyAR.initialize(activity, key);

        boolean b = nativeInit();

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        ARPictureUtils.getInstance().init(
                activity,dm);

        //读取缓存的数据执行一次
        if (!TextUtils.isEmpty(ARDataManager.getInstance().j2cNamesString) && !TextUtils.isEmpty(ARDataManager.getInstance().j2cVideoUrlsString)) {
            // Both strings are non-empty only after initData accepted at least one activity, since
            // every entry adds a separator.
            ChrEasyARManager.getInstance().loadAllFromJsonFile(ARDataManager.getInstance().j2cNamesString, ARDataManager.getInstance().j2cVideoUrlsString, ARDataManager.getInstance().j2cSeparatorString);
        }

        return b;
    }

    public static void onResume() {
        EasyAR.onResume();
    }

    public static void onPause() {
        EasyAR.onPause();
    }

    public boolean changeState(int status) {
        return ARDataManager.getInstance().changeState(status);
    }

    /**
     * position indexes the full activity list last given to addARList; a position out of range
     * throws.
     */
    public String getActivityName(int position) {
        return ARDataManager.getInstance().arActivityList.get(position).name;
    }

    public String getActivityTurl(int position) {
        return ARDataManager.getInstance().arActivityList.get(position).activityResultUrl;
    }

    /**
     * True only when the current config has a non-empty AR list; the static red-point flags are
     * not consulted.
     */
    public boolean hasRedPoint() {
        if(ShowAdInstance.getInstance().getConfigJson() != null && ShowAdInstance.getInstance().getConfigJson().data != null && ShowAdInstance.getInstance().getConfigJson().data.arList != null && ShowAdInstance.getInstance().getConfigJson().data.arList.size() > 0){
             return true;
        }else{
            return false;
        }
    }


    public static native void nativeInitGL();

    public static native void nativeResizeGL(int w, int h);

    public static native int nativeRender();

    public native boolean nativeInit();

    public native void nativeRotationChange(boolean isportrait);

    public native void nativeDestory();

    public native void nativeStop();

    public native boolean loadAllFromJsonFile(String j2cNamesString, String j2cVideoUrlsString, String j2cSeparatorString);
}

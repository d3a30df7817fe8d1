/*
 * Drives one Weex page for an activity: it reads the url and JSON params from the intent, renders
 * them on a WXSDKInstance and reports progress to the registered WeexView widgets. Urls starting
 * with "http" are rendered remotely. Other urls are treated as local files: their module name is
 * locked in WeexTaskLocker and their JS comes from WeexFileLoader. That lock is released on render
 * success, render exception or onDestroy. The activity must implement IWXRenderListener, because
 * load and refresh cast it to register it as the listener.
 */
package com.midavik.android.common.weex.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.weex.update.FileVersionManager;
import com.midavik.android.common.weex.update.WeexFileLoader;
import com.midavik.android.common.weex.update.WeexTaskLocker;
import com.midavik.android.common.weex.view.WeexFrame;
import com.midavik.android.common.weex.view.widget.WeexView;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeexHelper {
    /**
     * Codes passed to WeexView.change: START when the view is created, SUCCESS on render, REFRESH
     * on refresh and FAIL on exception.
     */
    public static final int WEEX_START = 1;
    public static final int WEEX_SUCCESS = 2;
    public static final int WEEX_REFRESH = 3;
    public static final int WEEX_FAIL = 4;

    public Map<String, Object> mParams;
    public String mURL;
    public WeexFileLoader mWeexFileLoader;
    public WXSDKInstance mWXSDKInstance;
    public View mainView;
    public List<WeexView> viewList = new ArrayList<WeexView>();
    /**
     * Module name of the last local load. It stays empty for remote urls, yet is still passed to
     * releaseModular.
     */
    public String modularName = "";

    private Activity context;

    public WeexHelper(Activity myContext) {
        mWXSDKInstance = new WXSDKInstance(myContext);
        context = myContext;
        viewList = new ArrayList<WeexView>();
        mWeexFileLoader = new WeexFileLoader();
        loadIntent();
    }

    private void loadIntent() {

        mURL = context.getIntent().getStringExtra("url");
        String param = context.getIntent().getStringExtra("param");
        try {
            // Turns the "param" JSON object into a map. If parsing fails, the exception is printed
            // and mParams keeps its previous value.
            mParams = JSON.parseObject(param, new TypeReference<Map<String, Object>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addWidgets(WeexView... views) {
        // Replaces any earlier widgets. Each new widget gets a reference back to this helper.
        viewList.clear();
        for (WeexView v : views) {
            viewList.add(v);
            v.setWeexHelper(this);
        }
    }

    /**
     * Returns the first widget that is an instance of cls, subclasses included, or null if there
     * is none.
     */
    public <T extends WeexView> T findWeexView(Class<T> cls) {
        for (WeexView v : viewList) {
            if (cls.isInstance(v)) {
                return (T) v;
            }
        }
        return null;
    }

    public void load() {
        load(mURL, mParams);
    }

    public void load(String url) {
        load(url, null);
    }

    public void load(String url, Map<String, Object> params) {
        // Throws ClassCastException if the activity does not implement IWXRenderListener.
        mWXSDKInstance.registerRenderListener((IWXRenderListener) context);
        // onViewCreated later searches this decor view, so load must run before rendering reports
        // a view.
        mainView = context.getWindow().getDecorView();
        for (WeexView v : viewList) {
            // Widgets are built before rendering starts, so they exist when change callbacks
            // arrive. refresh does not build them again.
            v.build();
        }
        loadURL(url, params);
    }

    public void refresh() {
        if (mWXSDKInstance != null) {
            // Unregistering before destroy keeps the old instance from calling back into the
            // activity.
            mWXSDKInstance.registerRenderListener((IWXRenderListener) null);
            mWXSDKInstance.destroy();
            mWXSDKInstance = null;
        }
        mWXSDKInstance = new WXSDKInstance(context);
        mWXSDKInstance.registerRenderListener((IWXRenderListener) context);
        loadURL(mURL, mParams);
    }

    private void loadURL(String url, Map<String, Object> params) {
        // A null or empty url renders nothing and leaves mURL and mParams unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        } else {
            mURL = url;
            mParams = params;
            if (url.indexOf("http") == 0) {
                mWXSDKInstance.renderByUrl(url, url, mParams, null, WXRenderStrategy.APPEND_ASYNC);
            } else {
                if (url.contains("file://"))
                    url = url.replace("file://", "");
                modularName = FileVersionManager.getModularFromUrl(url);
                // The lock stays held until onRenderSuccess, onException or onDestroy releases it.
                WeexTaskLocker.lockModular(modularName);
                mWXSDKInstance.render(url, mWeexFileLoader.getJSContext(url), mParams, null, WXRenderStrategy.APPEND_ASYNC);
            }
        }
    }

    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
        // The rendered view is attached only when the decor holds a WeexFrame with id
        // Integer.MAX_VALUE. Otherwise it is not added here, but widgets still get WEEX_START.
        View title = mainView.findViewById(Integer.MAX_VALUE);
        if (title != null && title instanceof WeexFrame) {
            ((WeexFrame) title).addView(view);
        }

        for (WeexView v : viewList) {
            v.change(WEEX_START);
        }
    }

    public WXSDKInstance getWXSDKInstance() {
        return mWXSDKInstance;
    }

    //*********************** activity lifecycle ************************/
    public void onResume() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }


    public void onPause() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }


    public void onStop() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }


    public void onDestroy() {
        // Released even when the render has already released it, since nothing tracks whether the
        // lock is still held.
        WeexTaskLocker.releaseModular(modularName);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
    }

    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
        WeexTaskLocker.releaseModular(modularName);
        for (WeexView v : viewList) {
            v.change(WEEX_SUCCESS);
        }
        LegoUtil.writeClientLog("weexactivity", "onRenderSuccess");
    }

    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
        for (WeexView v : viewList) {
            v.change(WEEX_REFRESH);
        }
    }

    public void onException(WXSDKInstance wxsdkInstance, String errCode, String msg) {
        WeexTaskLocker.releaseModular(modularName);
        for (WeexView v : viewList) {
            v.change(WEEX_FAIL);
        }
        LogUtil.i("lz", "onException");
        LegoUtil.writeClientLog("weexactivity", "onException");
        // Reports the error code and message to Bugly as a caught exception without throwing it.
        CrashReport.postCatchedException(new RuntimeException("errCode:" + errCode + ",msg" + msg));
    }
}

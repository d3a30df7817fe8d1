/*
 * Weex module that gives JavaScript general native helpers: toasts, logging, dialogs, a loading
 * indicator, phone calls, finishing the page, routing through the dispatcher, opening local hybrid
 * HTML files, and reading device and user values. Most methods cast the Weex instance context to
 * Activity, so they need to run inside an activity. getMessage passes each requested key to
 * NativeMessageHandler and returns all results as one JSON object.
 */
package com.midavik.android.common.weex.module;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midavik.android.b.job.PostJobSettingPersenter;
import com.midavik.android.common.dispatcher.DisPatcher;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.FileUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.common.utils.XUtil;
import com.midavik.android.common.webview.BaseH5Activity;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.File;
import java.io.IOException;

/**
 * 公共的modal，承载着不确定不属于哪个业务的方法
 */
public class CommonModal extends WXModule {

    @JSMethod(uiThread = true)
    public void toast(String text) {
        ToastUtil.showShortToast(ServiceProvider.getApplication(), text);
    }

    @JSMethod()
    public void log(String text) {
        Log.i("lz", "" + text);
    }

    @JSMethod
    public void showNoPostJob() {
        DialogUtil.showNoPostJob((Activity) mWXSDKInstance.getContext(),
                "", "", "", "", "");
    }

    @JSMethod
    public void prepareJob() {
        PostJobSettingPersenter.preparePostJob((Activity) mWXSDKInstance.getContext());
    }

    @JSMethod()
    public void showTwoButtonDialog(String title, String content, String submit, final JSCallback cancel, final JSCallback okCallback) {
        DialogUtil.showTwoButtonDialog((Activity) mWXSDKInstance.getContext(),
                title, content, submit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancel != null) {
                            cancel.invoke(null);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        okCallback.invoke(null);
                    }
                });
    }

    /**
     * 打开本地文件目录下的hybrid页面
     */
    @JSMethod
    public void openHybrid(String url) {
        // The url is appended directly to the files directory, so it must start with a separator.
        // For example, "/hybrid/a.html" gives <filesDir>/hybrid/a.html, but "hybrid/a.html" gives
        // <filesDir>hybrid/a.html, which fails the check below.
        File filesDir = mWXSDKInstance.getContext().getFilesDir();
        String hybrid = filesDir.getAbsolutePath() + url;
        // The page opens, and the click log is written, only if the resolved path stays under the
        // files directory and the file exists. Otherwise the call does nothing.
        if (isInsideDir(filesDir, hybrid) && FileUtil.isFileExist(hybrid)) {
            BaseH5Activity.startWebViewActivity((Activity) mWXSDKInstance.getContext(), "file://" + hybrid, "", "", "", "");
            LegoUtil.writeClientLog("cappcvdetail", "asscardclick");
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. Appending the
     * separator stops a sibling such as "files2" from matching "files". The directory itself does
     * not count as inside. An IOException while resolving either path yields false.
     */
    private static boolean isInsideDir(File dir, String path) {
        try {
            String base = dir.getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @JSMethod(uiThread = true)
    public void dispatch(String path, Object object, JSCallback callback) {
        StringBuilder builder = new StringBuilder();
        // A null object, an empty string, or {} leaves the builder empty, so no "?" is appended
        // and the bare path is opened.
        if (object != null && !TextUtils.isEmpty(object.toString())) {
            JSONObject jsonObject = JSON.parseObject(object.toString());
            for (String key : jsonObject.keySet()) {
                if (builder.length() > 0) {
                    builder.append("&");
                }
                if (path.contains("common/hybridpage") && !jsonObject.get(key).toString().contains("http")) {
                    builder.append(key + "=" + "file://" + mWXSDKInstance.getContext().getFilesDir().getAbsolutePath() + "/hybird" + jsonObject.get(key));
                } else {
                    builder.append(key + "=" + jsonObject.get(key));
                }
            }
        }
        DisPatcher.open((Activity) mWXSDKInstance.getContext(), "midavik://"
                + path + (TextUtils.isEmpty(builder.toString()) ? "" : "?" + builder.toString()));
    }

    @JSMethod(uiThread = true)
    public void finish() {
        ((Activity) mWXSDKInstance.getContext()).finish();
    }

    @JSMethod(uiThread = true)
    public void dismissSoftKeyboard() {

    }

    @JSMethod(uiThread = true)
    public void loading() {
        // Shows the shared progress dialog. stopLoading closes it and does not call its callback.
        DialogUtil.showProgress(mWXSDKInstance.getContext());
    }

    @JSMethod(uiThread = true)
    public void stopLoading(JSCallback callback) {
        DialogUtil.closeProgress();
    }

    @JSMethod(uiThread = true)
    public void callPhone(String phone) {
        XUtil.Phone().callPhoneView(mWXSDKInstance.getContext(), phone);
    }

    /**
     * 获取原生发送过来的消息
     *
     * @param keys     逗号拼接
     */
    @JSMethod(uiThread = true)
    public void getMessage(String keys, JSCallback callback) {
        // Keys are split on commas without trimming, so "uid, role" asks for " role", which maps
        // to null. A string of only commas splits to an empty array. An empty or null keys string
        // never reaches the callback.
        if (!TextUtils.isEmpty(keys)) {
            String[] keyArray = keys.split(",");
            if (keyArray != null && keyArray.length != 0) {
                JSONObject jsonObject = new JSONObject();
                for (String key : keyArray) {
                    // Unknown keys are still put into the result, with a null value.
                    String result = NativeMessageHandler.handleMessage(key);
                    try {
                        jsonObject.put(key, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.invoke(jsonObject);
                }
            }
        }
    }
}

/*
 * Fetches the patch configuration as JSON over HTTP on whichever thread runs it, with 15-second
 * connect and read limits. The URL comes from the app config, or from HotfixManager's default when
 * that is null or empty. A non-200 reply, any exception, or a body that Gson parses to null ends
 * in onPatchConfigLoadFailed. A parsed HotfixInfo is saved locally first and then passed to
 * onPatchConfigLoadSucceed.
 */
package com.dortefen.hrg.hotfix.tinker.request;

import android.text.TextUtils;

import com.dortefen.hrg.hotfix.HotfixManager;
import com.dortefen.hrg.hotfix.IHotfixAppConfig;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 请求补丁配置，成功后存到本地并交给HotfixManager
 */
public class CheckConfigRunnable implements Runnable {

    /**
     * Volatile so that other threads see changes. It is true only while the network part runs, and
     * it is cleared in finally before either callback fires.
     */
    public static volatile boolean isRequesting = false;

    @Override
    public void run() {
        isRequesting = true;
        HotfixInfo info = null;
        try {
            IHotfixAppConfig config = HotfixManager.getAppConfig();
            String url = config == null ? null : config.getPatchConfigUrl();
            if (TextUtils.isEmpty(url)) {
                url = HotfixManager.HOTFIX_CHECK_URL;
            }
            HotfixManager.log("请求补丁配置：" + url);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try {
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    // The whole body is read into memory and decoded as UTF-8 before parsing.
                    // Malformed JSON throws and is logged by the catch below, leaving info null.
                    info = new Gson().fromJson(out.toString("UTF-8"), HotfixInfo.class);
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            HotfixManager.log("请求补丁配置失败：" + e);
        } finally {
            isRequesting = false;
        }
        // A connection failure, a non-200 reply and an empty body all reach this branch with info
        // still null.
        if (info == null) {
            HotfixManager.onPatchConfigLoadFailed();
            return;
        }
        // Saving comes before the success callback, so the stored config already matches what the
        // callback receives.
        HotfixInfoUtils.saveHotfixInfo(info);
        HotfixManager.onPatchConfigLoadSucceed(info);
    }
}

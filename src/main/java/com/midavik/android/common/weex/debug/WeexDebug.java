/*
 * Debug shortcuts for Weex pages, mapped to the volume keys and active only when
 * Switch.isRelease() is false. Volume up edits a stored debug URL in a dialog and opens it through
 * the dispatcher. Volume down reloads the current WeexActivity. Mute is swallowed. The URL is
 * stored in shared preferences under "WEEXURL" through putWeexURL and getWeexURL.
 */
package com.midavik.android.common.weex.debug;

import android.app.Activity;
import android.view.KeyEvent;

import com.midavik.android.common.dispatcher.DisPatcher;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.weex.activity.WeexActivity;
import com.midavik.android.m.constant.Switch;
import com.midavik.android.m.listener.OnTextConfirmListener;

public class WeexDebug {

    /**
     * Returns true when the key is consumed, so the caller can skip default handling. In release
     * mode, or for any other key, it returns false.
     */
    public static boolean onKeyDown(final Activity activity, int keyCode) {
        boolean result = false;
        if (!Switch.isRelease()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP: {
                    DialogUtil.showSingleEditDialog(activity,
                            "WEEX", getWeexURL(),
                            "请输入WEEX的URL",
                            "请输入WEEX的URL", new OnTextConfirmListener() {
                                @Override
                                public void onTextConfirm(String text) {
                                    putWeexURL(text);
                                    // The URL is stored first and then read back, so the link
                                    // opens the value just entered. It is placed as-is into the
                                    // url query value, followed by a fixed JSON param string.
                                    DisPatcher.open(activity, "midavik://common/weex?url=" + WeexDebug.getWeexURL() + "&param={\"reportType\":\"company\",\"id\":\"f170b0e4127ef256f0ace88dj\"}");
                                }
                            });
                    result = true;
                    break;
                }
                case KeyEvent.KEYCODE_VOLUME_DOWN: {
                    // Reload happens only inside a WeexActivity, but the key is consumed either
                    // way.
                    if (activity instanceof WeexActivity) {
                        ((WeexActivity) activity).mWeexHelper.refresh();
                    }
                    result = true;
                    break;
                }
                // Mute is consumed and does nothing, which keeps default volume handling from
                // running.
                case KeyEvent.KEYCODE_VOLUME_MUTE: {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public static void putWeexURL(String url) {
        SPUtil.putString("WEEXURL", url);
    }

    public static String getWeexURL() {
        return SPUtil.getString("WEEXURL");
    }
}

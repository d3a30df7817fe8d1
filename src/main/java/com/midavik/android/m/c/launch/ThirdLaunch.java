package com.midavik.android.m.c.launch;

import android.content.Intent;
import android.text.TextUtils;

import com.dortefen.client_framework.common.scheme.CommonSchemeManager;
import com.dortefen.client_framework.env.AppLaunch;

/**
 * 第三方唤端（scheme、微信）启动处理
 */
public class ThirdLaunch {

    /**
     * Keeps the intent's data as the jump key for the main screen. Returns false when the intent
     * carries no data, so the launch is traced as a plain app start.
     */
    public static boolean processThirdApp(Intent intent) {
        String data = intent.getDataString();
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        CommonSchemeManager.getInstance().setJumpKey(data);
        AppLaunch.parseNativeSchemeStyleSpm(data);
        AppLaunch.newSessionId();
        // WXEntryActivity marks its launches with launch_type "wx".
        String type = intent.getStringExtra("launch_type");
        AppLaunch.traceAppLaunch(TextUtils.isEmpty(type) ? AppLaunch.LAUNCH_TYPE_SCHEME : type);
        return true;
    }
}

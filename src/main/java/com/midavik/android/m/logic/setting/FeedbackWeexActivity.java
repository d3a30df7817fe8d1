/*
 * Shows the feedback Weex page when the intent carries no url extra; a url that is already given
 * is kept.
 */
package com.midavik.android.m.logic.setting;

import android.os.Bundle;
import android.text.TextUtils;

import com.midavik.android.common.weex.activity.WeexActivity;

/**
 * 意见反馈（Weex 页）：没有指定页面时打开反馈模块
 */
public class FeedbackWeexActivity extends WeexActivity {
    static final String FEEDBACK_URL = "file://feedback/index.js";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the url is already in the intent when the base onCreate
        // runs. A null extra and an empty extra both count as missing.
        if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            getIntent().putExtra("url", FEEDBACK_URL);
        }
        super.onCreate(savedInstanceState);
    }
}

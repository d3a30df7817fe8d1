/*
 * With data on the intent, the activity hands itself to UrlManager to route and closes at once
 * without a layout. Otherwise it shows the blank layout and wires its two buttons to listener
 * classes that receive this activity.
 */
package com.midavik.android.m.main;

import android.app.Activity;
import android.os.Bundle;

import com.midavik.android.common.instance.UrlManager;
import com.midavik.android.m.R;

/**
 * 空白页：带着推送链接时转去链接对应的页面；崩溃重启时停在这里，点哪个按钮都关闭
 */
public class BlankActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() != null) {
            UrlManager.getInstance().detectUrl(this);
            finish();
            // Returning here skips setContentView and the listener setup, since the activity is
            // already finishing.
            return;
        }
        setContentView(R.layout.activity_blank);
        findViewById(R.id.blank_first).setOnClickListener(new BlankActivityFirstClickListener(this));
        findViewById(R.id.blank_second).setOnClickListener(new BlankActivitySecondClickListener(this));
    }
}

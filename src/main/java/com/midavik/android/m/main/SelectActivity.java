/*
 * Shows the select-identity prompt layout and gives the close view and the content view each their
 * own listener, both built with this activity.
 */
package com.midavik.android.m.main;

import android.app.Activity;
import android.os.Bundle;

import com.midavik.android.m.R;

/**
 * 身份选择提示页：关闭按钮关掉页面，内容区只做点击统计
 */
public class SelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        findViewById(R.id.select_close).setOnClickListener(new SelectActivityFinishListener(this));
        findViewById(R.id.select_content).setOnClickListener(new SelectActivityTrackListener(this));
    }
}

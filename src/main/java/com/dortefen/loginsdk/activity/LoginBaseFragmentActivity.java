/*
 * Lets login pages fill the title bar from code.
 */
package com.dortefen.loginsdk.activity;

import android.widget.TextView;

import com.dortefen.loginsdk.R;

/**
 * 登录SDK页面的基类：标题栏的标题
 */
public class LoginBaseFragmentActivity extends BaseFragmentActivity {

    protected void setActivityTitle(String title) {
        TextView titleText = (TextView) findViewById(R.id.title);
        // Layouts without an R.id.title view are left unchanged.
        if (titleText != null) {
            titleText.setText(title);
        }
    }
}

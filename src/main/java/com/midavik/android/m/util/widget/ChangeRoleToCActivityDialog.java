/*
 * Shows a confirmation screen asking whether to switch to the job-seeker role. It uses the shared
 * change-role layout, sets only the message text, and hands this activity to separate confirm and
 * cancel listeners.
 */
package com.midavik.android.m.util.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.midavik.android.m.R;

/**
 * 切换身份的确认弹窗（以对话框样式的页面显示）
 */
public class ChangeRoleToCActivityDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_role);
        ((TextView) findViewById(R.id.change_role_message)).setText("切换到求职者身份？");
        findViewById(R.id.change_role_confirm).setOnClickListener(new ChangeRoleToCConfirmListener(this));
        findViewById(R.id.change_role_cancel).setOnClickListener(new ChangeRoleToCCancelListener(this));
    }
}

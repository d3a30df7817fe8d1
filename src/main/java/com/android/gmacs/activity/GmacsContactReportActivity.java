/*
 * Collects report text for the user given by the userid and usersource extras. The submit button
 * is handled by GmacsContactReportActivity$1, and the screen waits for a ContactReportEvent before
 * showing a confirmation toast and closing.
 */
package com.android.gmacs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.android.gmacs.R;
import com.android.gmacs.event.ContactReportEvent;
import com.common.gmacs.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 举报用户：填写举报内容后提交。
 */
public class GmacsContactReportActivity extends Activity {
    String userId;
    int userSource;
    String reportInfo;
    EditText mEtReportInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gmacs_activity_report);
        userId = getIntent().getStringExtra("userid");
        userSource = getIntent().getIntExtra("usersource", 0);
        mEtReportInfo = findViewById(R.id.gmacs_report_info);
        findViewById(R.id.gmacs_report_submit).setOnClickListener(new GmacsContactReportActivity$1(this));
        // Any ContactReportEvent, whichever user it concerns, triggers the toast and closes this
        // screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportSucceed(ContactReportEvent event) {
        ToastUtil.showToast(getText(R.string.report_submitted));
        finish();
    }
}

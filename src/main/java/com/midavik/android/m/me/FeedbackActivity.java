/*
 * Collects feedback text and an optional contact. Empty feedback is rejected with a toast;
 * otherwise a progress dialog is shown and both values are sent through the feedback API, with
 * FeedbackCallBack given the reply.
 */
package com.midavik.android.m.me;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;

/**
 * 意见反馈：提交成功后关闭
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {
    private EditText contentEt;
    private EditText contactEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        contentEt = (EditText) findViewById(R.id.feedback_content);
        contactEt = (EditText) findViewById(R.id.feedback_contact);
        findViewById(R.id.feedback_back).setOnClickListener(this);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feedback_back) {
            finish();
        } else if (v.getId() == R.id.feedback_submit) {
            // Trimmed, so whitespace-only input counts as empty and is not sent.
            String content = contentEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showShortToast(this, "请填写反馈内容");
                return;
            }
            // Shown before the call is queued; nothing in this class dismisses it.
            DialogUtil.showProgress(this);
            // The contact is trimmed too and may be empty; it is sent either way.
            ApiUtils.getMyApiService().feedback(content, contactEt.getText().toString().trim()).enqueue(new FeedbackCallBack(this));
        }
    }
}

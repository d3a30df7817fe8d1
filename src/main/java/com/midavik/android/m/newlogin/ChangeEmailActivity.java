/*
 * Lets the user edit an email address, prefilled from the "email" extra, and sends it to the
 * server from the OK button. A text watcher is attached to the field, the OK button starts
 * disabled, and onClick sends only when is_ok_email is true; EmailChangeCallBack handles the
 * reply.
 */
package com.midavik.android.m.newlogin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.extralib.MidavikEncodeUtil;

/**
 * 修改邮箱：格式正确才能提交，成功后返回 emailFromChange
 * intent: email 原邮箱
 */
public class ChangeEmailActivity extends Activity implements View.OnClickListener {
    EditText change_email_new_eamil_et;
    Button change_email_ok_bt;
    /**
     * onClick reads this as the gate, but this class never assigns it, so it stays false unless
     * code outside this class sets it.
     */
    boolean is_ok_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);
        change_email_new_eamil_et = (EditText) findViewById(R.id.change_email_new_eamil_et);
        change_email_ok_bt = (Button) findViewById(R.id.change_email_ok_bt);
        change_email_new_eamil_et.setText(getIntent().getStringExtra("email"));
        change_email_new_eamil_et.addTextChangedListener(new EmailTextWatcher(this));
        // Disabled from the start, so OK cannot be pressed until something enables the button
        // again.
        change_email_ok_bt.setEnabled(false);
        change_email_ok_bt.setOnClickListener(this);
        findViewById(R.id.change_email_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_email_back) {
            finish();
        } else if (v.getId() == R.id.change_email_ok_bt && is_ok_email) {
            DialogUtil.showProgress(this);
            // The trimmed address goes through encodeDes before the call, and the progress dialog
            // opened just above is not closed in this class.
            ApiUtils.getMyApiService().changeEmail(MidavikEncodeUtil.encodeDes(change_email_new_eamil_et.getText().toString().trim()))
                    .enqueue(new EmailChangeCallBack(this));
        }
    }
}

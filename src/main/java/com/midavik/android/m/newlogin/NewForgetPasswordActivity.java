/*
 * First step of password recovery. It reads a phone number and whether the company box is ticked,
 * then hands the number to NewForgetPasswordPresenter for the matching format check. The presenter
 * reports back through the NewForgetPasswordView methods here: it shows or closes the progress
 * dialog, shows messages as toasts, or calls startForgetPasswordNextActivity to move on.
 */
package com.midavik.android.m.newlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;

/**
 * 找回密码第一步：输入手机号（求职者或企业），校验后进入下一步
 */
public class NewForgetPasswordActivity extends Activity implements NewForgetPasswordView, View.OnClickListener {
    private EditText phoneEt;
    private CheckBox companyCb;
    private NewForgetPasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_forget_password);
        phoneEt = (EditText) findViewById(R.id.forget_password_phone);
        companyCb = (CheckBox) findViewById(R.id.forget_password_company);
        findViewById(R.id.forget_password_back).setOnClickListener(this);
        findViewById(R.id.forget_password_next).setOnClickListener(this);
        presenter = new NewForgetPasswordPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.forget_password_back) {
            finish();
        } else if (v.getId() == R.id.forget_password_next) {
            String phone = phoneEt.getText().toString().trim();
            // The checkbox picks the company check or the job-seeker check; the same trimmed phone
            // string goes to either one.
            if (companyCb.isChecked()) {
                presenter.checkCompanyPhoneFromat(phone);
            } else {
                presenter.checkPhoneFormat(phone);
            }
        }
    }

    @Override
    public void startForgetPasswordNextActivity() {
        // The account and isCompany are read from the widgets again at this moment, so the next
        // screen gets whatever the fields hold when the presenter calls back, including any edits
        // made after the check started.
        Intent intent = new Intent(this, NewForgetPasswordNextActivity.class);
        intent.putExtra("account", phoneEt.getText().toString().trim());
        intent.putExtra("isCompany", companyCb.isChecked());
        startActivity(intent);
    }

    @Override
    public void forgetPasswordShowMsg(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    public void startProcess() {
        DialogUtil.showProgress(this);
    }

    @Override
    public void finishProcess() {
        DialogUtil.closeProgress();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestory();
        super.onDestroy();
    }
}

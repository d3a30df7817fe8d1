/*
 * First registration step: the code button verifies the mobile number and the next button verifies
 * the entered code, both through an anonymous RegisterScreenPresenter. When the code check
 * succeeds, the second step opens with the trimmed mobile number and the returned smsCode as
 * extras. This screen is not finished, so pressing back returns to it.
 */
package com.midavik.android.b.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.m.R;

/**
 * 注册第一步：手机号和短信验证码，验证通过进入设置密码
 */
public class RegisterFirstActivity extends BaseAppUpdateActivity {

    private EditText mobileEt, codeEt;
    private RegisterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_register_first);
        mobileEt = (EditText) findViewById(R.id.register_first_mobile_et);
        codeEt = (EditText) findViewById(R.id.register_first_code_et);
        presenter = new RegisterActivity.RegisterScreenPresenter(this) {
            @Override
            protected void onVerifyCodeSuccess(String rsaMobile, String smsCode) {
                Intent intent = new Intent(RegisterFirstActivity.this, RegisterSecondActivity.class);
                // The plain mobile number from the field is passed rather than rsaMobile. It is
                // read again when the callback runs, so any edit made after tapping next is what
                // the second step receives.
                intent.putExtra("mobile", mobileEt.getText().toString().trim());
                intent.putExtra("smsCode", smsCode);
                startActivity(intent);
            }
        };
        findViewById(R.id.register_first_code_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.verifyMobile(mobileEt.getText().toString().trim());
            }
        });
        findViewById(R.id.register_first_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.verifyCode(mobileEt.getText().toString().trim(), codeEt.getText().toString().trim());
            }
        });
    }
}

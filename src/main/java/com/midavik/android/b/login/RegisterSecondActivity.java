/*
 * Second registration step: registers the "mobile" and "smsCode" extras from RegisterFirstActivity
 * together with the trimmed password through RegisterScreenPresenter. On success, that presenter
 * stores the session and opens company info.
 */
package com.midavik.android.b.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.m.R;

/**
 * 注册第二步：设置密码并注册
 */
public class RegisterSecondActivity extends BaseAppUpdateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_register_second);
        final EditText passwordEt = (EditText) findViewById(R.id.register_second_password_et);
        final RegisterPresenter presenter = new RegisterActivity.RegisterScreenPresenter(this);
        findViewById(R.id.register_second_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are read on each click from the current intent, and the fourth
                // argument is empty, as in RegisterActivity.
                presenter.mobileRegister(getIntent().getStringExtra("mobile"), getIntent().getStringExtra("smsCode"),
                        passwordEt.getText().toString().trim(), "");
            }
        });
    }
}

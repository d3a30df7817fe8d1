/*
 * Second step of password recovery. It takes the account and the isCompany flag from the intent,
 * requests an SMS code, and submits the code with a new password. Each time it uses isCompany to
 * choose between the company call and the job-seeker call on the presenter.
 * NewForgetPasswordNextPresenter drives the screen through the view methods: progress, toasts, a
 * one-button dialog, the resend countdown, and navigation to login, personal info or the main
 * screen.
 */
package com.midavik.android.m.newlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.b.logic.module.container.UserInfoContainer;
import com.midavik.android.b.me.PersonalInfoActivity;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;

/**
 * 找回密码第二步：短信验证码 + 新密码
 * intent: account 手机号, isCompany 是否企业用户
 */
public class NewForgetPasswordNextActivity extends Activity implements NewForgetPasswordNextView, View.OnClickListener {
    private String account;
    private boolean isCompany;
    private EditText codeEt;
    private EditText passwordEt;
    private TextView sendTv;
    private CountDownTimer timer;
    private NewForgetPasswordNextPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_forget_password_next);
        account = getIntent().getStringExtra("account");
        // A missing extra means a job-seeker account; account is null if its extra is absent.
        isCompany = getIntent().getBooleanExtra("isCompany", false);
        codeEt = (EditText) findViewById(R.id.forget_next_code);
        passwordEt = (EditText) findViewById(R.id.forget_next_password);
        sendTv = (TextView) findViewById(R.id.forget_next_send);
        sendTv.setOnClickListener(this);
        findViewById(R.id.forget_next_back).setOnClickListener(this);
        findViewById(R.id.forget_next_commit).setOnClickListener(this);
        presenter = new NewForgetPasswordNextPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.forget_next_back) {
            finish();
        } else if (id == R.id.forget_next_send) {
            // Only the stored account is passed; any check of the number is left to the presenter.
            if (isCompany) {
                presenter.sendCompanyForgetPasswordMsg(account);
            } else {
                presenter.sendForgetPasswordMsg(account);
            }
        } else if (id == R.id.forget_next_commit) {
            // Both values are trimmed but not checked here, so empty input still reaches the
            // presenter.
            String password = passwordEt.getText().toString().trim();
            String code = codeEt.getText().toString().trim();
            if (isCompany) {
                presenter.commitCompanyPassword(account, password, code);
            } else {
                presenter.commitPassword(account, password, code);
            }
        }
    }

    @Override
    public void startProcess() {
        DialogUtil.showProgress(this);
    }

    @Override
    public void finishPrcess() {
        DialogUtil.closeProgress();
    }

    @Override
    public void forgetPasswordNextShowMsg(String toastMsg) {
        ToastUtil.showShortToast(this, toastMsg);
    }

    @Override
    public void startTimmer() {
        sendTv.setEnabled(false);
        // The countdown runs 60000 ms in 1000 ms steps, and each tick shows whole seconds left;
        // for example, 42700 ms shows "42s".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendTv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The end goes through cancelTimmer so the button is re-enabled and its text
                // restored the same way as a manual cancel.
                cancelTimmer();
            }
        }.start();
    }

    @Override
    public void cancelTimmer() {
        // timer is null until the first send, so the cancel is skipped in that case while the
        // button is still reset.
        if (timer != null) {
            timer.cancel();
        }
        sendTv.setEnabled(true);
        sendTv.setText(R.string.forget_next_send);
    }

    @Override
    public void showDialog(String msg) {
        // null is passed as the button listener.
        DialogUtil.showOneButtonDialog(this, msg, "知道了", null);
    }

    @Override
    public void startNewLoginActivity() {
        startActivity(new Intent(this, NewLoginActivity.class));
        finish();
    }

    @Override
    public void startPersonalInfo(UserInfoContainer userInfoContainer) {
        // The user-info argument is not used; the screen opens with source "login" and this step
        // closes.
        startActivity(new Intent(this, PersonalInfoActivity.class).putExtra("source", "login"));
        finish();
    }

    @Override
    public void startRecommedFragment(boolean hasName) {
        // hasName is not used; the main screen always opens and this step closes.
        startActivity(new Intent(this, com.midavik.android.b.main.MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer write to sendTv, then releases the presenter.
        cancelTimmer();
        presenter.onDestory();
        super.onDestroy();
    }
}

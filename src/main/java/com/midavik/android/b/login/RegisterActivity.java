/*
 * Single-page registration: the code button asks the presenter to verify the mobile number, and
 * the register button submits the mobile number, code and password with an empty fourth argument.
 * RegisterScreenPresenter is also used by the two-step register screens. It shows the verify and
 * register outcomes as a toast of the message it is given. On successful registration it stores
 * the session in UserInstance, then opens CompanyInfoActivity and finishes the activity it was
 * built with.
 */
package com.midavik.android.b.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.midavik.android.b.logic.companyinfo.CompanyInfoActivity;
import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;

/**
 * 招聘者注册：手机号、短信验证码、密码一页填完
 */
public class RegisterActivity extends BaseAppUpdateActivity {

    private EditText mobileEt, codeEt, passwordEt;
    private RegisterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_register);
        mobileEt = (EditText) findViewById(R.id.register_mobile_et);
        codeEt = (EditText) findViewById(R.id.register_code_et);
        passwordEt = (EditText) findViewById(R.id.register_password_et);
        presenter = new RegisterScreenPresenter(this);
        findViewById(R.id.register_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.register_code_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.verifyMobile(mobileEt.getText().toString().trim());
            }
        });
        findViewById(R.id.register_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileEt.getText().toString().trim();
                presenter.mobileRegister(mobile, codeEt.getText().toString().trim(), passwordEt.getText().toString().trim(), "");
            }
        });
    }

    /**
     * 注册各步共用：提示服务端消息，注册成功后保存登录信息并进入完善企业信息
     */
    static class RegisterScreenPresenter extends RegisterPresenter {
        /**
         * Kept so onMobileRegisterSuccess can start the next screen from, and finish, whichever
         * activity built this presenter.
         */
        private final BaseAppUpdateActivity activity;

        RegisterScreenPresenter(BaseAppUpdateActivity activity) {
            super(activity);
            this.activity = activity;
        }

        /**
         * onVerifyCodeSuccess is not overridden in this class; RegisterFirstActivity supplies it
         * through an anonymous subclass.
         */
        @Override
        protected void onVerifyMobileSuccess(String msg) {
            ToastUtil.showShortToast(msg);
        }

        @Override
        protected void onVerifyMobileExist(String msg) {
            ToastUtil.showShortToast(msg);
        }

        @Override
        protected void onVerifyMobileOther(String msg) {
            ToastUtil.showShortToast(msg);
        }

        @Override
        protected void onVerifyCodeOther(String msg) {
            ToastUtil.showShortToast(msg);
        }

        @Override
        protected void onMobileRegisterOther(String msg) {
            ToastUtil.showShortToast(msg);
        }

        @Override
        protected void onMobileRegisterSuccess(String sessionId, String uid, String uname, String mobile, String imToken) {
            // The session id, uid, name, mobile and IM token are saved first, so they are already
            // stored when the company info screen opens.
            UserInstance.getUserInstance().setCompanyInfo(sessionId, uid, uname, mobile, imToken);
            activity.startActivity(new Intent(activity, CompanyInfoActivity.class));
            activity.finish();
        }
    }
}

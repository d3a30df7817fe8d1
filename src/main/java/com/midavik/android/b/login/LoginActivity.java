/*
 * Recruiter login screen with two panels, password login and SMS-code quick login. Two tabs switch
 * between them, each showing one panel and hiding the other. Each button reads the trimmed field
 * texts and passes them to LoginPersenter, and the activity, as the LoginView, receives progress,
 * messages and the outcome back. A successful code send starts a 60-second countdown on the send
 * button. After login the screen opens either company info completion or the main screen, and it
 * finishes itself in both cases.
 */
package com.midavik.android.b.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.b.logic.companyinfo.CompanyInfoActivity;
import com.midavik.android.b.logic.module.container.UserInfoContainer;
import com.midavik.android.b.main.MainActivity;
import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;

/**
 * 招聘端登录：账号密码登录或手机验证码快捷登录，可切换到求职者登录
 */
public class LoginActivity extends BaseAppUpdateActivity implements LoginView {

    View login_root;
    EditText login_username;
    EditText login_password;
    EditText login_quickmobile_ed;
    EditText login_quickpassword_ed;
    LoginPersenter loginPersenter;
    SelectClientInstance selectClientInstance;
    /**
     * 验证码倒计时中为 true，此时发送按钮状态不随手机号变化
     */
    boolean isMsgCodeTimer;
    private TextView msgBtn;
    private View passwordPanel, quickPanel;
    private CountDownTimer msgTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_login);
        loginPersenter = new LoginPersenter(this);
        login_root = findViewById(R.id.login_root);
        // Each LoginEditText wraps the real input, so the fields kept here are the inner
        // inputEditText views, and all reads go through them.
        login_username = ((LoginEditText) findViewById(R.id.login_username_let)).inputEditText;
        login_password = ((LoginEditText) findViewById(R.id.login_password_let)).inputEditText;
        login_quickmobile_ed = ((LoginEditText) findViewById(R.id.login_quickmobile_let)).inputEditText;
        login_quickpassword_ed = ((LoginEditText) findViewById(R.id.login_quickpassword_let)).inputEditText;
        msgBtn = (TextView) findViewById(R.id.login_msg_btn);
        passwordPanel = findViewById(R.id.login_password_panel);
        quickPanel = findViewById(R.id.login_quick_panel);

        // Several behaviours live in separate listener classes that each receive this activity:
        // root layout changes, key handling on both password fields, phone-number changes and the
        // password visibility check box.
        login_root.getViewTreeObserver().addOnGlobalLayoutListener(new LoginLayoutListener(this));
        login_password.setOnKeyListener(new LoginUsernameKeyListener(this));
        login_quickpassword_ed.setOnKeyListener(new LoginQuickKeyListener(this));
        login_quickmobile_ed.addTextChangedListener(new LoginMsgTextWatcher(this));
        ((CheckBox) findViewById(R.id.login_password_visible)).setOnCheckedChangeListener(new LoginPasswordVisibilityListener(this));
        findViewById(R.id.login_close).setOnClickListener(new LoginCloseListener(this));
        // The send-code button starts disabled and stays so until setMsgClick is called with true.
        setMsgClick(false);

        findViewById(R.id.login_tab_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordPanel.setVisibility(View.VISIBLE);
                quickPanel.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.login_tab_quick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordPanel.setVisibility(View.GONE);
                quickPanel.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPersenter.companyLogin(login_username.getText().toString().trim(), login_password.getText().toString().trim());
            }
        });
        findViewById(R.id.login_quick_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPersenter.companyQuick(login_quickmobile_ed.getText().toString().trim(), login_quickpassword_ed.getText().toString().trim());
            }
        });
        msgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPersenter.companySendMsg(login_quickmobile_ed.getText().toString().trim());
            }
        });
        findViewById(R.id.login_change_client).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showTwoButtonDialog(LoginActivity.this, getString(R.string.b_login_change), getString(R.string.b_cancel),
                        getString(R.string.b_ok), new LoginChangeCancelListener(LoginActivity.this), new LoginChangeConfirmListener(LoginActivity.this));
            }
        });
    }

    void setMsgClick(boolean clickable) {
        msgBtn.setEnabled(clickable);
    }

    /**
     * 本页不打开数据库，关闭前无需释放
     */
    void closeDB() {
    }

    @Override
    public void commonLoginShowMsg(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void startProcess() {
        DialogUtil.showProgress(this);
    }

    @Override
    public void finishProcess() {
        DialogUtil.closeProgress();
    }

    /**
     * 验证码已发出：60秒内不能重发
     */
    @Override
    public void sendMsgSuccess() {
        isMsgCodeTimer = true;
        setMsgClick(false);
        // The countdown runs 60000 ms and ticks every 1000 ms, and each tick shows the whole
        // seconds left. For example, 42500 ms remaining shows "42s", because the integer division
        // drops the fraction.
        msgTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                msgBtn.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                isMsgCodeTimer = false;
                msgBtn.setText(R.string.b_postjob_sendcode);
                // When the countdown ends, the button is enabled again only if the trimmed phone
                // number has more than 10 characters. For example, an 11-digit mobile number
                // enables it and a 10-digit one does not.
                setMsgClick(login_quickmobile_ed.getText().toString().trim().length() > 10);
            }
        }.start();
    }

    /**
     * 资料未完善：进入完善个人和公司信息
     */
    @Override
    public void startPersonalInfo(UserInfoContainer data) {
        startActivity(new Intent(this, CompanyInfoActivity.class).putExtra("userInfo", data));
        // Finishing after the start keeps the login screen out of the back stack, so pressing back
        // on the next screen does not return to login.
        finish();
    }

    @Override
    public void startRecommedFragment(boolean isCompleteInfo) {
        Intent intent = new Intent(this, MainActivity.class);
        // Extra "tab" = 0 makes MainActivity select its first tab, both when it is created and
        // through onNewIntent.
        intent.putExtra("tab", 0);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after a code has been sent, so it may be null here. Cancelling it
        // stops onTick and onFinish from touching this screen's views after destruction.
        if (msgTimer != null) {
            msgTimer.cancel();
        }
        loginPersenter.onDestory();
        super.onDestroy();
    }
}

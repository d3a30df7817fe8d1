/*
 * Job-seeker login screen with two panels that showMode toggles: account and password, or phone
 * and SMS code, each sent to its own presenter. The presenters call back through ChrLoginView for
 * progress, toasts, the code countdown and navigation. The shared ChrThirdLoginContainer is bound
 * to the third-party area, receives activity results and is released in onDestroy. Key, editor,
 * text and layout listeners defined in separate classes get this activity and can call
 * package-level methods such as login, setMsgClick and the soft-input handlers.
 */
package com.midavik.android.m.newlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.IntentUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.main.MainActivity;
import com.midavik.android.m.newdb.BaseDBManager;

/**
 * 求职者登录：账号密码登录、短信验证码登录（未注册的手机号直接注册），微信/QQ登录
 */
public class NewLoginActivity extends Activity implements ChrLoginView, View.OnClickListener {
    View login_root;
    EditText login_password;
    /** 短信验证码倒计时中 */
    boolean isMsgCodeTimer;

    private EditText login_account;
    private EditText login_phone;
    private EditText login_msg_code;
    private TextView login_send_code;
    private View login_password_panel;
    private View login_quick_panel;
    private View login_third_container;
    /**
     * true shows the SMS-code panel, and login reads it to pick the presenter.
     */
    private boolean quickMode;
    private CountDownTimer timer;

    private NewCommonLoginPresenter commonLoginPresenter;
    private NewQuickLoginPresenter quickLoginPresenter;
    private ChrThirdLoginContainer thirdLoginContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        login_root = findViewById(R.id.login_root);
        login_account = (EditText) findViewById(R.id.login_account);
        login_password = (EditText) findViewById(R.id.login_password);
        login_phone = (EditText) findViewById(R.id.login_phone);
        login_msg_code = (EditText) findViewById(R.id.login_msg_code);
        login_send_code = (TextView) findViewById(R.id.login_send_code);
        login_password_panel = findViewById(R.id.login_password_panel);
        login_quick_panel = findViewById(R.id.login_quick_panel);
        login_third_container = findViewById(R.id.login_third_container);

        commonLoginPresenter = new NewCommonLoginPresenter(this);
        quickLoginPresenter = new NewQuickLoginPresenter(this);
        // This is a shared instance, so it is bound to this activity and view here and released in
        // onDestroy.
        thirdLoginContainer = ChrThirdLoginContainer.getInstance();
        thirdLoginContainer.bind(this, login_third_container);

        findViewById(R.id.login_close).setOnClickListener(new LoginCloseClickListener(this));
        findViewById(R.id.login_company).setOnClickListener(new CompanyLoginClickListener(this));
        findViewById(R.id.login_switch_mode).setOnClickListener(this);
        findViewById(R.id.login_forget_password).setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
        login_send_code.setOnClickListener(this);
        login_account.setOnKeyListener(new AccountLoginKeyListener(this));
        login_password.setOnEditorActionListener(new LoginEditorActionListener(this));
        login_msg_code.setOnKeyListener(new QuickLoginKeyListener(this));
        login_phone.addTextChangedListener(new LoginTextWatcher(this));
        ((CheckBox) findViewById(R.id.login_password_visible)).setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        login_root.getViewTreeObserver().addOnGlobalLayoutListener(new LoginLayoutListener(this));
        // Starting state: the password panel is shown and the send-code button is disabled.
        setMsgClick(false);
        showMode(false);
    }

    private void showMode(boolean quick) {
        quickMode = quick;
        login_password_panel.setVisibility(quick ? View.GONE : View.VISIBLE);
        login_quick_panel.setVisibility(quick ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_switch_mode) {
            showMode(!quickMode);
        } else if (id == R.id.login_forget_password) {
            startActivity(new Intent(this, NewForgetPasswordActivity.class));
        } else if (id == R.id.login_send_code) {
            // Only the trimmed number is passed; the presenter's format check decides whether a
            // code is requested.
            quickLoginPresenter.phoneFromatCheck(login_phone.getText().toString().trim());
        } else if (id == R.id.login_btn) {
            login();
        }
    }

    /** 按当前方式登录 */
    void login() {
        if (quickMode) {
            quickLogin();
        } else {
            accountLogin();
        }
    }

    /** 账号密码登录 */
    void accountLogin() {
        commonLoginPresenter.commonLogin(login_account.getText().toString().trim(), login_password.getText().toString().trim());
    }

    /** 短信验证码登录 */
    void quickLogin() {
        quickLoginPresenter.quickLogin(login_phone.getText().toString().trim(), login_msg_code.getText().toString().trim());
    }

    /** 获取验证码按钮是否可点 */
    void setMsgClick(boolean clickable) {
        login_send_code.setEnabled(clickable);
    }

    /** 软键盘弹出时收起第三方登录 */
    void onSoftInputVisible() {
        login_third_container.setVisibility(View.GONE);
    }

    void onSoftInputHiddle() {
        login_third_container.setVisibility(View.VISIBLE);
    }

    /** 关闭字典数据库 */
    void closeDB() {
        // A new manager instance is opened and then closed right away; no reference to it is kept.
        BaseDBManager db = new BaseDBManager(this);
        db.open();
        db.close();
    }

    @Override
    public void finishProcess() {
        DialogUtil.closeProgress();
    }

    @Override
    public void startProcess() {
        DialogUtil.showProgress(this);
    }

    @Override
    public void startTimmer() {
        // Set before the timer starts, so the button stays disabled for the whole countdown.
        isMsgCodeTimer = true;
        setMsgClick(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                login_send_code.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                isMsgCodeTimer = false;
                login_send_code.setText(R.string.forget_next_send);
                // The button is re-enabled only when the phone field has more than 10 characters:
                // an 11-digit number enables it, a 10-digit one does not.
                setMsgClick(login_phone.getText().toString().trim().length() > 10);
            }
        }.start();
    }

    @Override
    public void phoneFormatError() {
        ToastUtil.showShortToast(this, "手机号格式不正确呀~");
    }

    @Override
    public void msgTopLimit(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    public void startCreateresumeActivity() {
        //没有简历先创建简历，有简历去主页
        if (!SPUtil.gethasCompleteCv()) {
            // Marks that the CV flow was entered from login before it starts.
            SPUtil.putFROM_LOGIN(true);
            IntentUtil.startCreateCV(this);
        } else {
            startNewLoginActivity();
        }
        // This runs on both paths; on the second path, startNewLoginActivity has already called
        // finish.
        finish();
    }

    /** 登录成功，回到求职者首页 */
    @Override
    public void startNewLoginActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK starts the main screen in a cleared task, so Back does
        // not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLoginSuccess(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that results of activities started by the third-party container reach it.
        thirdLoginContainer.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling stops the ticks from writing to destroyed views; the two presenters and
            // the shared container are then released.
            timer.cancel();
        }
        commonLoginPresenter.onDestroy();
        quickLoginPresenter.onDestroy();
        thirdLoginContainer.onDestroy();
        super.onDestroy();
    }
}

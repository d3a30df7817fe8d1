/*
 * Drives a phone-number and SMS-code login screen. It wires the input views, watches text and
 * checkbox changes to enable the code button and recolor the login button, and passes checked
 * input to the hosting SimpleLoginActivity. A code request goes from sendCode to
 * LoginHelper.requestPhoneCode, and the reply comes back later through handleSMSResp, which stores
 * the token and starts a 60-step countdown on a Timer whose ticks post label updates to the UI
 * thread. The fields mSMSTokenCode, count, mTimer and isSendCode are shared between the click,
 * watcher, response and timer paths.
 */
package com.midavik.android.m.c.home.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.NetworkDetection;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.utils.OpenSystemBrowserUtils;
import com.dortefen.client_framework.utils.StatusBarUtil;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginSimplePhoneFragment extends RxFragment implements View.OnClickListener{

    private TextView mTvLoginAccount, mTvSimpleMain, mTvProtocol, mTvDelete; // TvDelete删除号码按钮
    private Button mBtnGetSms;
    private Button mBtnLogin;
    private EditText mEtPhone, mEtSms;
    private CheckBox mCbProtocol;
    private View mViewPhoneUnderLine, mViewSmsUnderLine;
    /**
     * Token from the last non-null VerifyMsgBean given to handleSMSResp; checkBeforeLogin refuses
     * to log in while it is empty, and it is sent with the phone and code to loginWithPhoneCode.
     */
    private String mSMSTokenCode;
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Set when a code request was blocked only by the unchecked agreement box, so that checking
     * the box retries sendCode from onClick; cleared once a request is actually sent.
     */
    private boolean isSendCode = false;

    /**
     * Countdown seconds left; reset to 60 by init and decremented on the Timer thread, once per
     * tick.
     */
    private int count = 60;
    protected Activity mActivity;
    private RelativeLayout mLoginPhoneLayout;
    /**
     * setProtocolTitle searches this text for the two bracketed titles, so any edit must keep
     * those exact substrings or the matching link is not added.
     */
    private static final String PROTOCOL_TITLE = "我已阅读并同意《使用协议》和《登录政策》";
    private TextView mLoginPhoneTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        StatusBarUtil.StatusBarLightMode(getIMActivity(),true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_simple_login_phone_layout,container,false);
        mLoginPhoneLayout = rootView.findViewById(R.id.rl_login_phone_layout);
        // Top padding equal to the status bar height keeps the layout content below the status
        // bar.
        mLoginPhoneLayout.setPadding(0, StatusBarUtil.getContextStatusBarHeight(ServiceProvider.getApplication()), 0, 0);
        mEtPhone = rootView.findViewById(R.id.et_login_phone);
        mEtSms = rootView.findViewById(R.id.et_login_sms);
        mTvDelete = rootView.findViewById(R.id.tv_phone_delete);
        mBtnGetSms = rootView.findViewById(R.id.btn_login_get_sms);
        mTvProtocol = rootView.findViewById(R.id.tv_protocol_title);
        mBtnLogin = rootView.findViewById(R.id.btn_login);
        mTvLoginAccount = rootView.findViewById(R.id.tv_login_simple_account);
        mCbProtocol = rootView.findViewById(R.id.cb_protocol_agree);
        mTvSimpleMain = rootView.findViewById(R.id.tv_login_simple_main);
        mViewPhoneUnderLine = rootView.findViewById(R.id.view_phone_underline);
        mViewSmsUnderLine = rootView.findViewById(R.id.view_sms_underline);
        mLoginPhoneTip = rootView.findViewById(R.id.login_phone_tip);

        mBtnGetSms.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvLoginAccount.setOnClickListener(this);
        mTvSimpleMain.setOnClickListener(this);
        mCbProtocol.setOnClickListener(this);

        // The watchers and spans are installed before initView, so prefilling the saved phone in
        // initView already runs the phone watcher.
        initTextWatcher();
        setProtocolTitle();
        initView();

        // Page-show trace for this login screen, tagged with login_type 1.
        new ActionTrace.Builder(pageInfo()).with("login","show", "pageshow").appendParam("login_type","1").trace();
        return rootView;
    }

    private void initView() {
        String phone = LoginHelper.getLastPhone();
        if (!TextUtils.isEmpty(phone)){
            mEtPhone.setText(phone);
            // Enabled here whatever the stored number's length, while the phone watcher only
            // enables it from 11 characters on.
            mBtnGetSms.setEnabled(true);
        }
        //电话号码为空时,设置电话号码输入框焦点并弹出键盘
        if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
            // With no prefilled number, focus goes to the phone field and the soft keyboard is
            // forced open.
            mEtPhone.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) mEtPhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The tip view is shown only when LoginHelper.getLoginSuccess returns false.
        boolean loginSuccess = LoginHelper.getLoginSuccess();
        if (!loginSuccess){
            mLoginPhoneTip.setVisibility(View.VISIBLE);

        }
    }

    private TextWatcher mPhoneWatcher;
    private TextWatcher mSmsWatcher;
    private void initTextWatcher() {
        mPhoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button state is changed only while it shows the idle label; during a
                // countdown it reads like "42S后获取", so typing cannot re-enable it. Example:
                // reaching 11 characters enables it and moves focus to the SMS field with the
                // cursor at its end, and deleting back to 10 disables it.
                if (charSequence == null) return;
                // 未开启倒计时，未发送验证码
                if ("获取验证码".equals(mBtnGetSms.getText().toString().trim())){
                    // 手机号已输入
                    if (charSequence.length() >= 11){
                        mBtnGetSms.setEnabled(true);
                        mEtSms.requestFocus();
                        mEtSms.setSelection(mEtSms.getText().length());
                    }else {
                        mBtnGetSms.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The delete button is visible whenever the phone field has any text, and its
                // visibility is set only when it actually changes.
                int visibility = (mEtPhone != null && mEtPhone.getText().toString().length() > 0 ) ? View.VISIBLE : View.INVISIBLE;

                if (mTvDelete != null && mTvDelete.getVisibility() != visibility){
                    mTvDelete.setVisibility(visibility);
                }

                // Each edit of either field re-evaluates the login button color.
                initLoginBtnBg();
            }
        };

        mSmsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                initLoginBtnBg();
            }
        };

        mEtPhone.addTextChangedListener(mPhoneWatcher);
        // On focus gain with text present and the delete button INVISIBLE, it becomes visible; on
        // focus loss it is hidden. The underline is dark while focused and gray otherwise.
        mEtPhone.setOnFocusChangeListener((view, hasFocus) -> {
            if (mTvDelete != null){
                String content = mEtPhone.getText().toString().trim();
                int visibility = (hasFocus && !TextUtils.isEmpty(content) &&
                        mTvDelete.getVisibility() == View.INVISIBLE) ? View.VISIBLE : View.INVISIBLE;
                mTvDelete.setVisibility(visibility);
                if (hasFocus ) {
                    mViewPhoneUnderLine.setBackgroundColor(getResources().getColor(R.color.black_underline));
                }else {
                    mViewPhoneUnderLine.setBackgroundColor(getResources().getColor(R.color.gray_underline));
                }
            }

        });

        mEtSms.addTextChangedListener(mSmsWatcher);
        mEtSms.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus ) {
                mViewSmsUnderLine.setBackgroundColor(getResources().getColor(R.color.black_underline));
            }else {
                mViewSmsUnderLine.setBackgroundColor(getResources().getColor(R.color.gray_underline));
            }
        });

        // Checking the box sends a trace, while unchecking does not; both recolor the login
        // button.
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    new ActionTrace.Builder(pageInfo()).with("login","login_user_click", "click").traceImmediately();
                }
                initLoginBtnBg();
            }
        });
    }
    
    /**
     * Only changes the background and never enables or disables the button, so taps still go
     * through checkBeforeLogin. The checks use exact trimmed lengths. Example: phone
     * "13800000000", code "123456" and a checked box give the red drawable, and a 5-digit code
     * gives the gray one.
     */
    private void initLoginBtnBg() {
        boolean isChecked = mCbProtocol.isChecked(); // 协议已勾选
        boolean isEquals = mEtPhone.getText().toString().trim().length() == 11; // 手机号是11位
        boolean isEquals2 = mEtSms.getText().toString().trim().length() == 6; // 验证码是6位

        if (isChecked && isEquals && isEquals2)
            mBtnLogin.setBackground(getResources().getDrawable(R.drawable.client_framework_bg_btn_round_ff3131));
        else
            mBtnLogin.setBackground(getResources().getDrawable(R.drawable.client_framework_bg_btn_round_c8c8c8));
    }


    //设置使用协议的textview
    private void setProtocolTitle() {
        // Each title gets its own clickable span over its first match in the builder; a title that
        // is not found is left as plain text.
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(PROTOCOL_TITLE);
        Matcher mProtocolMatcher = Pattern.compile("《使用协议》").matcher(clickableHtmlBuilder);
        if (mProtocolMatcher.find()) {
            setProtocolClickableSpan(clickableHtmlBuilder, mProtocolMatcher);
        }
        Matcher mPrivacyMatcher = Pattern.compile("《登录政策》").matcher(clickableHtmlBuilder);
        if (mPrivacyMatcher.find()) {
            setPrivacyClickableSpan(clickableHtmlBuilder, mPrivacyMatcher);
        }
        mTvProtocol.setText(clickableHtmlBuilder);
        // LinkMovementMethod is needed for the TextView to route taps to the ClickableSpans.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

    }

    //使协议文字可点击
    private void setProtocolClickableSpan(final SpannableStringBuilder clickableHtmlBuilder, final Matcher matcher) {
        // The span covers the matched range, brackets included.
        int start = matcher.start();
        int end = matcher.end();
        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end join the span, while text
        // inserted at its start does not.
        clickableHtmlBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the agreement page in the system browser, then records the click trace.
                OpenSystemBrowserUtils.openSystemBrowser(getContext(), "https://links.example/use-protocol");
                new ActionTrace.Builder(pageInfo()).with("login","use_protocol_click", "click").trace();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link text is drawn in red with no underline and no shadow, overriding the
                // default link styling.
                ds.setColor(Color.parseColor("#FF3131"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

    }

    //使协议文字可点击
    private void setPrivacyClickableSpan(final SpannableStringBuilder clickableHtmlBuilder, final Matcher matcher) {
        int start = matcher.start();
        int end = matcher.end();
        // Same styling as the agreement span, but this one opens the login policy page and traces
        // a separate click event.
        clickableHtmlBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                OpenSystemBrowserUtils.openSystemBrowser(getContext(), "https://links.example/login-policy");
                new ActionTrace.Builder(pageInfo()).with("login","login_privacy_click", "click").trace();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF3131"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the six views registered in onCreateView by view id.
        int id = v.getId();

        // 清空手机号
        if (id == R.id.tv_phone_delete) {
            if (mEtPhone != null) {
                // Clearing the text fires the phone watcher, which hides the delete button and,
                // while idle, disables the code button.
                mEtPhone.setText("");
            }
        } else if (id == R.id.btn_login_get_sms) { // 获取短信验证码
            sendCode();
        } else if (id == R.id.btn_login) { // 随机密码登录
            // The keyboard is hidden after a tap even when validation fails; the phone is saved as
            // the last phone only before a login attempt that passed validation.
            if (getIMActivity() instanceof SimpleLoginActivity) {
                String phoneNum = mEtPhone.getText().toString();
                String smsCode = mEtSms.getText().toString();
                if (checkBeforeLogin(phoneNum, smsCode)) {
                    // 登录
                    LoginHelper.setLastPhone(phoneNum);
                    ((SimpleLoginActivity) getIMActivity()).loginWithPhoneCode(phoneNum, smsCode, mSMSTokenCode);
                }
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtSms.getWindowToken(), 0);
            }
        } else if (id == R.id.tv_login_simple_account) { // 账号登录
            // Asks the host to switch to fragment index 1 with false as the second argument.
            if (getIMActivity() instanceof SimpleLoginActivity) {
                ((SimpleLoginActivity) getIMActivity()).switchToFragment(1,false);
            }
        } else if (id == R.id.tv_login_simple_main) { // 先看看
            if (getIMActivity() instanceof SimpleLoginActivity) {
                // Guest path: hide the keyboard, open the simple home and finish the host. The
                // trace below is sent even when the host is not a SimpleLoginActivity.
                hideSoftKeyboard();
                LoginHelper.toSimpleHome();
                getIMActivity().finish();
            }
            new ActionTrace.Builder(pageInfo()).with("login","vistor_login_click", "click").trace();
        } else if (id == R.id.cb_protocol_agree) { // 使用协议单选按钮被点击
            // Retries a code request that an unchecked box blocked earlier.
            if (mCbProtocol.isChecked() && isSendCode) {
                sendCode();
            }

        }
    }

    /**
     * Checks run in a fixed order, and only the first failure shows its toast. Example: phone
     * "1380000" reports a short number, and a full number with no code requested yet reports the
     * missing code request before the code itself is checked. Lengths are measured on trimmed
     * text, but the untrimmed strings are what the caller sends.
     */
    private boolean checkBeforeLogin(String phoneNum, String smsCode) {
        if (!checkActivity()) {
            Logger.d("LoginSimplePhoneFragment", "[checkBeforeLogin] getIMActivity == null");
            return false;
        }
        if (TextUtils.isEmpty(phoneNum)) {
            IMCustomToast.show(getIMActivity(), "请填写手机号");
            return false;
        } else if (phoneNum.trim().length() < 11) {
            IMCustomToast.show(getIMActivity(), "手机号不满11位");
            return false;
        } else if (TextUtils.isEmpty(mSMSTokenCode)) {
            IMCustomToast.show(getIMActivity(), "请获取验证码");
            return false;
        } else if (TextUtils.isEmpty(smsCode)) {
            IMCustomToast.show(getIMActivity(), "请填写验证码");
            return false;
        } else if (smsCode.trim().length() < 6) {
            IMCustomToast.show(getIMActivity(), "请输入6位验证码");
            return false;
        } else if (!mCbProtocol.isChecked()) {
            IMCustomToast.show(getIMActivity(), "登录前请先阅读并同意相关协议");
            return false;
        }
        return true;
    }

    /**
     * On success the countdown starts; on failure the code button is re-enabled and an error is
     * shown, with a default message when none is given. The token is stored whenever a bean is
     * present, whatever the result.
     */
    public void handleSMSResp(boolean result, String errorMessage, VerifyMsgBean verifyMsg) {
        if (result) {
            init();
        } else if (mBtnGetSms != null) {
            mBtnGetSms.setEnabled(true);
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "验证码发送失败";
            }
            IMCustomToast.show(getIMActivity(), errorMessage);
        }
        if (verifyMsg != null) {
            mSMSTokenCode = verifyMsg.getTokenCode();
        }
    }

    /**
     * Does nothing if the host is gone or finishing. clearTimer runs first so that repeated
     * successes never leave two timers running.
     */
    private void init() {
        if (checkActivity()) {
            clearTimer();
            count = 60;
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                public void run() {
                    count--;
                    // Stops the countdown when the host activity is gone before touching any view.
                    if (getIMActivity() == null) {
                        clearTimer();//释放
                        return;
                    }
                    setGetSmsCodeLastTime(count);
                    if (count <= 0) {
                        clearTimer();//释放
                    }
                }
            };
            // With no initial delay, the first tick shows 59 at once; 59 more ticks, one second
            // apart, bring count to 0, which restores the idle label, enables the button and
            // clears the timer.
            mTimer.schedule(mTimerTask, 0, 1000);// 每隔一秒更新一次倒计时
            IMCustomToast.show(getIMActivity(), "动态码已发送");
        }
    }

    //释放
    private void clearTimer() {
        // The task is cancelled, then the timer, and both are set to null, so a second call does
        // nothing.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 倒计时文案
     */
    private void setGetSmsCodeLastTime(final int lastTime) {
        // Ticks run on the Timer thread, so the button is changed only inside runOnUiThread.
        if (getIMActivity() == null) {
            Logger.d("LoginSimplePhoneFragment", "[setGetSmsCodeLastTime] getIMActivity == null");
            clearTimer();
        } else {
            getIMActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mBtnGetSms == null) {
                        return;
                    }
                    // A positive count shows the remaining seconds and keeps the button disabled;
                    // zero or less restores the idle label the phone watcher checks for.
                    if (lastTime > 0) {
                        mBtnGetSms.setEnabled(false);
                        mBtnGetSms.setText(lastTime + "S后获取");
                    } else {
                        mBtnGetSms.setEnabled(true);
                        mBtnGetSms.setText("获取验证码");
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches both watchers so that later text changes no longer reach this fragment's
        // callbacks.
        try {
            mEtPhone.removeTextChangedListener(mPhoneWatcher);
            mEtSms.removeTextChangedListener(mSmsWatcher);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean checkActivity() {
        // True only while the fragment is added and its host exists and is neither finishing nor
        // destroyed.
        return getIMActivity() != null && isAdded() && !getIMActivity().isFinishing() && !getIMActivity().isDestroyed();
    }

    /**
     * The checks run in order: agreement (flagging the retry), an empty phone, then connectivity.
     * Only when all pass is the request sent, with the untrimmed phone text; the button stays as
     * it is until handleSMSResp or the countdown changes it.
     */
    private void sendCode() {
        if (!mCbProtocol.isChecked()) {
            isSendCode = true;
            IMCustomToast.show(getIMActivity(), "请先阅读并同意相关协议");
        } else if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
            IMCustomToast.show(getIMActivity(), "请输入手机号");
        } else if (!NetworkDetection.getIsConnected(getIMActivity())) {
            IMCustomToast.show(getIMActivity(), "网络链接失败，请重试");
        } else {
            LoginHelper.requestPhoneCode(getIMActivity(), mEtPhone.getText().toString());
            isSendCode = false;
            new ActionTrace.Builder(pageInfo()).with("login","login_security_code", "click").traceImmediately();
        }
    }

    /*
     * 跳转系统浏览器
     */
    public static void openSystemBrowser(Context context, String url) {
        // A null context or an empty url returns without doing anything; otherwise a VIEW intent
        // for the parsed URI is started.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard when the fragment is destroyed, using the phone field's window token.
        hideKeyboard();
    }

    private void hideKeyboard() {
        // Returns early when the view was never created, because the token comes from the phone
        // field.
        if (mEtPhone == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEtPhone.getWindowToken(), 0);
    }
}

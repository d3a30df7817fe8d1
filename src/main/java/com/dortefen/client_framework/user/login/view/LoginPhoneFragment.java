/*
 * Runs the phone-number-plus-SMS-code login screen. It wires the inputs, the agreement checkbox
 * and the links, and requests a code through LoginHelper. It takes the reply in handleSMSResp,
 * which stores the token and starts a 60-second countdown on the get-code button. Text watchers
 * and the checkbox listener keep the get-code button enabled state and the login button background
 * in step with the inputs. A login click runs checkBeforeLogin, which only passes once a token
 * from an earlier code request is held, then hands phone, code and token to the hosting
 * LoginActivity.
 */
package com.dortefen.client_framework.user.login.view;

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

import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.NetworkDetection;
import com.dortefen.client_framework.R;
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

public class LoginPhoneFragment extends RxFragment implements View.OnClickListener {
    protected Activity mActivity;
    private EditText mEtPhone;
    private EditText mEtSms;
    private Button mBtnGetSms;
    private Button mBtnLogin;
    private TextView mTvLoginAccount;
    private TextView mTvSimpleMain;
    private TextView mTvDelete;
    private TextView mTvProtocol;
    private CheckBox mCbProtocol;
    /**
     * setProtocolTitle finds the two bracketed titles inside this exact string by literal match;
     * if either is reworded here and not there, that link is silently left unclickable.
     */
    private static final String PROTOCOL_TITLE = "我已阅读并同意《使用协议》和《登录政策》";
    private View mViewPhoneUnderLine;
    private View mViewSmsUnderLine;
    private RelativeLayout mLoginPhoneLayout;
    private TextWatcher mPhoneWatcher;
    private TextWatcher mSmsWatcher;
    /**
     * Filled only from the VerifyMsgBean in handleSMSResp; checkBeforeLogin refuses to log in
     * while it is empty, and it travels with the login call.
     */
    private String mSMSTokenCode;
    /**
     * Both the Timer and its task are created together in init and released together in
     * clearTimer, so init clearing first keeps at most one countdown running.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private TextView mLoginPhoneTip;
    /**
     * Set when the user taps get-code before agreeing; ticking the checkbox afterwards then sends
     * the code without a second tap, and a sent request resets it.
     */
    private boolean isSendCode=false;
    /**
     * Seconds left in the countdown; it is decremented on the Timer thread and only shown through
     * the UI thread.
     */
    private int count = 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        StatusBarUtil.StatusBarLightMode(getIMActivity(),true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_phone_layout,container,false);
        mLoginPhoneLayout = view.findViewById(R.id.rl_login_phone_layout);
        // Top padding equals the status bar height, so the layout content starts below the status
        // bar.
        mLoginPhoneLayout.setPadding(0, StatusBarUtil.getContextStatusBarHeight(ServiceProvider.getApplication()), 0, 0);
        mEtPhone = view.findViewById(R.id.et_login_phone);
        mEtSms = view.findViewById(R.id.et_login_sms);
        mTvDelete = view.findViewById(R.id.tv_phone_delete);
        mBtnGetSms = view.findViewById(R.id.btn_login_get_sms);
        mTvProtocol = view.findViewById(R.id.tv_protocol_title);
        mBtnLogin = view.findViewById(R.id.btn_login);
        mTvLoginAccount = view.findViewById(R.id.tv_login_account);
        mTvSimpleMain = view.findViewById(R.id.tv_login_simple_main);
        mCbProtocol = view.findViewById(R.id.cb_protocol_agree);
        mViewPhoneUnderLine = view.findViewById(R.id.view_phone_underline);
        mViewSmsUnderLine = view.findViewById(R.id.view_sms_underline);
        mLoginPhoneTip = view.findViewById(R.id.login_phone_tip);
        // Every clickable view routes to this fragment's onClick, which dispatches on view id.
        mBtnGetSms.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvLoginAccount.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvSimpleMain.setOnClickListener(this);
        mCbProtocol.setOnClickListener(this);
        // initView runs before the watchers are attached, so prefilling the saved phone triggers
        // no watcher; that is why initView enables the get-code button itself.
        initView();
        initTextWatcher();
        setProtocolTitle();
        new ActionTrace.Builder(pageInfo())
                .with("login", "show", "pageshow")
                .appendParam("login_type","1")
                .trace();
        return view;
    }

    private void initView() {
        String preLoginPhone = LoginHelper.getLastPhone();
        if(!TextUtils.isEmpty(preLoginPhone)) {
            mEtPhone.setText(preLoginPhone);
            mBtnGetSms.setEnabled(true);
        }
        // With no saved phone, the phone field takes focus and the soft keyboard is forced up so
        // the user can type at once.
        if(TextUtils.isEmpty(mEtPhone.getText().toString())) {
            mEtPhone.requestFocus();
            InputMethodManager imm = (InputMethodManager)mEtPhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        boolean isloginsuccess = LoginHelper.getLoginSuccess();
        // The tip shows only when LoginHelper reports no earlier successful login; otherwise the
        // layout's default visibility stands.
        if(!isloginsuccess)
            mLoginPhoneTip.setVisibility(View.VISIBLE);
    }

    private void initTextWatcher() {
        mPhoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null){
                    // The check only runs while the button shows its idle label. During the
                    // countdown the label reads like "42S后获取", so typing cannot re-enable the
                    // button mid-countdown.
                    if("获取验证码".equals(mBtnGetSms.getText().toString().trim())){
                        // Typing the 11th digit enables get-code and moves the cursor to the end
                        // of the code field; deleting back to 10 disables the button again.
                        if (s.length()>=11){
                            mBtnGetSms.setEnabled(true);
                            mEtSms.requestFocus();
                            mEtSms.setSelection(mEtSms.getText().length());
                        }else {
                            mBtnGetSms.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int visibility;
                // The delete icon is visible exactly when the phone field has text; the visibility
                // check avoids redundant setVisibility calls.
                if (mEtPhone != null && mEtPhone.getText().toString().length() > 0){
                    visibility = View.VISIBLE;
                }else {
                    visibility = View.INVISIBLE;
                }
                if (mTvDelete != null && mTvDelete.getVisibility()!=visibility) {
                    mTvDelete.setVisibility(visibility);
                }
               initLoginBtnBg();
            }
        };

        mSmsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initLoginBtnBg();
            }
        };

        mEtPhone.addTextChangedListener(mPhoneWatcher);

        mEtPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (mTvDelete!=null){
                String phoneNumber = mEtPhone.getText().toString().trim();
                // On focus gain the icon becomes visible only if the field has trimmed text and
                // the icon was invisible; in every other case, including focus loss, it is set
                // invisible.
                mTvDelete.setVisibility(hasFocus
                        && !TextUtils.isEmpty(phoneNumber)
                        && mTvDelete.getVisibility()==View.INVISIBLE
                        ?View.VISIBLE:View.INVISIBLE);
                if(hasFocus){
                    mViewPhoneUnderLine.setBackgroundColor(getResources().getColor(R.color.black_underline));
                }else{
                    mViewPhoneUnderLine.setBackgroundColor(getResources().getColor(R.color.gray_underline));
                }
            }
        });
        mEtSms.addTextChangedListener(mSmsWatcher);
        mEtSms.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                mViewSmsUnderLine.setBackgroundColor(getResources().getColor(R.color.black_underline));
            }else{
                mViewSmsUnderLine.setBackgroundColor(getResources().getColor(R.color.gray_underline));
            }
        });
        // Checking the box logs a trace, and both checking and unchecking recompute the login
        // button look.
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    new ActionTrace.Builder(pageInfo())
                            .with("login", "login_user_click", "click")
                            .traceImmediately();
                }
                initLoginBtnBg();
            }
        });
    }

    /**
     * Red only when all three hold: agreement checked, trimmed phone of exactly 11 characters and
     * code of exactly 6. For example, 11 digits with a 5-digit code stays grey. This is only the
     * look; checkBeforeLogin decides whether login proceeds.
     */
    private void initLoginBtnBg() {
        if (mCbProtocol.isChecked() && mEtPhone.getText().toString().trim().length() == 11 && mEtSms.getText().toString().trim().length() == 6) {
            mBtnLogin.setBackground(getResources().getDrawable(R.drawable.client_framework_bg_btn_round_ff3131));
        } else {
            mBtnLogin.setBackground(getResources().getDrawable(R.drawable.client_framework_bg_btn_round_c8c8c8));
        }
    }

    private void setProtocolTitle() {
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(PROTOCOL_TITLE);
        // The title is a fixed literal, so find() locates its only occurrence and the matcher's
        // start/end bound the span.
        Matcher protocolMatcher = Pattern.compile("《使用协议》").matcher(clickableHtmlBuilder);
        if(protocolMatcher.find()){
            setProtocolClickableSpan(clickableHtmlBuilder, protocolMatcher);
        }

        Matcher privacyMatcher = Pattern.compile("《登录政策》").matcher(clickableHtmlBuilder);
        if(privacyMatcher.find()){
            setPrivacyClickableSpan(clickableHtmlBuilder,privacyMatcher);
        }
        mTvProtocol.setText(clickableHtmlBuilder);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setProtocolClickableSpan(final SpannableStringBuilder clickableHtmlBuilder, Matcher matcher) {
        int start = matcher.start();
        int end = matcher.end();
        // The span covers only the matched title, and updateDrawState overrides the default link
        // look with red, unstyled text.
        clickableHtmlBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                OpenSystemBrowserUtils.openSystemBrowser(getContext(),"https://links.example/use-protocol");

                new ActionTrace.Builder(pageInfo())
                        .with("login", "use_protocol_click", "click")
                        .trace();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF3131"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, start , end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    private void setPrivacyClickableSpan(final SpannableStringBuilder clickableHtmlBuilder, Matcher matcher) {
        int start = matcher.start();
        int end = matcher.end();
        clickableHtmlBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                OpenSystemBrowserUtils.openSystemBrowser(getContext(),"https://links.example/privacy-policy");

                new ActionTrace.Builder(pageInfo())
                        .with("login", "login_privacy_click", "click")
                        .trace();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF3131"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, start , end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    @Override
    public void onClick(View v) {
       int viewId = v.getId();
       // Clearing the field fires the phone watcher, which disables get-code and hides the delete
       // icon.
       if (viewId == R.id.tv_phone_delete) {
           if (mEtPhone != null) {
                mEtPhone.setText("");
           }
       } else if (viewId == R.id.btn_login_get_sms) {
           sendCode();
       } else if (viewId == R.id.btn_login) {
           // The keyboard is hidden after the tap whether or not validation passed, as long as the
           // host is a LoginActivity.
           if (getIMActivity() instanceof LoginActivity) {
               String phone = mEtPhone.getText().toString();
                String sms = mEtSms.getText().toString();
                if (checkBeforeLogin(phone, sms)) {
                    // The phone is saved before the login call, so initView prefills it on the
                    // next visit even if this login later fails.
                    LoginHelper.setLastPhone(phone);
                    ((LoginActivity) getIMActivity()).loginWithPhoneCode(phone, sms, mSMSTokenCode);
                }
               //隐藏键盘
               InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
               imm.hideSoftInputFromWindow(mEtSms.getWindowToken(), 0);//强制隐藏键盘

               }
       } else if (viewId == R.id.tv_login_account) {
           if (getIMActivity() instanceof LoginActivity) {
                ((LoginActivity) getIMActivity()).switchToFragment(1,false);
                //点击《使用账号登录》
               new ActionTrace.Builder(pageInfo())
                       .with("login", "login_passport_click", "click")
                       .traceImmediately();
           }
       } else if (viewId == R.id.tv_login_simple_main) {
           // The visitor path hides the keyboard while the views still exist, then opens the
           // simple home and finishes the host activity.
           hideKeyboard();
           LoginHelper.toSimpleHome();
           getIMActivity().finish();
           new ActionTrace.Builder(pageInfo())
                   .with("login", "vistor_login_click", "click")
                   .trace();
           //点击《游客访问》
        }

       else if (viewId == R.id.cb_protocol_agree) {
          // CompoundButton toggles its state before calling the click listener, so isChecked here
          // already reflects the new state; an earlier blocked get-code tap is replayed once the
          // box becomes checked.
          if(mCbProtocol.isChecked() && isSendCode) {
              sendCode();
          }
       }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. A 10-digit phone stops at
     * the length check. The token is checked before the code text, so a typed code without a prior
     * request still prompts to request one. It returns true only when every check passes.
     */
    private boolean checkBeforeLogin(String phone, String sms) {
        if (!checkActivity()) {
            Logger.d("LoginPhoneFragment", "[checkBeforeLogin] getIMActivity == null");
            return false;
        }
        String tip = "";
        if (TextUtils.isEmpty(phone)) {
            tip = "请填写手机号";
            IMCustomToast.show(getIMActivity(), tip);
            return false;
        } else if (phone.trim().length() < 11) {
            tip = "手机号不满11位";
            IMCustomToast.show(getIMActivity(), tip);
            return false;
        } else if (TextUtils.isEmpty(mSMSTokenCode)) {
            tip = "请获取验证码";
            IMCustomToast.show(getIMActivity(), tip);
            return false;
        } else if (TextUtils.isEmpty(sms)) {
            tip = "请填写验证码";
            IMCustomToast.show(getIMActivity(), tip);
            return false;
        } else if (sms.trim().length() < 6) {
            tip = "请输入6位验证码";
            IMCustomToast.show(getIMActivity(), tip);
            return false;
        } else if (!mCbProtocol.isChecked()) {
            tip = "登录前请先阅读并同意相关协议";
            IMCustomToast.show(getIMActivity(), tip);
            return false;
        }
        return true;
    }

    /**
     * Success starts the countdown and failure re-enables get-code with the given message or a
     * default. The token is stored whenever a bean is supplied, independent of success.
     */
    public void handleSMSResp(boolean success, String errMsg, final VerifyMsgBean verifyMsgBean) {
        if (success) {
            //开始倒计时
            init();
        } else {
            if (mBtnGetSms != null) {
                mBtnGetSms.setEnabled(true);
                if(TextUtils.isEmpty(errMsg)) {
                    errMsg = "验证码发送失败";
                }
                IMCustomToast.show(getIMActivity(), errMsg);
            }
        }
        if (verifyMsgBean != null) {
            mSMSTokenCode = verifyMsgBean.getTokenCode();
        }
    }

    /**
     * Does nothing when the fragment is detached or its activity is closing. Delay 0 and a 1000 ms
     * period: the first tick runs at once and takes count from 60 to 59. The 60th tick reaches 0,
     * restores the button label and stops the timer.
     */
    private void init() {
        if (checkActivity()){
            clearTimer();
            count = 60;
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    count--;
                    // The task runs on the Timer thread and can outlive the screen, so it stops
                    // itself once the activity is gone.
                    if (getIMActivity() == null) {
                        clearTimer();
                    } else {
                        setGetSmsCodeLastTime(count);
                        if (count <= 0) {
                            clearTimer();
                        }
                    }

                }
            };
            mTimer.schedule(mTimerTask, 0, 1000);
            IMCustomToast.show(getIMActivity(), "动态码已发送");
        }
    }
    /**
     * Fields are nulled after cancelling so repeated calls, from init, ticks or onDestroyView, are
     * harmless.
     */
    private void clearTimer() {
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
     * Called from the Timer thread; the button is only touched inside runOnUiThread, because views
     * must be changed on the UI thread.
     */
    private void setGetSmsCodeLastTime(final int lastTime) {
        if (getIMActivity() == null){
            Logger.d("LoginPhoneFragment", "[setGetSmsCodeLastTime] getIMActivity == null");
            clearTimer();
            return;
        }
        getIMActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBtnGetSms != null) {
                    if (lastTime > 0) {
                        mBtnGetSms.setEnabled(false);
                        mBtnGetSms.setText(lastTime + "S后获取");
                    } else {
                        mBtnGetSms.setEnabled(true);
                        mBtnGetSms.setText("获取验证码");
                    }
                }
            }
        });

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the countdown with the view keeps ticks from updating a button that no longer
        // belongs to a visible screen.
        clearTimer();
        // Watcher removal is wrapped so any exception here is printed rather than thrown out of
        // onDestroyView.
        try {
            mEtPhone.removeTextChangedListener(mPhoneWatcher);
            mEtSms.removeTextChangedListener(mSmsWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkActivity() {
        // Returns true only when the activity exists, the fragment is added, and the activity is
        // neither finishing nor destroyed.
        if (getIMActivity() == null || !isAdded() || getIMActivity().isFinishing() || getIMActivity().isDestroyed()) {
            return false;
        }
        return true;
    }

    private void sendCode() {
        // Order is agreement, then non-empty phone, then connectivity. The phone length is not
        // checked here; the watcher's 11-character rule only gates the button.
        if(!mCbProtocol.isChecked()) {
            //需要先阅读协议，然后发挥验证码，这里增加一个判断变量提示
            isSendCode=true;
            IMCustomToast.show(getIMActivity(), "请先阅读并同意相关协议");
            return;
        } else if(TextUtils.isEmpty(mEtPhone.getText().toString())) {
            IMCustomToast.show(getIMActivity(), "请输入手机号");
            return;
        } else if(!NetworkDetection.getIsConnected(getIMActivity())) {
            IMCustomToast.show(getIMActivity(), "网络链接失败，请重试");
            return;
        }
        LoginHelper.requestPhoneCode(getIMActivity(), mEtPhone.getText().toString());
        // The pending flag is cleared once a request is issued, so a later checkbox click won't
        // resend.
        isSendCode = false;

        new ActionTrace.Builder(pageInfo())
                .with("login", "login_security_code", "click")
                .traceImmediately();
    }

    /**
     * 唤起系统浏览器
     * @param context
     * @param strUrl
     */
    public static void openSystemBrowser(Context context, String strUrl) {
        // Null context or empty URL returns silently; otherwise the URL is handed to whatever
        // activity handles ACTION_VIEW for it.
        if(context == null) {
            return;
        }

        if(TextUtils.isEmpty(strUrl)) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri url = Uri.parse(strUrl);
        intent.setData(url);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keyboard hiding is repeated on destroy so the keyboard does not stay up after the screen
        // goes away.
        hideKeyboard();
    }

    private void hideKeyboard() {
        // mEtPhone is null if onCreateView never ran, so there is no window token to hide against.
        if (mEtPhone == null) return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtPhone.getWindowToken(), 0);//强制隐藏键盘
    }
}

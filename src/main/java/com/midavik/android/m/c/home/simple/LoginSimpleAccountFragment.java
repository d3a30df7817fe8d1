/*
 * Account-and-password login screen that expects a SimpleLoginActivity host. onCreateView inflates
 * the layout, wires the click listeners, installs text and focus listeners and builds the
 * clickable agreement sentence, then logs a page-show trace. Edits, focus changes and the
 * agreement checkbox update the clear buttons, the underline colors and the login button
 * background. That background switches to the highlighted drawable only when both trimmed fields
 * are non-empty and the box is ticked. A login tap is validated again by checkBeforeLogin and then
 * passes name and password to the host; other taps clear a field, toggle password masking or call
 * into the host.
 */
package com.midavik.android.m.c.home.simple;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.dortefen.bangbang.uicomponents.customtoast.CustomToast;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.utils.OpenSystemBrowserUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginSimpleAccountFragment extends RxFragment implements View.OnClickListener {

    /**
     * Agreement sentence shown under the form; setProtocolTitle searches it for the two bracketed
     * titles, so any edit must keep the exact texts its patterns look for.
     */
    private static final String PROTOCOL_TITLE="我已阅读并同意《使用协议》和《登录政策》";
    private EditText mAccountName;
    private EditText mPassword;
    private TextView mAccountDelete;
    private TextView mPwDelete;
    private Button mLoginBtn;
    private TextView mPhoneLogin;
    private TextView mUpdatePassword;
    private View mViewNameUnderLine;
    private View mViewPswUnderLine;
    private TextView mPwVisiable;
    private TextView mTvProtocol;
    private CheckBox mCbProtocol;

    // 密码是否明文显示
    private boolean pwCanSee = false;

    /**
     * Created in initTextWatcher and only ever added to the inputs, never removed in this class.
     */
    private TextWatcher mAccountNameTextWatcher;
    private TextWatcher mPasswordTextWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootview=inflater.inflate(R.layout.fragment_login_layout,container,false);
        mAccountName=rootview.findViewById(R.id.account_name);
        mPassword=rootview.findViewById(R.id.password);
        mAccountDelete=rootview.findViewById(R.id.tv_account_delete);
        mPwDelete=rootview.findViewById(R.id.tv_pw_clear);
        mLoginBtn=rootview.findViewById(R.id.login_btn);
        mPhoneLogin=rootview.findViewById(R.id.phone_login_tv);
        mUpdatePassword=rootview.findViewById(R.id.update_password_tv);
        mPwVisiable=rootview.findViewById(R.id.btn_pw_visiable);
        mTvProtocol=rootview.findViewById(R.id.tv_protocol_title);
        mCbProtocol=rootview.findViewById(R.id.cb_protocol_agree);
        mViewNameUnderLine=rootview.findViewById(R.id.view_name_underline);
        mViewPswUnderLine=rootview.findViewById(R.id.view_psw_underline);
        mLoginBtn.setOnClickListener(this);
        mPhoneLogin.setOnClickListener(this);
        mUpdatePassword.setOnClickListener(this);
        mAccountDelete.setOnClickListener(this);
        mPwDelete.setOnClickListener(this);
        mPwVisiable.setOnClickListener(this);
        // The listeners use the views found above, so this must run after every lookup.
        initTextWatcher();
        // Needs mTvProtocol, which is assigned above.
        setProtocolTitle();
        // Runs on each view creation, so a recreated view logs the page show again.
        new ActionTrace.Builder(pageInfo())
                .with("login","show","pageshow")
                .appendParam("login_type","2")
                .trace();
        return rootview;
    }

    private void initTextWatcher() {
        mAccountNameTextWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is checked on untrimmed text, so a single space already shows the account
                // clear button.
                int visibility = ((mAccountName != null && mAccountName.getText().toString().length() > 0) ? View.VISIBLE : View.INVISIBLE);
                // Visibility is written only when it would change.
                if (mAccountDelete != null && mAccountDelete.getVisibility() != visibility) {
                    mAccountDelete.setVisibility(visibility);
                }
                // Every edit rechecks the login button background against both fields and the
                // checkbox.
                initLoginBtnBg();
            }
        };
        mAccountName.addTextChangedListener(mAccountNameTextWatcher);
        mAccountName.setOnFocusChangeListener(((v, hasFocus) -> {
            if (mAccountDelete != null) {
                String accountNmae = mAccountName.getText().toString().trim();
                // On focus the account clear button shows only if the trimmed name is non-empty
                // and the password clear button is hidden, and losing focus always hides it. For
                // example, when focus moves from a filled password to a filled name, the password
                // field's focus loss hides its button, and if that runs first the name's clear
                // button appears.
                mAccountDelete.setVisibility((hasFocus && !TextUtils.isEmpty(accountNmae) && mPwDelete.getVisibility() == View.INVISIBLE) ? View.VISIBLE : View.INVISIBLE);
                if (hasFocus) {
                    // The underline is dark while the field has focus and gray otherwise.
                    mViewNameUnderLine.setBackgroundColor(getResources().getColor(R.color.black_underline));
                } else {
                    mViewNameUnderLine.setBackgroundColor(getResources().getColor(R.color.gray_underline));
                }
            }
        }));

        mPasswordTextWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same untrimmed-length rule as the account field, applied to the password clear
                // button.
                int visibility = ((mPassword != null && mPassword.getText().toString().length() > 0) ? View.VISIBLE : View.INVISIBLE);
                if (mPwDelete != null && mPwDelete.getVisibility() != visibility) {
                    mPwDelete.setVisibility(visibility);
                }
                initLoginBtnBg();
            }
        };
        mPassword.addTextChangedListener(mPasswordTextWatcher);
        mPassword.setOnFocusChangeListener(((v, hasFocus) -> {
            if (mPwVisiable != null) {
                // The masking toggle is reachable only while the password field has focus.
                mPwVisiable.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            }
            if (mPwDelete != null) {
                String password = mPassword.getText().toString().trim();
                // Mirror of the account rule: this button shows on focus only when the trimmed
                // password is non-empty and the account clear button is hidden.
                mPwDelete.setVisibility((hasFocus && !TextUtils.isEmpty(password) && mAccountDelete.getVisibility() == View.INVISIBLE) ? View.VISIBLE : View.INVISIBLE);
            }
            if(hasFocus){
                mViewPswUnderLine.setBackgroundColor(getResources().getColor(R.color.black_underline));
            }else{
                mViewPswUnderLine.setBackgroundColor(getResources().getColor(R.color.gray_underline));
            }
        }));


        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only ticking is traced, not unticking, and it is sent immediately.
                if(isChecked){
                    new ActionTrace.Builder(pageInfo())
                            .with("login","login_user_click","click")
                            .traceImmediately();
                }
                // Both ticking and unticking refresh the login button background.
                initLoginBtnBg();
            }
        });
    }

    /**
     * The background is the only feedback here, because the button stays clickable either way. For
     * example, name "a", password "b" and a ticked box give the ff3131 drawable, and unticking the
     * box goes back to the c8c8c8 one.
     */
    private void initLoginBtnBg() {
        if(mCbProtocol.isChecked()&&!TextUtils.isEmpty(mAccountName.getText().toString().trim())&&!TextUtils.isEmpty(mPassword.getText().toString().trim())){
            mLoginBtn.setBackground(getResources().getDrawable(R.drawable.client_framework_bg_btn_round_ff3131));
        }else{
            mLoginBtn.setBackground(getResources().getDrawable(R.drawable.client_framework_bg_btn_round_c8c8c8));
        }
    }

    /**
     * 协议文案
     */
    private void setProtocolTitle() {

        // Each pattern is matched once, so only its first occurrence becomes a link, and a missing
        // title just leaves plain text.
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(PROTOCOL_TITLE);
        // The pattern has no regex metacharacters, so it matches the title literally, brackets
        // included.
        Pattern pattern = Pattern.compile("《使用协议》");
        Matcher matcher = pattern.matcher(clickableHtmlBuilder);
        if (matcher.find()) {
            setProtocolClickableSpan(clickableHtmlBuilder, matcher);
        }

        Pattern privacyPattern = Pattern.compile("《登录政策》");
        Matcher privacyMatcher = privacyPattern.matcher(clickableHtmlBuilder);
        if (privacyMatcher.find()) {
            setPrivacyClickableSpan(clickableHtmlBuilder, privacyMatcher);
        }
        mTvProtocol.setText(clickableHtmlBuilder);
        // LinkMovementMethod lets the TextView deliver taps to ClickableSpan.onClick; without it
        // the titles would be colored but do nothing when tapped.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The span runs from matcher.start() to matcher.end(), which covers the whole bracketed title.
     */
    private void setProtocolClickableSpan(final SpannableStringBuilder clickableHtmlBuilder, final Matcher matcher) {
        int start = matcher.start();
        int end = matcher.end();
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end would join it, but the
        // builder is not edited after this.
        clickableHtmlBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Opens the terms page in the system browser instead of inside the app.
                OpenSystemBrowserUtils.openSystemBrowser(getContext(), "https://agreement.example/terms");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link color and underline, which the next lines replace
                // with a fixed color, no underline and no shadow.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF3131"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * Same as setProtocolClickableSpan, but for the policy title and its page.
     */
    private void setPrivacyClickableSpan(final SpannableStringBuilder clickableHtmlBuilder, final Matcher matcher) {
        int start = matcher.start();
        int end = matcher.end();
        clickableHtmlBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                OpenSystemBrowserUtils.openSystemBrowser(getContext(), "https://agreement.example/privacy");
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

    /**
     * Dispatches on the tapped view's id; a view not listed is ignored.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.btn_pw_visiable){
            // The flag flips before it is applied, so taps alternate between plain and masked
            // text, starting from masked.
            pwCanSee = !pwCanSee;
            setPwCanSee(mPassword, mPwVisiable, pwCanSee);
        }else if (viewId == R.id.tv_pw_clear) {
            if (mPassword != null) {
                mPassword.setText("");
            }
        } else if (viewId == R.id.tv_account_delete) {
            if (mAccountName != null) {
                mAccountName.setText("");
            }
        }else if (viewId == R.id.login_btn) {
            // Login goes ahead only with a SimpleLoginActivity host; with any other host the tap
            // does nothing.
            if (getIMActivity() instanceof SimpleLoginActivity) {
                // Name and password are read untrimmed and passed on exactly as typed.
                String userName = mAccountName.getText().toString();
                String password = mPassword.getText().toString();

                if (checkBeforeLogin(userName, password)) {
                    ((SimpleLoginActivity) getIMActivity()).loginWithAccount(userName, password);
                }
            }
        }else if (viewId == R.id.phone_login_tv) {
            ((SimpleLoginActivity)getIMActivity()).switchToFragment(3,false);
        }else if (viewId == R.id.update_password_tv) {
            ((SimpleLoginActivity)getIMActivity()).updatePassword();
        }
    }

    /**
     * 检查登录前的合法性信息
     */
    private boolean checkBeforeLogin(String userName, String password) {
        // Runs the checks in order: live host, non-empty name, non-empty password, ticked
        // agreement. The first failure returns false, and each failure after the host check shows
        // its own toast.
        if (!checkActivity()) {
            Logger.d("LoginAccountFragment", "[checkBeforeLogin] getIMActivity == null");
            return false;
        }

        if (TextUtils.isEmpty(userName)) {
            CustomToast.showFail(getIMActivity(), "请填写用户名");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            CustomToast.showFail(getIMActivity(), "请填写密码");
            return false;
        }
        if(!mCbProtocol.isChecked()){
            CustomToast.showFail(getIMActivity(), "登录前请先阅读并同意相关协议");
            return false;
        }
        return true;
    }

    /**
     * Applies the masking, puts the caret at the end and swaps the toggle icon; a null field makes
     * the whole call a no-op, icon included.
     */
    private void setPwCanSee(EditText password, TextView pwVisiable, boolean visible) {
        if (password == null) {
            return;
        }
        if (visible) {
            // HideReturnsTransformationMethod shows the characters as typed.
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation can move the caret, so it is put back after the last
        // character; this is skipped when the text is empty.
        String passwordString = password.getText().toString();
        if (!TextUtils.isEmpty(passwordString)) {
            password.setSelection(passwordString.length());
        }
        changePwVisiableIcon(pwVisiable, visible);
    }

    private void changePwVisiableIcon(TextView pwVisiable, boolean visible) {
        // Resources come from the host, so nothing changes while the fragment has no activity.
        if (pwVisiable == null || getIMActivity() == null) {
            return;
        }
        // Plain text gets the encript icon and masked text gets the decript icon.
        Drawable drawable = visible ? getIMActivity().getResources().getDrawable(R.drawable.client_framework_icon_pw_encript) : getIMActivity().getResources().getDrawable(R.drawable.client_framework_icon_pw_decript);
        pwVisiable.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }


    private boolean checkActivity() {
        // True only when the host exists, the fragment is added and the host is neither finishing
        // nor destroyed.
        return !(getIMActivity() == null || !isAdded() || getIMActivity().isFinishing() || getIMActivity().isDestroyed());
    }
}

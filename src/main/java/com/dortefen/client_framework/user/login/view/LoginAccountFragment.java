/*
 * Drives an account-and-password login screen. onCreateView binds the views, routes clicks from
 * six of them to onClick, installs the text, focus and checkbox listeners, builds the clickable
 * agreement line and records a page-show trace. Edits to either field and toggles of the agreement
 * checkbox all lead to initLoginBtnBg, which picks the login button background from the current
 * field and checkbox state. A login tap runs checkBeforeLogin and, only when it passes, hands the
 * untrimmed name and password to the hosting LoginActivity. Other taps clear a field, toggle
 * password visibility or call into the activity.
 */
package com.dortefen.client_framework.user.login.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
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

import com.dortefen.bangbang.uicomponents.customtoast.CustomToast;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_framework.R;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.utils.OpenSystemBrowserUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginAccountFragment extends RxFragment implements View.OnClickListener {
    /**
     * Holds two bracketed titles that setProtocolTitle finds by exact text, so editing this string
     * without editing those patterns leaves a title unclickable.
     */
    private static final String PROTOCOL_TITLE = "我已阅读并同意《使用协议》和《登录政策》";
    private EditText mAccountName;
    private TextView mAccountDelete;
    private TextView mPwDelete;
    private TextView mPwVisiable;
    private TextWatcher mAccountNameTextWatcher;
    private TextWatcher mPasswordTextWatcher;
    private EditText mPassword;
    private Button mLoginBtn;
    private TextView mPhoneLogin;
    /**
     * Current password visibility; starts false, so the first tap on the eye button switches the
     * field to plain text.
     */
    private boolean pwCanSee = false;
    private CheckBox mCbProtocol;
    private TextView mTvProtocol;
    private TextView mUpdatePassword;
    private View mViewNameUnderLine;
    private View mViewPswUnderLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_layout, container, false);
        mAccountName = view.findViewById(R.id.account_name);
        mPassword = view.findViewById(R.id.password);
        mAccountDelete = view.findViewById(R.id.tv_account_delete);
        mPwDelete = view.findViewById(R.id.tv_pw_clear);
        mLoginBtn = view.findViewById(R.id.login_btn);
        mPhoneLogin = view.findViewById(R.id.phone_login_tv);
        mUpdatePassword = view.findViewById(R.id.update_password_tv);
        mPwVisiable = view.findViewById(R.id.btn_pw_visiable);
        mTvProtocol = view.findViewById(R.id.tv_protocol_title);
        mCbProtocol = view.findViewById(R.id.cb_protocol_agree);
        mViewNameUnderLine = view.findViewById(R.id.view_name_underline);
        mViewPswUnderLine = view.findViewById(R.id.view_psw_underline);

        // All six listeners point at this fragment, so onClick tells the sources apart by view id;
        // a new clickable view needs both a listener here and a branch there.
        mLoginBtn.setOnClickListener(this);
        mPhoneLogin.setOnClickListener(this);
        mUpdatePassword.setOnClickListener(this);
        mAccountDelete.setOnClickListener(this);
        mPwDelete.setOnClickListener(this);
        mPwVisiable.setOnClickListener(this);

        initTextWatcher();
        setProtocolTitle();
        // Sends a page-show event each time the view is created, so a recreated view sends it
        // again.
        new ActionTrace.Builder(pageInfo())
                .with("login", "show", "pageshow")
                .appendParam("login_type", "2")
                .trace();
        return view;
    }

    private void initTextWatcher() {
        mAccountNameTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the untrimmed length, so a field holding only spaces still shows its clear
                // button here, while the focus listener below trims first.
                int isVisiable = (mAccountName != null && mAccountName.getText().toString().length() > 0) ? View.VISIBLE : View.INVISIBLE;
                if (mAccountDelete != null && mAccountDelete.getVisibility() != isVisiable) {
                    mAccountDelete.setVisibility(isVisiable);
                }
                // Refreshes the login button background on every edit so it follows the field
                // contents.
                initLoginBtnBg();
            }
        };
        mAccountName.addTextChangedListener(mAccountNameTextWatcher);
        mAccountName.setOnFocusChangeListener((v, hasFocus) -> {
            if (mAccountDelete != null) {
                String accountName = mAccountName.getText().toString().trim();
                // On focus, shows the account clear button only for non-blank text and only while
                // the password clear button is hidden. For example, with the name "a" and the
                // password clear button visible, the account button stays hidden.
                mAccountDelete.setVisibility(hasFocus && !TextUtils.isEmpty(accountName) && mPwDelete.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
                // The underline turns to the black colour while the field has focus and back to
                // the gray colour when focus leaves.
                if (hasFocus) {
                    mViewNameUnderLine.setBackgroundColor(getResources().getColor(R.color.black_underline));
                } else {
                    mViewNameUnderLine.setBackgroundColor(getResources().getColor(R.color.gray_underline));
                }
            }
        });
        mPasswordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int isVisiable = (mPassword != null && mPassword.getText().toString().length() > 0) ? View.VISIBLE : View.INVISIBLE;
                if (mPwDelete != null && mPwDelete.getVisibility() != isVisiable)
                    mPwDelete.setVisibility(isVisiable);
                initLoginBtnBg();
            }
        };
        mPassword.addTextChangedListener(mPasswordTextWatcher);
        mPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (mPwVisiable != null) {
                // The visibility toggle is shown only while the password field has focus.
                mPwVisiable.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            }
            if (mPwDelete != null) {
                String pwName = mPassword.getText().toString().trim();
                // Mirrors the account rule: the password clear button appears on focus only when
                // the account clear button is hidden.
                mPwDelete.setVisibility(hasFocus && !TextUtils.isEmpty(pwName) && mAccountDelete.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
            }
            if (hasFocus) {
                mViewPswUnderLine.setBackgroundColor(getResources().getColor(R.color.black_underline));
            } else {
                mViewPswUnderLine.setBackgroundColor(getResources().getColor(R.color.gray_underline));
            }
        });
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Traces only checking the box, not unchecking it; the button background is
                // refreshed in both cases.
                if(isChecked){
                    new ActionTrace.Builder(pageInfo()).with("login","login_user_click","click").traceImmediately();
                }

                initLoginBtnBg();
            }
        });
    }

    /**
     * Chooses the ff3131 background only when the box is checked and both fields are non-empty
     * after trimming; any failure, including a space-only field, gives the c8c8c8 background. This
     * changes only the look: the button stays clickable, and checkBeforeLogin does the real
     * gating.
     */
    private void initLoginBtnBg() {
        if (mCbProtocol.isChecked() && !TextUtils.isEmpty(mAccountName.getText().toString().trim())
                && !TextUtils.isEmpty(mPassword.getText().toString().trim())) {
            mLoginBtn.setBackground(getResources().getDrawable(R.drawable.client_framework_bg_btn_round_ff3131));
        } else {
            mLoginBtn.setBackground(getResources().getDrawable(R.drawable.client_framework_bg_btn_round_c8c8c8));
        }
    }

    private void setProtocolTitle() {
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(PROTOCOL_TITLE);
        // The pattern holds no regex metacharacters, so it matches the bracketed title literally.
        // If it is absent, no span is added and that title stays plain text.
        Matcher matcher = Pattern.compile("《使用协议》").matcher(clickableHtmlBuilder);
        if (matcher.find()) {
            setProtocolClickableSpan(clickableHtmlBuilder, matcher);
        }
        Matcher policyMatcher = Pattern.compile("《登录政策》").matcher(clickableHtmlBuilder);
        if (policyMatcher.find()) {
            setPrivacyClickableSpan(clickableHtmlBuilder, policyMatcher);
        }
        mTvProtocol.setText(clickableHtmlBuilder);
        // LinkMovementMethod is needed for the TextView to pass taps on to the ClickableSpan
        // objects; without it the titles are coloured but do nothing.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setProtocolClickableSpan(final SpannableStringBuilder clickableHtmlBuilder, final Matcher matcher) {
        // Offsets come from the match, so the span covers exactly the bracketed title, brackets
        // included.
        final int protocolStart = matcher.start();
        final int protocolEnd = matcher.end();
        clickableHtmlBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens a fixed address in the system browser, using the fragment's current
                // context.
                OpenSystemBrowserUtils.openSystemBrowser(getContext(),"https://protocol.example/usage");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling first; the lines after it then set the
                // colour, drop the underline and clear any shadow.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF3131"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, protocolStart, protocolEnd, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * Same as setProtocolClickableSpan except for the address opened; both use the same colour and
     * span flags.
     */
    private void setPrivacyClickableSpan(final SpannableStringBuilder clickableHtmlBuilder, final Matcher matcher) {
        final int protocolStart = matcher.start();
        final int protocolEnd = matcher.end();
        clickableHtmlBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                OpenSystemBrowserUtils.openSystemBrowser(getContext(), "https://protocol.example/privacy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF3131"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, protocolStart, protocolEnd, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pw_visiable) {
            // Flips the stored state before applying it, so the field, the icon and pwCanSee stay
            // in step.
            pwCanSee = !pwCanSee;
            setPwCanSee(mPassword, mPwVisiable, pwCanSee);
        } else if (v.getId() == R.id.tv_pw_clear) {
            if (mPassword != null) mPassword.setText("");
        } else if (v.getId() == R.id.tv_account_delete) {
            if (mAccountName != null) mAccountName.setText("");
        } else if (v.getId() == R.id.login_btn) {
            // Login goes ahead only when the host is a LoginActivity.
            if (getIMActivity() instanceof LoginActivity) {
                String accountName = mAccountName.getText().toString();
                String password = mPassword.getText().toString();
                // Gets the untrimmed text, so a space-only name or password passes the empty
                // checks here.
                Boolean mCheck = checkBeforeLogin(accountName, password);
                if (mCheck) {
                    ((LoginActivity) getIMActivity()).loginWithAccount(accountName, password);
                }
            }
        } else if (v.getId() == R.id.phone_login_tv) {
            ((LoginActivity)getIMActivity()).switchToFragment(2, false);
        } else if (v.getId() == R.id.update_password_tv) {
            ((LoginActivity)getIMActivity()).updatePassword();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing a failure toast:
     * host state (logged only, no toast), name, password, agreement box. For example, an empty
     * name with an unchecked box reports only the name.
     */
    private boolean checkBeforeLogin(String accountName, String password) {
        if (!checkActivity()) {
            Logger.d("LoginAccountFragment", "[checkBeforeLogin] getIMActivity == null");
            return false;
        }

        if (TextUtils.isEmpty(accountName)) {
            CustomToast.showFail(getIMActivity(), "请填写用户名");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            CustomToast.showFail(getIMActivity(), "请填写密码");
            return false;
        }
        if (!mCbProtocol.isChecked()) {
            CustomToast.showFail(getIMActivity(), "登录前请先阅读并同意相关协议");
            return false;
        }
        return true;
    }

    /**
     * Returns early when there is no field, so neither the transformation nor the icon is touched.
     */
    private void setPwCanSee(final EditText etPW, final TextView tvPwSee, boolean canSee) {
        if (etPW == null) return;
        if (canSee) {
            // HideReturnsTransformationMethod shows the characters as typed;
            // PasswordTransformationMethod masks them.
            etPW.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPW.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        String pwStr = etPW.getText().toString();
        // Puts the cursor after the last character after the transformation swap; skipped for
        // empty text, where there is nowhere else to put it.
        if (!TextUtils.isEmpty(pwStr)) {
            etPW.setSelection(pwStr.length());
        }
        changePwVisiableIcon(tvPwSee, canSee);
    }

    private void changePwVisiableIcon(final TextView tvPwSee, final boolean canSee) {
        // Loads drawables through the host activity, so it does nothing when the fragment has no
        // activity.
        if (tvPwSee != null && getIMActivity() != null) {
            // The chosen icon goes in the start slot at its own size; the other three slots are
            // cleared with null.
            tvPwSee.setCompoundDrawablesWithIntrinsicBounds(
                    canSee ? getIMActivity().getResources().getDrawable(R.drawable.client_framework_icon_pw_encript)
                            : getIMActivity().getResources().getDrawable(R.drawable.client_framework_icon_pw_decript),
                    null, null, null);
        }
    }

    private boolean checkActivity() {
        // All four conditions must hold: a host exists, the fragment is attached, and the host is
        // neither finishing nor destroyed, so toasts and login calls are never made against a
        // dying activity.
        return getIMActivity() != null && isAdded() && !getIMActivity().isFinishing() && !getIMActivity().isDestroyed();
    }
}

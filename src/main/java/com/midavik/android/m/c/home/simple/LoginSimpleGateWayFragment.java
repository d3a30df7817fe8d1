/*
 * Shows a one-tap carrier login screen that prefetches the device's phone number, displays it, and
 * lets the user log in with it once the agreement checkbox is ticked. onCreateView binds the
 * views, builds the base agreement text with clickable links, then starts a background prefetch
 * whose UI-thread callback shows the number, appends the matching carrier's terms link and
 * refreshes the login button colour. Tapping login prefetches again, fetches a session from
 * LoginClient and passes it to a GatewayLoginPresenter. If either prefetch returns no phone, the
 * screen switches to fragment index 2 of SimpleLoginActivity after 200 ms. Phone text, checkbox
 * state and PROTOCOL_TITLE are shared by the async callbacks and the click handlers.
 */
package com.midavik.android.m.c.home.simple;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client.framework.protoconfig.constant.config.Config;
import com.dortefen.client_core.executor.AppExecutors;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.AndroidUtil;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.utils.OpenSystemBrowserUtils;
import com.dortefen.client_framework.utils.StatusBarUtil;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.login.GatewayLoginPresenter;
import com.dortefen.loginsdk.model.GatewayInfoBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginSimpleGateWayFragment extends RxFragment {

    /**
     * Created anew by each doGateWayLogin call and attached to the activity; onDestroy detaches
     * whichever instance is current and clears it.
     */
    private GatewayLoginPresenter mGatewayLoginPresenter;
    //选择其它登录方式
    private Button mSwitchPhoneBtn;
    //免密登录
    private Button mLoginBtn;
    //游客登录
    private Button mVisitorLoginBtn;
    private TextView mUserPhone, mTvUserProtocol, mLoginGetewayTip;
    private CheckBox mProtocolCheckBox;
    private String PROTOCOL_CMOBILE = "《中国移动认证服务条款》";
    private String PROTOCOL_UNICOM = "《中国联通认证服务条款》";
    private String PROTOCOL_TELECOM = "《中国电信认证服务条款》";
    /**
     * Agreement text built at runtime: initData resets it to PROTOCOL, and addBrandProtocol may
     * append one carrier terms title to it.
     */
    private String PROTOCOL_TITLE = "";
    private String PROTOCOL = "我已阅读并同意《使用协议》和《登录政策》";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏黑色字体
        StatusBarUtil.StatusBarLightMode(getIMActivity(), true);
        //将隐私协议支持静默
        LoginHelper.setPrivacyGranted(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_geteway_layout, container, false);
        mUserPhone = (TextView) view.findViewById(R.id.user_phone_text);
        mLoginBtn = (Button) view.findViewById(R.id.login_gateway);
        mVisitorLoginBtn = (Button) view.findViewById(R.id.login_by_visitor);
        mSwitchPhoneBtn = (Button) view.findViewById(R.id.login_by_phone);
        mTvUserProtocol = (TextView) view.findViewById(R.id.tv_protocol_title);
        mLoginGetewayTip = (TextView) view.findViewById(R.id.login_geteway_tip);
        mProtocolCheckBox = (CheckBox) view.findViewById(R.id.cb_protocol_agree);
        mProtocolCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The listener can fire while the fragment has no activity, and initLoginBtnBg reads
            // resources from the activity.
            if (getIMActivity() == null) return;
            //设置一键登录按钮的颜色显示
            initLoginBtnBg();
            if (isChecked) {
                new ActionTrace.Builder(pageInfo())
                        .with(
                                "login",
                                "quick_login_user_click",
                                "click"
                        )
                        .trace();
            }
        });
        mLoginBtn.setOnClickListener(this);
        mVisitorLoginBtn.setOnClickListener(this);
        mSwitchPhoneBtn.setOnClickListener(this);
        //设置一键登录按钮的颜色显示
        initLoginBtnBg();
        // initData must run before getGatewayData, because the prefetch callback appends the
        // carrier title to the PROTOCOL_TITLE that initData resets.
        initData();
        getGatewayData();
        new ActionTrace.Builder(pageInfo())
                .with(
                        "login",
                        "quick_login_show",
                        "pageshow"
                )
                .trace();
        return view;
    }

    private void initData() {
        PROTOCOL_TITLE = PROTOCOL;
        // Passing -1 matches no carrier, so only the two base links are made clickable until the
        // prefetch reports an operator.
        addBrandProtocol(-1);
        if (!LoginHelper.getLoginSuccess()) {
            //处理引导位样式
            mLoginGetewayTip.setVisibility(View.VISIBLE);
        }
    }

    private void getGatewayData() {
        // Returns early when the fragment is detached or its activity is finishing or destroyed.
        if (!checkActivity()) return;
        //网络请求预取号
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                Logger.d("LoginGateWayFragment", "prefetchPhone-start:");
                LoginClient.prefetchPhoneInfo(new LoginClient.IGatewayCallBack() {
                    @Override
                    public void onGatewayCallBack(GatewayInfoBean gatewayInfoBean) {
                        Log.d("LoginGateWayFragment", "prefetchPhone:" + (gatewayInfoBean != null ? gatewayInfoBean.getMsg() : null));
                        // The callback can arrive after the user has left, so the activity is
                        // checked again before any view is touched.
                        if (!checkActivity()) return;
                        if (getIMActivity() != null && mUserPhone != null) {
                            getIMActivity().runOnUiThread(() -> {
                                // With no bean or an empty phone, one-tap login cannot work, so
                                // the screen falls back to the other login fragment.
                                if (gatewayInfoBean == null || TextUtils.isEmpty(gatewayInfoBean.getPhone())) {
                                    jumpPhoneLogin(200);
                                    return;
                                }
                                showGateWayPhone(gatewayInfoBean.getPhone());
                                //添加运营商协议
                                addBrandProtocol(gatewayInfoBean.getOperator());
                                //设置登录按钮样式
                                initLoginBtnBg();
                            });

                        }
                    }
                });

            }
        });
    }


    private void initLoginBtnBg() {
        // The button text is fully white only when both conditions hold; otherwise it uses the 50%
        // transparent colour. The phone view stays empty until showGateWayPhone runs, so before a
        // successful prefetch the button always looks disabled. The button is still clickable, and
        // onClick checks the agreement again.
        if (mProtocolCheckBox.isChecked() && !TextUtils.isEmpty(mUserPhone.getText().toString())) {
            mLoginBtn.setTextColor(getIMActivity().getResources().getColor(R.color.white_text));
        } else {
            mLoginBtn.setTextColor(getIMActivity().getResources().getColor(R.color.white_FFFFFF_trans_50));
        }
    }

    private void jumpPhoneLogin(long delayMillion) {
        // Posting on a view defers the switch by the given delay on the UI thread; the activity is
        // rechecked when it runs, since it may be gone by then.
        mUserPhone.postDelayed(() -> {
            if (!checkActivity()) return;
            switchFragment(2);
        }, delayMillion);
    }


    private void showGateWayPhone(String phone) {
        Logger.d("LoginGateWayFragment", "phone num is:" + phone);
        //设置手机号码样式
        String formatPhone = String.format("+86 %s", phone);
        if (mUserPhone != null) {
            mUserPhone.setText(formatPhone);
        }
    }


    /***
     * 显示协议
     */
    private void addBrandProtocol(int loginBrand) {
        Logger.en("LoginGateWayFragment", "[addBrandProtocol]" + loginBrand);
        String brandProtocol = "";
        // Operator codes map as 1 telecom, 2 mobile, 3 unicom; any other value adds no carrier
        // title. For example, operator 3 appends "及 " plus the unicom title to the text.
        if (3 == loginBrand) {
            brandProtocol = PROTOCOL_UNICOM;
        } else if (2 == loginBrand) {
            brandProtocol = PROTOCOL_CMOBILE;
        } else if (1 == loginBrand) {
            brandProtocol = PROTOCOL_TELECOM;
        }
        if (!TextUtils.isEmpty(brandProtocol)) {
            PROTOCOL_TITLE = PROTOCOL_TITLE + "及 " + brandProtocol;
        }
        // Always rebuilds the spans, even when no carrier title was added, so the base links stay
        // clickable.
        setProtocolTitle(loginBrand);
    }

    private void setProtocolTitle(int brand) {
        Logger.en("LoginGateWayFragment", "[setProtocolTitle]" + brand);
        // A new builder is made from the current text on each call, so spans from earlier calls
        // are not carried over.
        SpannableStringBuilder builder = new SpannableStringBuilder(PROTOCOL_TITLE);
        String ttfProtocol1 = "《使用协议》";
        String ttfProtocol2 = "《登录政策》";
        // The titles are used as regex patterns, and the 《》 brackets are not regex metacharacters,
        // so they match literally. find() marks only the first occurrence.
        Pattern ttfProtocolPattern1 = Pattern.compile(ttfProtocol1);
        Matcher matcher1 = ttfProtocolPattern1.matcher(builder);
        if (matcher1.find()) {
            openPolicyClickableSpan(builder, matcher1, 1);
        }
        Pattern ttfProtocolPattern2 = Pattern.compile(ttfProtocol2);
        Matcher matcher2 = ttfProtocolPattern2.matcher(builder);
        if (matcher2.find()) {
            openPolicyClickableSpan(builder, matcher2, 2);
        }

        // The span type is brand + 2, so telecom 1, mobile 2 and unicom 3 become types 3, 4 and 5,
        // which openPolicyClickableSpan maps to that carrier's URL from Config.
        if (3 == brand) {
            Pattern ttfProtocolPattern3 = Pattern.compile(PROTOCOL_UNICOM);
            Matcher matcher3 = ttfProtocolPattern3.matcher(builder);
            if (matcher3.find()) {
                openPolicyClickableSpan(builder, matcher3, brand + 2);
            }
        }
        if (2 == brand) {
            Pattern ttfProtocolPattern3 = Pattern.compile(PROTOCOL_CMOBILE);
            Matcher matcher3 = ttfProtocolPattern3.matcher(builder);
            if (matcher3.find()) {
                openPolicyClickableSpan(builder, matcher3, brand + 2);
            }
        }
        if (1 == brand) {
            Pattern ttfProtocolPattern3 = Pattern.compile(PROTOCOL_TELECOM);
            Matcher matcher3 = ttfProtocolPattern3.matcher(builder);
            if (matcher3.find()) {
                openPolicyClickableSpan(builder, matcher3, brand + 2);
            }
        }
        mTvUserProtocol.setText(builder);
        // Without LinkMovementMethod, ClickableSpan taps in a TextView are not delivered to
        // onClick.
        mTvUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openPolicyClickableSpan(SpannableStringBuilder clickableHtmlBuilder, final Matcher matcher, int type) {
        Logger.en("LoginGateWayFragment", "[openPolicyClickableSpan]" + type);
        // No span is added while the activity is missing or inactive, so that link stays as plain
        // text.
        if (getIMActivity() == null || !AndroidUtil.isActive(getIMActivity())) {
            return;
        }
        int start = matcher.start();
        int end = matcher.end();
        String title = "";
        String webUrl = "";
        if (type == 1) {
            title = "《使用协议》";
            webUrl = "https://links.example/terms-of-use";
        } else if (type == 2) {
            title = "《登录政策》";
            webUrl = "https://links.example/login-policy";
        } else if (type == 3) {
            title = PROTOCOL_TELECOM;
            webUrl = Config.CHINA_TELECOM_AUTHEN_PROTOCOL;
        } else if (type == 4) {
            title = PROTOCOL_CMOBILE;
            webUrl = Config.CHINA_MOBILE_AUTHEN_PROTOCOL;
        } else if (type == 5) {
            title = PROTOCOL_UNICOM;
            webUrl = Config.CHINA_UNICOM_AUTHEN_PROTOCOL;
        }
        // An unknown type, or an empty URL constant from Config, leaves the matched text without a
        // link.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(webUrl)) {
            return;
        }

        final String finalWebUrl = webUrl;
        // The span covers the matched title from start to end and opens the URL in the system
        // browser. updateDrawState shows it in red without an underline.
        clickableHtmlBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                OpenSystemBrowserUtils.openSystemBrowser(getIMActivity(), finalWebUrl);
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
        super.onClick(v);
        // The fast-click guard drops rapid repeated taps before any login or navigation starts.
        if (AndroidUtil.isFastClick()) return;
        if (!checkActivity()) return;
        if (v.getId() == R.id.login_gateway) {
            // Shows the agreement toast and stops when the box is unticked.
            if (!isProtocolCheck()) return;
            doGateWayLogin();
        } else if (v.getId() == R.id.login_by_phone) {
            switchFragment(2);
            new ActionTrace.Builder(pageInfo())
                    .with(
                            "login",
                            "quick_login_code_click",
                            "click"
                    )
                    .trace();
        } else if (v.getId() == R.id.login_by_visitor) {
            //游客登录
            LoginHelper.toSimpleHome();
            // Finishes the login activity once the visitor home has been opened, so back does not
            // return here.
            getIMActivity().finish();
            new ActionTrace.Builder(pageInfo())
                    .with(
                            "login",
                            "quick_nologin_click",
                            "click"
                    )
                    .trace();
        }
    }

    /**
     * Assumes the host is a SimpleLoginActivity; index 2 is the screen both the prefetch fallback
     * and the other-login button open.
     */
    private void switchFragment(int index) {
        ((SimpleLoginActivity) getIMActivity()).switchToFragment(index, false);
    }

    private void doGateWayLogin() {
        Logger.d("LoginGateWayFragment", "doGateWayLogin");
        if (!checkActivity()) return;
        //免密登录
        new ActionTrace.Builder(pageInfo())
                .with(
                        "login",
                        "quick_login_click",
                        "click"
                )
                .trace();
        // Puts the host into its busy state for the whole request; each failure path below turns
        // it off again.
        if (getIMActivity() instanceof RxActivity) {
            ((RxActivity) getIMActivity()).setOnBusy(true);
        }


        mGatewayLoginPresenter = new GatewayLoginPresenter(getIMActivity());
        mGatewayLoginPresenter.attach(getIMActivity());
        //SDK先预取号判断是否可以获取用户手机号
        LoginClient.prefetchPhoneInfo(bean -> {
            /**
             * 预取号失败如何处理：客户端可以用直接跳转短信登录兜底
             * --比如不需要密码登录的场景可以直接跳转短信登录
             */
            if (bean == null || TextUtils.isEmpty(bean.getPhone())) {
                Logger.e("LoginGateWayFragment", "预取号失败 " + (bean != null ? bean.getCode() : null));
                if (getIMActivity() == null) return;
                // Busy is cleared and the fallback switch is made on the UI thread, because the
                // callback thread is not fixed here.
                getIMActivity().runOnUiThread(() -> {
                    if (checkActivity() && getIMActivity() instanceof RxActivity) {
                        ((RxActivity) getIMActivity()).setOnBusy(false);
                    }
                    jumpPhoneLogin(200);
                });

                return;

            }

            // Trades the prefetch bean for session data; code 0 counts as success and any other
            // code shows a retry toast.
            LoginClient.fetchPhoneInfo(bean, new LoginClient.IGatewayCallBack() {
                @Override
                public void onGatewayCallBack(GatewayInfoBean gatewayInfoBean) {
                    if (getIMActivity() == null) return;
                    getIMActivity().runOnUiThread(() -> {
                        if (!checkActivity()) return;
                        if (checkActivity() && gatewayInfoBean.getCode() == 0) {

                            Logger.d("LoginGateWayFragment", "登录");
                            // The checkbox can change while the request is in flight, so the
                            // agreement is checked again before the session is used.
                            if (!isProtocolCheck() && getIMActivity() != null) {
                                ((RxActivity) getIMActivity()).setOnBusy(false);
                                return;
                            }
                            // Hands the session id, data and the prefetched operator to the
                            // presenter, which carries out the login.
                            mGatewayLoginPresenter.gatewayLogin(gatewayInfoBean.getSessionId(), gatewayInfoBean.getData(), bean.getOperator());

                        } else {
                            if (checkActivity()) {
                                if (getIMActivity() instanceof RxActivity) {
                                    ((RxActivity) getIMActivity()).setOnBusy(false);
                                }
                                IMCustomToast.show(getIMActivity(), "登录失败,请重试");
                            }
                            Logger.d("LoginGateWayFragment", "登录失败" + gatewayInfoBean.getCode());
                        }
                    });
                }
            });
        });

    }

    /**
     * Guards every async or delayed path: the fragment must be added, and the activity must exist
     * and be neither finishing nor destroyed.
     */
    private boolean checkActivity() {
        return getIMActivity() != null
                && isAdded()
                && !getIMActivity().isFinishing()
                && !getIMActivity().isDestroyed();
    }

    public boolean isProtocolCheck() {
        // Returns false and shows a toast when the checkbox is unticked or has not been bound yet.
        if (mProtocolCheckBox != null && mProtocolCheckBox.isChecked()) {
            return true;
        }
        IMCustomToast.show(getIMActivity(), "登录前请先阅读并同意相关协议");
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so it stops working with the destroyed screen; it is null if
        // login was never tapped.
        if (mGatewayLoginPresenter != null) {
            mGatewayLoginPresenter.detach();
            mGatewayLoginPresenter = null;
        }
    }
}

/*
 * Drives a one-tap login screen: on creation it asks the login SDK, from a network thread, for the
 * device's prefetched phone number, shows it with a +86 prefix, and builds a consent line whose
 * bracketed terms become clickable links, adding a carrier term once the operator code arrives.
 * The login button only proceeds when the consent box is ticked; it prefetches again, exchanges
 * that result for a session id and data, and hands those with the operator to
 * GatewayLoginPresenter. Whenever no number comes back, the host LoginActivity is switched to page
 * 2 after 200 ms. The host RxActivity's busy flag is set before each request and cleared on the
 * failure paths, and each callback rechecks checkActivity because the fragment may be gone by
 * then.
 */
package com.dortefen.client_framework.user.login.view;

import android.app.Activity;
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

import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client.framework.protoconfig.constant.config.Config;
import com.dortefen.client_core.executor.AppExecutors;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.AndroidUtil;
import com.dortefen.client_framework.R;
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

public class LoginGateWayFragment extends RxFragment {
    /**
     * Holds the formatted number; while its text is empty, initLoginBtnBg keeps the login button
     * dimmed.
     */
    private TextView mUserPhone;
    private Button mLoginBtn;
    private Button mVisitorLoginBtn;
    private Button mSwitchPhoneBtn;

    private TextView mTvUserProtocol;
    private TextView mLoginGetewayTip;
    private CheckBox mProtocolCheckBox;

    /**
     * Carrier term titles. Each is appended to the consent text and also compiled as a pattern to
     * find its span, so both uses rely on the same string.
     */
    private String PROTOCOL_CMOBILE = "《中国移动认证服务条款》";
    private String PROTOCOL_UNICOM = "《中国联通认证服务条款》";
    private String PROTOCOL_TELECOM = "《中国电信认证服务条款》";
    /**
     * Consent text currently shown. initData resets it to PROTOCOL, and addBrandProtocol appends
     * at most one carrier term per call.
     */
    private String PROTOCOL_TITLE = "";
    private String PROTOCOL = "我已阅读并同意《使用协议》和《登录政策》";

    /**
     * Created for each login attempt in doGateWayLogin and detached in onDestroy.
     */
    private GatewayLoginPresenter mGatewayLoginPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        StatusBarUtil.StatusBarLightMode(getIMActivity(), true);
        // The privacy flag is set when the fragment is created, before any view or consent tick
        // exists.
        LoginHelper.setPrivacyGranted(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_geteway_layout, container, false);
        mUserPhone = view.findViewById(R.id.user_phone_text);
        mLoginBtn = view.findViewById(R.id.login_gateway);
        mVisitorLoginBtn = view.findViewById(R.id.login_by_visitor);
        mSwitchPhoneBtn = view.findViewById(R.id.login_by_phone);

        mTvUserProtocol = view.findViewById(R.id.tv_protocol_title);
        mLoginGetewayTip = view.findViewById(R.id.login_geteway_tip);
        mProtocolCheckBox = view.findViewById(R.id.cb_protocol_agree);
        // The button color is re-evaluated on every toggle. The null check stops it from reading
        // resources after the host activity is gone.
        mProtocolCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(getIMActivity() == null){
                return;
            }

            initLoginBtnBg();
            // Only ticking the box is traced, not unticking it.
            if(isChecked){
                new ActionTrace.Builder(pageInfo())
                        .with("login", "quick_login_user_click", "click")
                        .trace();
            }
        });

        mLoginBtn.setOnClickListener(this);
        mVisitorLoginBtn.setOnClickListener(this);
        mSwitchPhoneBtn.setOnClickListener(this);

        initLoginBtnBg();
        // initData must run before getGatewayData, because it resets PROTOCOL_TITLE and the
        // prefetch callback later extends it with the carrier term.
        initData();

        getGatewayData();

        new ActionTrace.Builder(pageInfo())
                .with("login", "quick_login_show", "pageshow")
                .trace();
        return view;
    }

    private void initData(){
        PROTOCOL_TITLE = PROTOCOL;

        // -1 matches no operator code, so only the two base links are built at first.
        addBrandProtocol(-1);
        // The tip is shown only when LoginHelper reports no earlier successful login.
        if(!LoginHelper.getLoginSuccess()){
            mLoginGetewayTip.setVisibility(View.VISIBLE);
        }
    }

    private void getGatewayData(){
        if(!checkActivity()){
            return;
        }

        ((RxActivity)getIMActivity()).setOnBusy(true);

        // The SDK prefetch is started from the network executor. Its callback thread is not
        // assumed, so view updates are posted through runOnUiThread.
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                Logger.d("LoginGateWayFragment", "prefetchPhone-start:");
                LoginClient.prefetchPhoneInfo(new LoginClient.IGatewayCallBack() {
                    @Override
                    public void onGatewayCallBack(GatewayInfoBean bean) {
                        Log.d("LoginGateWayFragment", "prefetchPhone:"+(bean == null ? "null" : bean.getCode()));
                        if(!checkActivity()){
                            return;
                        }

                        ((RxActivity)getIMActivity()).setOnBusy(false);
                        if(getIMActivity() == null || mUserPhone == null){
                            return;
                        }

                        getIMActivity().runOnUiThread(()->{
                            // A null bean or an empty number means one-tap login is unavailable;
                            // after 200 ms the host switches to page 2, the same page the phone
                            // button opens.
                            if(bean == null || TextUtils.isEmpty(bean.getPhone())){
                                jumpPhoneLogin(200);
                                return;
                            }

                            showGateWayPhone(bean.getPhone());
                            // The operator code selects the carrier term. The color is then
                            // refreshed because the number field is no longer empty.
                            addBrandProtocol(bean.getOperator());
                            initLoginBtnBg();
                        });
                    }
                });
            }
        });
    }

    private void initLoginBtnBg(){
        // The text is dimmed to 50% white when the box is unticked or no number is shown. The
        // button stays clickable, so onClick enforces consent separately through isProtocolCheck.
        if(!mProtocolCheckBox.isChecked() || TextUtils.isEmpty(mUserPhone.getText().toString())){
            mLoginBtn.setTextColor(getIMActivity().getResources().getColor(R.color.white_FFFFFF_trans_50));
        }else{
            mLoginBtn.setTextColor(getIMActivity().getResources().getColor(R.color.white_text));
        }
    }

    private void jumpPhoneLogin(long delayMillion){
        // Posting on a view runs the switch on the UI thread after the delay. checkActivity is
        // rechecked because the fragment may have been removed while waiting.
        mUserPhone.postDelayed(() -> {
            if (!checkActivity()) return;
            switchFragment(2);
        }, delayMillion);
    }

    private void showGateWayPhone(String num){
        Logger.d("LoginGateWayFragment", "phone num is:"+num);

        // For example, num "123" is shown as "+86 123".
        String numLoginTxt = String.format("+86 %s", num);

        if(mUserPhone != null){
            mUserPhone.setText(numLoginTxt);
        }
    }

    private void addBrandProtocol(int brand){
        Logger.en("LoginGateWayFragment", "[addBrandProtocol]"+brand);

        String temp = "";
        // Operator codes 3, 2 and 1 map to PROTOCOL_UNICOM, PROTOCOL_CMOBILE and PROTOCOL_TELECOM.
        // Any other value leaves temp empty and the title unchanged.
        if(3 == brand){
            temp = PROTOCOL_UNICOM;
        }else if(2 == brand){
            temp = PROTOCOL_CMOBILE;
        }else if(1 == brand){
            temp = PROTOCOL_TELECOM;
        }

        if(!TextUtils.isEmpty(temp)){
            PROTOCOL_TITLE += "及 "+temp;
        }

        setProtocolTitle(brand);
    }

    /**
     * Rebuilds the spannable from PROTOCOL_TITLE and puts a span on the first match of each known
     * term. Link codes 1 and 2 are the base terms, and a carrier term uses 2+brand: brand 3 gives
     * 5, which openPolicyClickableSpan maps back to PROTOCOL_UNICOM and its Config URL.
     */
    private void setProtocolTitle(int brand){
        Logger.en("LoginGateWayFragment", "[setProtocolTitle]"+brand);
        SpannableStringBuilder htmlBuilder = new SpannableStringBuilder(PROTOCOL_TITLE);

        Pattern ppp = Pattern.compile("《使用协议》");
        Matcher matcher = ppp.matcher(htmlBuilder);
        int linkPostion = 1;
        if (matcher.find()) {
            openPolicyClickableSpan(htmlBuilder,matcher, linkPostion);
        }

        Pattern pp = Pattern.compile("《登录政策》");
        Matcher match = pp.matcher(htmlBuilder);
        linkPostion = 2;
        if (match.find()) {
            openPolicyClickableSpan(htmlBuilder,match, linkPostion);
        }

        // The brand checks exclude each other, so at most one carrier span is added. The
        // brand-to-code mapping here must agree with the branches in openPolicyClickableSpan.
        if(3 == brand){
            Pattern qqq = Pattern.compile(PROTOCOL_UNICOM);
            Matcher matchUnion = qqq.matcher(htmlBuilder);
            linkPostion = 2+brand;
            if (matchUnion.find()) {
                openPolicyClickableSpan(htmlBuilder,matchUnion, linkPostion);
            }
        }

        if(2 == brand){
            Pattern qqq = Pattern.compile(PROTOCOL_CMOBILE);
            Matcher matchCMobile = qqq.matcher(htmlBuilder);
            linkPostion = 2+brand;
            if (matchCMobile.find()) {
                openPolicyClickableSpan(htmlBuilder,matchCMobile, linkPostion);
            }
        }

        if(1 == brand){
            Pattern qqq = Pattern.compile(PROTOCOL_TELECOM);
            Matcher matchTele = qqq.matcher(htmlBuilder);
            linkPostion = 2+brand;
            if (matchTele.find()) {
                openPolicyClickableSpan(htmlBuilder,matchTele, linkPostion);
            }
        }

        // Without the movement method set below, the spans would be drawn but would not receive
        // taps.
        mTvUserProtocol.setText(htmlBuilder);
        //设置部分文字点击事件
        mTvUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openPolicyClickableSpan(final SpannableStringBuilder clickableHtmlBuilder, final Matcher matcher,
                                         final int linkPostion) {
        Logger.en("LoginGateWayFragment", "[openPolicyClickableSpan]"+linkPostion);
        // While the host is inactive, no span is added and that term stays plain text.
        if (getIMActivity() == null || !AndroidUtil.isActive(getIMActivity())) {
            return;
        }
        final int start = matcher.start();
        final int end = matcher.end();
        String protocolTitle = "";
        String protocolUrl = "";
        if (linkPostion == 1) {
            protocolTitle = "《使用协议》";
            protocolUrl = "https://terms.example/service";
        } else if (linkPostion == 2) {
            protocolTitle = "《登录政策》";
            protocolUrl = "https://terms.example/login-policy";
        } else if(linkPostion == 3){
            protocolTitle = PROTOCOL_TELECOM;
            protocolUrl = Config.CHINA_TELECOM_AUTHEN_PROTOCOL;
        } else if(linkPostion == 4){
            protocolTitle = PROTOCOL_CMOBILE;
            protocolUrl = Config.CHINA_MOBILE_AUTHEN_PROTOCOL;
        } else if(linkPostion == 5){
            protocolTitle = PROTOCOL_UNICOM;
            protocolUrl = Config.CHINA_UNICOM_AUTHEN_PROTOCOL;
        }

        // An unknown link code leaves the title empty and adds no span. An empty Config URL has
        // the same effect.
        if (TextUtils.isEmpty(protocolTitle) || TextUtils.isEmpty(protocolUrl)) {
            return;
        }

        final String webUrl = protocolUrl;
        // The URL is captured when the span is built. A tap opens it in the system browser using
        // whatever activity is attached at tap time.
        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                OpenSystemBrowserUtils.openSystemBrowser(getIMActivity(), webUrl);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Links are drawn in red with no underline and no shadow.
                ds.setColor(Color.parseColor("#FF3131"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        // EXCLUSIVE_INCLUSIVE means text inserted right after the term would join the link, but
        // text inserted before it would not.
        clickableHtmlBuilder.setSpan(protocolSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Rapid repeat taps are dropped before any other check.
        if (AndroidUtil.isFastClick()) {
            return;
        }

        if(!checkActivity()){
            return;
        }

        if(v.getId() == R.id.login_gateway){
            // If the box is unticked, isProtocolCheck has already shown a consent toast and no
            // request starts.
            if(!isProtocolCheck()){
                return;
            }

            doGateWayLogin();
            return;
        }

        if(v.getId() == R.id.login_by_phone){
            switchFragment(2);
            new ActionTrace.Builder(pageInfo())
                    .with("login", "quick_login_code_click", "click")
                    .trace();
            return;
        }

        if(v.getId() == R.id.login_by_visitor){
            // Visitor entry leaves through LoginHelper.toSimpleHome and then finishes the host.
            LoginHelper.toSimpleHome();
            getIMActivity().finish();
            new ActionTrace.Builder(pageInfo())
                    .with("login", "quick_nologin_click", "click")
                    .trace();
            return;
        }
    }

    /**
     * Requires the host to be LoginActivity, because the cast fails otherwise.
     */
    private void switchFragment(int fragmentPos){
        ((LoginActivity)getIMActivity()).switchToFragment(fragmentPos, false);
    }

    private void doGateWayLogin(){
        final String TAG = "LoginGateWayFragment";
        Logger.d(TAG, "doGateWayLogin");
        if(!checkActivity()){
            return;
        }

        new ActionTrace.Builder(pageInfo())
                .with("login", "quick_login_click", "click")
                .trace();

        if(getIMActivity() instanceof RxActivity){
            ((RxActivity)getIMActivity()).setOnBusy(true);
        }

        final String QUICK_ERROR_MSG = "登录失败,请重试";

        // Created and attached before the SDK calls, so it already exists when the fetch result
        // arrives.
        mGatewayLoginPresenter = new GatewayLoginPresenter(getIMActivity());
        mGatewayLoginPresenter.attach(getIMActivity());

        // Prefetches again and passes this fresh bean to fetchPhoneInfo. On failure it clears busy
        // and falls back to phone login, as getGatewayData does.
        LoginClient.prefetchPhoneInfo(bean -> {
            if(bean == null || TextUtils.isEmpty(bean.getPhone())){
                Logger.e(TAG, "预取号失败 "+(bean == null ? "null" : bean.getCode()));
                Activity activity = getIMActivity();
                if(activity == null){
                    return;
                }
                activity.runOnUiThread(()->{
                    if(checkActivity() && getIMActivity() instanceof RxActivity){
                        ((RxActivity)getIMActivity()).setOnBusy(false);
                    }

                    jumpPhoneLogin(200);
                });
                return;
            }

            // Exchanges the prefetched bean for a result code, session id and data. Only code 0
            // goes on to the presenter.
            LoginClient.fetchPhoneInfo(bean, gatewayInfoBean -> {
                Activity activity = getIMActivity();
                if(activity == null){
                    return;
                }
                activity.runOnUiThread(() -> {
                    if(!checkActivity()){
                        return;
                    }
                    if (checkActivity() && gatewayInfoBean.getCode() == 0) {
                        Logger.d(TAG, "登录" + gatewayInfoBean.getSessionId() + "=========" + gatewayInfoBean.getData());
                        // Consent is checked again because the box may have been unticked while
                        // the requests ran. In that case busy is cleared and nothing is sent.
                        if(!isProtocolCheck() && getIMActivity() != null){
                            ((RxActivity)getIMActivity()).setOnBusy(false);
                            return;
                        }

                        // The operator comes from the prefetch bean, not from the fetch result.
                        mGatewayLoginPresenter.gatewayLogin(gatewayInfoBean.getSessionId(), gatewayInfoBean.getData(), bean.getOperator());
                    } else {
                        if (checkActivity()) {
                            if(getIMActivity() instanceof RxActivity){
                                ((RxActivity) getIMActivity()).setOnBusy(false);
                            }
                            // A generic retry toast is shown to the user; the failing code and
                            // session are only written to the log.
                            IMCustomToast.show(getIMActivity(), QUICK_ERROR_MSG);
                        }
                        Logger.d(TAG, "登录失败" + gatewayInfoBean.getCode() + "-------" + gatewayInfoBean.getSessionId() + "=========" + gatewayInfoBean.getData());
                    }
                });
            });
        });
    }

    /**
     * True only while the host exists, the fragment is attached, and the host is neither finishing
     * nor destroyed. The async callbacks above check it before touching views.
     */
    private boolean checkActivity() {
        return getIMActivity() != null && isAdded() && !getIMActivity().isFinishing() && !getIMActivity().isDestroyed();
    }

    /**
     * Shows a consent toast whenever it returns false, including when the checkbox is still null
     * before onCreateView.
     */
    public boolean isProtocolCheck() {
        if (mProtocolCheckBox != null && mProtocolCheckBox.isChecked()) {
            return true;
        }
        IMCustomToast.show(getIMActivity(), "登录前请先阅读并同意相关协议");
        return false;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // Detaching here stops the presenter from being held after the fragment is destroyed.
        // Nulling it makes a repeat call harmless.
        if(mGatewayLoginPresenter != null){
            mGatewayLoginPresenter.detach();
            mGatewayLoginPresenter = null;
        }
    }

}

/*
 * The settings screen. It wires rows for feedback, rating, password reset, identity switch and
 * about-us, plus a logout button and a push toggle, and handles all of them in one id-based
 * onClick. onCreate must run initView before initListener and initData, since both use the
 * looked-up views. Logout and identity switch go through two-button dialogs whose listener classes
 * do the work. The push toggle shows a progress dialog and flips the state 1.5 s later in
 * MessageSettingRunnable. The EventBus registration made in onCreate is released in onDestroy, and
 * a login-success event finishes the screen.
 */
package com.midavik.android.m.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.b.me.XGBrocastReceiver;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.event.PostEventManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.newlogin.NewForgetPasswordActivity;
import com.midavik.android.m.newlogin.NewLoginInstance;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置页
 * 更改密码、关于我们
 */
public class SettingActivity extends NewActionBarActivity implements View.OnClickListener {
    /** 反馈 */
    private RelativeLayout setting_lv_feedback;
    /** 评分 */
    private RelativeLayout setting_lv_score;
    /** 更改密码 */
    private RelativeLayout setting_lv_forgetPassword;

    /** 切换身份 */
    private RelativeLayout setting_lv_changeStatus;

    /** 关于我们 */
    private RelativeLayout setting_lv_aboutus;

    /** 退出按钮 */
    private Button setting_btn_exitLogin;
    /**
     * Created in initData; onDestroy calls its onDestory, so initData must have run before the
     * activity is destroyed.
     */
    public XGBrocastReceiver xgBrocastReceiver;
    /**
     * Package-private so MessageSettingRunnable can set its background after the push state
     * changes.
     */
    CheckBox setting_checkbox_messageSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
        initData();
        // Registered last, once the views exist, because a delivered LoginSuccessEvent touches
        // setting_btn_exitLogin.
        registerEventBus();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RNULL;
    }

    @Override
    protected int getTitleResId() {
        return R.string.me_setting;
    }

    @Override
    protected int getEditResId() {
        // 0 is returned here, with the style LARROW_MTEXT_RNULL.
        return 0;
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread because it changes view visibility. Only a success flag acts,
     * and it closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEventBus(EventManager.LoginSuccessEvent event) {
        if (event.isLoginSuccess) {
            setting_btn_exitLogin.setVisibility(View.VISIBLE);
            finish();
        }
    }
    @Override
    protected void onResume() {
        // Logs a "show" event each time the screen comes to the front, not only on first creation.
        LegoUtil.writeClientLog("myaccount", "show");
        //设置登录页点击事件入口
        NewLoginInstance.getNewLoginInstance().setShowLogin(NewLoginInstance.ShowForgetPassword.JOBSETTINGACTIVITY);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /** 初始化布局文件中的组件 */
    private void initView() {
        // Each cast assumes the layout's view type. A wrong type fails here with
        // ClassCastException.
        setting_lv_feedback = (RelativeLayout) findViewById(R.id.setting_lv_feedback);
        setting_lv_score = (RelativeLayout) findViewById(R.id.setting_lv_score);
        setting_lv_forgetPassword = (RelativeLayout) findViewById(R.id.setting_lv_forgetPassword);
        setting_lv_changeStatus = (RelativeLayout) findViewById(R.id.setting_lv_changeStatus);
        setting_lv_aboutus = (RelativeLayout) findViewById(R.id.setting_lv_aboutus);
        setting_btn_exitLogin = (Button) findViewById(R.id.setting_btn_exitLogin);
        setting_checkbox_messageSetting = (CheckBox) findViewById(R.id.setting_checkbox_c_messageSetting);
    }

    /** 初始化监听器 */
    private void initListener() {
        setting_lv_feedback.setOnClickListener(this);
        setting_lv_score.setOnClickListener(this);
        setting_lv_forgetPassword.setOnClickListener(this);
        setting_lv_changeStatus.setOnClickListener(this);
        setting_lv_aboutus.setOnClickListener(this);
        setting_btn_exitLogin.setOnClickListener(this);
        setting_checkbox_messageSetting.setOnClickListener(this);
    }

    /** 初始化数据*/
    private void initData() {
        xgBrocastReceiver=new XGBrocastReceiver();
        // INVISIBLE, not GONE, keeps the button's space in the layout when no user is logged in.
        if (UserInstance.getUserInstance().isCLogin()) {
            setting_btn_exitLogin.setVisibility(View.VISIBLE);
        } else {
            setting_btn_exitLogin.setVisibility(View.INVISIBLE);
        }
        // The toggle's look comes from the saved push state, not from the CheckBox's checked flag.
        if(SPUtil.getXGCheckState()) {
            setting_checkbox_messageSetting.setBackgroundResource(R.drawable.setting_tabup);
        } else
            setting_checkbox_messageSetting.setBackgroundResource(R.drawable.setting_taboff);
    }

    @Override
    public void pbiCreate(Activity act) {
        // Registers six views under the C_SETTING page, each with its own PBI constant. The push
        // toggle has no entry.
        PBIManager pbiManager = new PBIManager(act, PBIConstant.C_SETTING);
        pbiManager.put(new PBIPointer(R.id.setting_lv_feedback).putPBI(PBIConstant.C_SETTING_FEED_BACK));
        pbiManager.put(new PBIPointer(R.id.setting_lv_score).putPBI(PBIConstant.C_SETTING_EVALUATE));
        pbiManager.put(new PBIPointer(R.id.setting_lv_forgetPassword).putPBI(PBIConstant.C_SETTING_FIND_PSW));
        pbiManager.put(new PBIPointer(R.id.setting_lv_changeStatus).putPBI(PBIConstant.C_SETTING_FIND_PEOPLE));
        pbiManager.put(new PBIPointer(R.id.setting_lv_aboutus).putPBI(PBIConstant.C_SETTING_ABOUT_US));
        pbiManager.put(new PBIPointer(R.id.setting_btn_exitLogin).putPBI(PBIConstant.C_SETTING_LOGIN_OUT));
    }

    /** 点击事件 */
    @Override
    @Instrumented
    public void onClick(View v) {
        // Tracing starts before dispatch, and onClickEventExit is the final call after
        // super.onClick.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.setting_lv_feedback://意见反馈
                LegoUtil.writeClientLog("myaccount", "suggestion");
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.setting_lv_score://评分
                LegoUtil.writeClientLog("myaccount", "value");
                startActivity(new Intent(this, ScoreActivity.class));
                break;
            case R.id.setting_lv_forgetPassword://修改密码
                LegoUtil.writeClientLog("myaccount", "findpassword");
                startSettingActivity();
                break;
            case R.id.setting_lv_changeStatus://切换身份
                startCMainActivity();
                break;
            case R.id.setting_lv_aboutus://关于我们
                LegoUtil.writeClientLog("myaccount", "about");
                startAboutUsActivity();
                break;
            case R.id.setting_btn_exitLogin://退出登录
                LegoUtil.writeClientLog("myaccount", "login");
                // The dialog gets fresh listener objects on each click, and the confirm one does
                // the actual logout.
                DialogUtil.showTwoButtonDialog(this, "确认退出登录？", "取消", "确认",
                        new ExitLoginCancelListener(this), new ExitLoginConfirmListener(this));
                break;
            case R.id.setting_checkbox_c_messageSetting://消息推送
                LegoUtil.writeClientLog("myaccount", "msgoffon");
                // Log first, then the delayed toggle, so the click is recorded even though the
                // switch changes later.
                isClose();
                break;
            default:
                break;
        }
        // The base class also gets every click, after the case-specific handling above.
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    /** 弹出切换身份确认框 */
    private void startCMainActivity() {
        // Confirm clears the login and opens MainActivity, while cancel only logs.
        DialogUtil.showTwoButtonDialog(this, "确认切换身份？", "取 消", "确 认", new SwitchIdentityCancelListener(this
        ), new SwitchIdentityConfirmListener(this));
    }

    /** 开启忘记密码页 */
    private void startSettingActivity() {
        Intent intent = new Intent(this, NewForgetPasswordActivity.class);
        startActivity(intent);
    }

    /** 开启关于我们页 */
    private void startAboutUsActivity() {
        Intent intent = new Intent(this, AboutUsActivity.class);
        startActivity(intent);
    }

    /** 延迟切换消息推送开关状态*/
    private void isClose() {
        // The progress dialog stays up until MessageSettingRunnable closes it, 1500 ms later.
        DialogUtil.showProgress(this);
        // Created in onClick on the UI thread, so it posts to the main looper and the runnable may
        // touch views.
        Handler handler=new Handler();
        handler.postDelayed(new MessageSettingRunnable(this),1500);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base onDestroy so no event reaches this activity after teardown.
        EventBus.getDefault().unregister(this);
        xgBrocastReceiver.onDestory();
        super.onDestroy();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        if (intent != null) {
            String tag = intent.getStringExtra("tag");
            // Only the tag "4" counts; isEmpty guards the equals call against a null extra.
            if (!TextUtils.isEmpty(tag) && tag.equals("4")) {
                setting_btn_exitLogin.setVisibility(View.VISIBLE);
                //给首页发送登录成功的消息
                PostEventManager.postLoginSuccessEvent();
            }
        }
        super.onNewIntent(intent);
    }
}

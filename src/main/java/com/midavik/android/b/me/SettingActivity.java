/*
 * Recruiter settings: a push switch, an automatic-chat switch, a customer-service call, an
 * identity switch and logout. The push switch's background comes from SPUtil. The auto-chat box
 * mirrors UserInstance.autoTalkFlag through showAutoTalk, which SettingPersenter's success and
 * failure callbacks both call, so the box ends each request matching the stored flag. The call,
 * identity and logout rows each open a two-button confirm dialog whose listeners carry out the
 * action.
 */
package com.midavik.android.b.me;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;

/**
 * 招聘端设置：消息推送开关、自动沟通开关、客服电话、切换身份、退出登录
 */
public class SettingActivity extends NewActionBarActivity implements SettingView {

    CheckBox setting_checkbox_messageSetting;
    private CheckBox autoTalkCheckBox;
    private SettingPersenter settingPersenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingPersenter = new SettingPersenter(this);
        setting_checkbox_messageSetting = (CheckBox) findViewById(R.id.setting_checkbox_messageSetting);
        autoTalkCheckBox = (CheckBox) findViewById(R.id.setting_checkbox_autotalk);
        // Only the background reflects the push state here. The CheckBox's own checked state is
        // not set.
        setting_checkbox_messageSetting.setBackgroundResource(SPUtil.getXGCheckState() ? R.drawable.setting_tabup : R.drawable.setting_taboff);
        showAutoTalk();

        setting_checkbox_messageSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showProgress(SettingActivity.this);
                // The push change runs in a Runnable posted to this thread's Handler, so it starts
                // after this click handler has returned.
                new Handler().post(new SettingPushStateRunnable(SettingActivity.this));
            }
        });
        autoTalkCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showProgress(SettingActivity.this);
                // A progress dialog covers the request, and the result comes back through
                // settingSuccess or settingFailure.
                settingPersenter.settingRequestIm();
            }
        });
        findViewById(R.id.setting_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showTwoButtonDialog(SettingActivity.this, getString(R.string.b_setting_call_tip), getString(R.string.b_cancel),
                        getString(R.string.b_setting_call), new SettingNoOpClickListener(SettingActivity.this), new SettingCallClickListener(SettingActivity.this));
            }
        });
        findViewById(R.id.setting_change_identity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showTwoButtonDialog(SettingActivity.this, getString(R.string.b_login_change), getString(R.string.b_cancel),
                        getString(R.string.b_ok), new SettingCancelClickListener(SettingActivity.this), new SettingConfirmClickListener(SettingActivity.this));
            }
        });
        findViewById(R.id.setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showTwoButtonDialog(SettingActivity.this, getString(R.string.b_setting_logout_tip), getString(R.string.b_cancel),
                        getString(R.string.b_ok), new SettingLoginOutCancelClickListener(SettingActivity.this), new SettingLoginOutOkClickListener(SettingActivity.this));
            }
        });
    }

    /**
     * A CheckBox flips its checked state on each click before onClick runs. Resetting it from
     * autoTalkFlag here undoes that flip unless the flag itself changed.
     */
    private void showAutoTalk() {
        boolean open = UserInstance.getUserInstance().autoTalkFlag;
        autoTalkCheckBox.setChecked(open);
        autoTalkCheckBox.setBackgroundResource(open ? R.drawable.setting_tabup : R.drawable.setting_taboff);
    }

    @Override
    public void settingSuccess() {
        showAutoTalk();
    }

    @Override
    public void settingFailure(String msg) {
        showAutoTalk();
        // The box is reset to the stored flag first, so a failed request leaves it showing the old
        // state. The message is shown after that.
        ToastUtil.showShortToast(msg);
    }

    @Override
    protected void onDestroy() {
        settingPersenter.onDestry();
        super.onDestroy();
    }

    @Override
    protected int getTitleResId() {
        return R.string.b_setting_title;
    }

    @Override
    protected int getEditResId() {
        return 0;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_b_setting;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RNULL;
    }
}

/*
 * Settings screen that wires a push toggle, an auto-talk toggle and several navigation rows, and
 * hands the auto-talk result back from a presenter through the SettingView callbacks. Each
 * toggle's look is a background drawable redrawn from stored state: SPUtil for push,
 * UserInstance.autoTalkFlag for the IM toggle. The logout button appears only for a logged-in
 * user, and a login event can reveal it later. The presenter is created in onCreate and released
 * in onDestroy.
 */
package com.midavik.android.m.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.b.me.SettingPersenter;
import com.midavik.android.b.me.SettingView;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.base.ActionBarAdapter;
import com.midavik.android.m.base.NewActionBarActivity;
import com.midavik.android.m.me.cv.PrivacySettingAcitity;
import com.midavik.android.m.newlogin.ChangePhoneNumberActivity;
import com.midavik.android.m.newlogin.NewForgetPasswordActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置：消息推送、主动沟通开关、修改手机号、隐私、改密码、反馈、关于、切换身份、退出登录
 */
public class MineSettingActivity extends NewActionBarActivity implements SettingView, View.OnClickListener {
    /**
     * Push-notification toggle; its on/off state is shown only through its background drawable,
     * not a checked state.
     */
    View settingCheckboxCMessageSetting;
    SettingPersenter settingPersenter;

    private View imRequestToggle;
    private View logoutBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any listener below is attached, so it exists by the time a click can
        // arrive.
        settingPersenter = new SettingPersenter(this);
        settingCheckboxCMessageSetting = findViewById(R.id.mine_setting_push_toggle);
        imRequestToggle = findViewById(R.id.mine_setting_im_toggle);
        logoutBtn = findViewById(R.id.mine_setting_logout);
        // A true stored push flag picks setting_tabup, false picks setting_taboff; the same pair
        // of drawables is used for the IM toggle.
        settingCheckboxCMessageSetting.setBackgroundResource(SPUtil.getXGCheckState() ? R.drawable.setting_tabup : R.drawable.setting_taboff);
        updateImToggle();
        settingCheckboxCMessageSetting.setOnClickListener(this);
        // The IM toggle, header, placeholder and logout each get their own listener object holding
        // this activity; the six rows below share onClick instead.
        imRequestToggle.setOnClickListener(new MineSettingImRequestClickListener(this));
        logoutBtn.setOnClickListener(new MineSettingLogoutClickListener(this));
        findViewById(R.id.mine_setting_header).setOnClickListener(new MineSettingBlankClickListener(this));
        findViewById(R.id.mine_setting_placeholder).setOnClickListener(new MineSettingPlaceholderClickListener(this));
        // Each id here needs a matching branch in onClick, otherwise its click does nothing.
        for (int id : new int[]{R.id.mine_setting_phone, R.id.mine_setting_privacy, R.id.mine_setting_password,
                R.id.mine_setting_feedback, R.id.mine_setting_about, R.id.mine_setting_switch_role}) {
            findViewById(id).setOnClickListener(this);
        }
        // GONE removes the button from layout unless a C-side login is active.
        logoutBtn.setVisibility(UserInstance.getUserInstance().isCLogin() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads autoTalkFlag on every call, so the toggle shows whatever value was last stored there.
     */
    private void updateImToggle() {
        imRequestToggle.setBackgroundResource(UserInstance.getUserInstance().autoTalkFlag ? R.drawable.setting_tabup : R.drawable.setting_taboff);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The progress dialog is shown first and the toggle work is posted to the view's queue, so
        // it runs on a later pass of the main thread.
        if (id == R.id.mine_setting_push_toggle) {
            DialogUtil.showProgress(this);
            v.post(new MineSettingPushToggleRunnable(this));
        } else if (id == R.id.mine_setting_phone) {
            startActivity(new Intent(this, ChangePhoneNumberActivity.class));
        } else if (id == R.id.mine_setting_privacy) {
            startActivity(new Intent(this, PrivacySettingAcitity.class));
        } else if (id == R.id.mine_setting_password) {
            startActivity(new Intent(this, NewForgetPasswordActivity.class));
        } else if (id == R.id.mine_setting_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (id == R.id.mine_setting_about) {
            startActivity(new Intent(this, AboutUsActivity.class));
        } else if (id == R.id.mine_setting_switch_role) {
            // Cancel and switch actions live in separate listener objects that hold this activity.
            DialogUtil.showTwoButtonDialog(this, getString(R.string.mine_setting_switch_message), "取消", "切换",
                    new MineSettingCancelClickListener(this), new MineSettingConfirmClickListener(this));
        }
    }

    @Override
    public void settingSuccess() {
        // Success only redraws the IM toggle from the user instance; the push toggle is not
        // touched here.
        updateImToggle();
    }

    @Override
    public void settingFailure(String msg) {
        // On failure the toggle keeps its previous drawable; only the message is shown.
        ToastUtil.showShortToast(this, msg);
    }

    /** 登录成功后显示退出按钮 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEventBus(EventManager.LoginSuccessEvent event) {
        // A false flag is ignored, so this never hides the button.
        if (event.isLoginSuccess) {
            logoutBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down.
        settingPersenter.onDestry();
        super.onDestroy();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_mine_setting;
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
        // 0 is never a valid Android resource id, so no edit resource is supplied.
        return 0;
    }
}

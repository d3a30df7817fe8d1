/*
 * Builds the settings screen: each row is wired to a click handler that opens another page, the
 * system app-details page, or a bottom dialog, and account-related rows are hidden in simple mode.
 * On creation a background upgrade check runs that can only reveal a "new version" badge, while
 * tapping the update row repeats the check and answers with a dialog or a toast. Privacy,
 * complaint, SDK-list and personal-information targets come from the serialized setting bean in
 * the launching intent, and a row whose entry or action is missing does nothing. A login-client
 * callback, registered in onCreate and unregistered in onDestroy, reacts to account deactivation
 * or data deletion by clearing the app's data three seconds later.
 */
package com.midavik.android.m.c.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midavik.android.m.R;
import com.midavik.android.m.c.home.beans.MineMainItemBean;
import com.midavik.android.m.c.home.beans.MineMainSettingBean;
import com.midavik.android.m.c.home.simple.YCSimpleMainActivity;
import com.midavik.android.m.common.dialog.BottomSingleDialog;
import com.midavik.android.m.common.upgrade.UpgradeBean;
import com.midavik.android.m.common.upgrade.UpgradeService;
import com.midavik.android.m.common.upgrade.UpgradeTask;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_framework.base.BaseBottomDialog;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.UserLoginListener;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.user.login.view.LoginActivity;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.app.PackageUtils;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.IOException;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SettingActivity extends RxActivity {

    private final static String TAG = "SettingActivity";

    /**
     * Assigned only in cancellationAction and released in Finish; the upgrade checks use
     * addSubscription instead.
     */
    private CompositeSubscription mCompositeSubscription;
    private IMHeadBar mHeadBar;
    private RelativeLayout mAccountLayout;
    private RelativeLayout mChatGreetLayout;
    private RelativeLayout mPrivacyLayout;
    private RelativeLayout mPermissionLayout;
    private RelativeLayout mReportLayout;
    private RelativeLayout mSDKListLayout;
    private RelativeLayout mPersonalInformationLayout;
    private RelativeLayout mAboutLayout;
    private RelativeLayout mUpdateLayout;
    private RelativeLayout mBackPrivacy;
    private TextView mBtnLogout;
    /**
     * Badge view shown when the startup check finds a newer version; it must be looked up before
     * initUpgrade's callback can run.
     */
    private View new_version;

    /**
     * May be null when the intent carries no "setting" extra; every handler that reads it checks
     * for null first, while toAbout forwards it unchanged.
     */
    private MineMainSettingBean mSettingBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mSettingBean = (MineMainSettingBean) getIntent().getSerializableExtra("setting");
        // initView runs before initUpgrade so that new_version is already assigned when the
        // upgrade result arrives.
        initView();
        new ActionTrace.Builder(pageInfo()).with("mine_set_page","setpage_show","pageshow").trace();

        initUpgrade();
        // Paired with the unregister in onDestroy so the callback stops receiving account results
        // once this activity is destroyed.
        LoginClient.register(simpleLoginCallback);
    }

    /**
     * Silent version check: it never shows a toast, and a failure is only logged, leaving the
     * badge hidden.
     */
    private void initUpgrade() {
        UpgradeTask upgradeTask = new UpgradeTask();
        addSubscription(upgradeTask.exeForObservable().subscribe(new Action1<UpgradeBean>() {
                    @Override
                    public void call(UpgradeBean upgradeBean) {
                        setOnBusy(false);
                        // A result counts only when the bean is non-null and has a non-empty
                        // download URL.
                        if (upgradeBean != null && !TextUtils.isEmpty(upgradeBean.downloadUrl)) {
                            int compare = PackageUtils.compareVersion(PackageUtils.getVersionName(),upgradeBean.targetVersion);
                            // Only a negative comparison of the installed version name against
                            // targetVersion shows the badge; zero or positive leaves it hidden.
                            if (compare < 0) {
                                new_version.setVisibility(View.VISIBLE);
                                new ActionTrace.Builder(pageInfo()).with("mine_set_page","updatenew_show","viewshow").trace();
                            }
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are logged only, so the badge simply stays hidden.
                        Logger.e(TAG,throwable.getMessage());
                    }
                }));
    }

    private void initView() {
        mHeadBar = (IMHeadBar) findViewById(R.id.header_bar);
        mAccountLayout = (RelativeLayout) findViewById(R.id.layout_account);
        mChatGreetLayout = (RelativeLayout) findViewById(R.id.layout_chat_greet_setting);
        mPrivacyLayout = (RelativeLayout) findViewById(R.id.layout_privacy);
        mPermissionLayout = (RelativeLayout) findViewById(R.id.layout_permission);
        mReportLayout = (RelativeLayout) findViewById(R.id.layout_report);
        mSDKListLayout = (RelativeLayout) findViewById(R.id.layout_sdk_list);
        mPersonalInformationLayout = (RelativeLayout) findViewById(R.id.layout_personal_information);
        mBackPrivacy = (RelativeLayout) findViewById(R.id.layout_back_privacy);
        mAboutLayout = (RelativeLayout) findViewById(R.id.layout_about);
        mUpdateLayout = (RelativeLayout) findViewById(R.id.layout_update);
        mBtnLogout = (TextView) findViewById(R.id.btn_logout);
        new_version = findViewById(R.id.new_version);

        // The activity is the listener for every row, and onClick picks the handler by view id.
        mAccountLayout.setOnClickListener(this);
        mChatGreetLayout.setOnClickListener(this);
        mPrivacyLayout.setOnClickListener(this);
        mPermissionLayout.setOnClickListener(this);
        mReportLayout.setOnClickListener(this);
        mSDKListLayout.setOnClickListener(this);
        mPersonalInformationLayout.setOnClickListener(this);
        mBackPrivacy.setOnClickListener(this);
        mAboutLayout.setOnClickListener(this);
        mUpdateLayout.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);

        // The back arrow records a trace before closing the screen.
        mHeadBar.setOnBackClickListener(v -> {
            new ActionTrace.Builder(pageInfo()).with("mine_set_page","back_click","click").trace();
            finish();
        });

        // Hides the account, greeting, privacy, report, privacy-withdrawal and logout entries plus
        // five divider lines; permission, SDK list, personal information, about and update stay
        // visible.
        if(LoginHelper.getSimpleModule()){//简易模式下隐藏账号相关入口

            findViewById(R.id.view_line1).setVisibility(View.GONE);
            findViewById(R.id.view_line2).setVisibility(View.GONE);
            findViewById(R.id.view_line3).setVisibility(View.GONE);
            findViewById(R.id.view_line4).setVisibility(View.GONE);
            findViewById(R.id.view_line7).setVisibility(View.GONE);
            mAccountLayout.setVisibility(View.GONE);
            mChatGreetLayout.setVisibility(View.GONE);
            mPrivacyLayout.setVisibility(View.GONE);
            mReportLayout.setVisibility(View.GONE);
            mBackPrivacy.setVisibility(View.GONE);
            mBtnLogout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        // The base class gets the click first; ids that match no branch are ignored.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.layout_account) {
            toAccount();
        } else if (id == R.id.layout_chat_greet_setting) {
            toGreetSetting();
        } else if (id == R.id.layout_privacy) {
            toPrivacy();
        } else if (id == R.id.layout_permission) {
            toPermissionSetting();
        } else if (id == R.id.layout_report) {
            toComplaintReport();
        } else if (id == R.id.layout_sdk_list) {
            toSdkList();
        } else if (id == R.id.layout_personal_information) {
            toPersonalInformation();
        } else if (id == R.id.layout_about) {
            toAbout();
        } else if (id == R.id.layout_update) {
            updateApp();
        } else if (id == R.id.btn_logout) {
            logout();
        } else if (id == R.id.layout_back_privacy) {
            backPrivacy();
        }
    }

    private void toGreetSetting() {
        // The greeting-settings route is a fixed path, not taken from the setting bean.
        ZRouter.navigation(this, "/cim/greetingsetting");
        new ActionTrace.Builder(pageInfo()).with("mine_set_page","helloset","click").trace();
    }

    private void toAccount() {
        LoginClient.launch(this, 42);
        new ActionTrace.Builder(pageInfo()).with("mine_set_page","account_click","click").trace();
    }

    private void toPrivacy() {
        // Traced before the checks, so a click is counted even when the bean has no usable action
        // and nothing opens.
        new ActionTrace.Builder(pageInfo()).with("mine_set_page","privacy_click","click").trace();
        if (mSettingBean != null && mSettingBean.privacy != null) {
            MineMainItemBean bean = mSettingBean.privacy;
            if (!TextUtils.isEmpty(bean.action)) {
                ZRouter.navigation(this, bean.action);
            }
        }
    }

    private void toAbout() {
        // Passes the same setting bean, possibly null, on to the about page under the same
        // "setting" key.
        Intent intent = new Intent(mContext, AboutActivity.class);
        intent.putExtra("setting", mSettingBean);
        startActivity(intent);

        new ActionTrace.Builder(pageInfo()).with("mine_set_page","aboutus_click","click").trace();
    }

    /**
     * Manual check with user feedback: the badge is cleared and the busy state set before the
     * request, and every outcome clears the busy state again.
     */
    private void updateApp() {

        new ActionTrace.Builder(pageInfo()).with("mine_set_page","update_click","click").trace();
        new_version.setVisibility(View.GONE);
        setOnBusy(true);
        UpgradeTask upgradeTask = new UpgradeTask();
        addSubscription(upgradeTask.exeForObservable().subscribe(new Action1<UpgradeBean>() {
                    @Override
                    public void call(UpgradeBean upgradeBean) {
                        setOnBusy(false);
                        // Outcomes: a newer target opens the upgrade dialog, an equal or older
                        // target shows the "already latest" toast, and a null bean or empty URL
                        // shows the check-failed toast.
                        if (upgradeBean != null && !TextUtils.isEmpty(upgradeBean.downloadUrl)) {
                            int compare = PackageUtils.compareVersion(PackageUtils.getVersionName(), upgradeBean.targetVersion);
                            if (compare < 0) {
                                BottomSingleDialog mBottomSingleDialog = new BottomSingleDialog(SettingActivity.this, new BottomSingleDialog.Info(upgradeBean.title, upgradeBean.prompt, "去升级", true), new BottomSingleDialog.CallBack() {
                                    @Override
                                    public void ok() {
                                        // Confirming hands the bean, converted to an upgrade
                                        // entity, to the UpgradeService fetched through ARouter;
                                        // closing the dialog does nothing.
                                        ARouter.getInstance().navigation(UpgradeService.class).startUpgrade(SettingActivity.this, upgradeBean.toUpgradeEntity());
                                        new ActionTrace.Builder(pageInfo()).with("mine_set_page","update_loadnow_click","click").trace();
                                    }

                                    @Override
                                    public void close() {

                                    }
                                });
                                mBottomSingleDialog.showDialog();
                                new ActionTrace.Builder(pageInfo()).with("mine_set_page","update_window_show","viewshow").trace();
                            } else {
                                showMsg("你已经是最新版本");
                            }
                        } else {
                            showMsg("检查更新失败!");
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Clears the busy state set before the request, then reports failure the
                        // same way as an empty result.
                        setOnBusy(false);
                        showMsg("检查更新失败!");
                    }
                }));
    }

    /**
     * Unlike the other bean-driven rows, the trace is recorded only after a navigation actually
     * happens, and under the "mine_page" key.
     */
    private void toComplaintReport() {
        if (mSettingBean != null && mSettingBean.complaint != null) {
            MineMainItemBean bean = mSettingBean.complaint;
            if (!TextUtils.isEmpty(bean.action)) {
                ZRouter.navigation(this, bean.action);
                new ActionTrace.Builder(pageInfo()).with("mine_page","complain_click","click").trace();
            }
        }
    }

    private void toPermissionSetting() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the system app-details page for this package, where the user can change
        // permissions; NEW_TASK lets it start in its own task.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a "package:" scheme URI carrying this app's package name, which is how the
        // details page is told which app to show.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
        new ActionTrace.Builder(pageInfo()).with("mine_set_page","auth_click","click").trace();
    }

    /**
     * Traced before the checks, so the click counts even if the bean lacks an SDK-list action.
     */
    private void toSdkList() {
        new ActionTrace.Builder(pageInfo()).with("mine_set_page", "third_sdk_click", "click").trace();
        if (mSettingBean != null && mSettingBean.sdklist != null) {
            MineMainItemBean bean = mSettingBean.sdklist;
            if (!TextUtils.isEmpty(bean.action)) {
                ZRouter.navigation(this, bean.action);
            }
        }
    }

    private void toPersonalInformation() {

        // Same pattern as the SDK list: trace first, then navigate only when infoInventory has a
        // non-empty action.
        new ActionTrace.Builder(pageInfo()).with("mine_set_page", "private_info_click", "click").trace();
        if (mSettingBean != null && mSettingBean.infoInventory != null) {
            MineMainItemBean bean = mSettingBean.infoInventory;
            if (!TextUtils.isEmpty(bean.action)) {
                ZRouter.navigation(this, bean.action);
            }
        }
    }

    //退出当前登录的用户
    BaseBottomDialog logoutDialog;

    private void logout() {
        new ActionTrace.Builder(pageInfo()).with("mine_set_page","logout_click","click").trace();
        // The field is assigned before the dialog can be confirmed, so the confirm lambda can
        // dismiss it through the field.
        logoutDialog  =  new BaseBottomDialog(mContext, () -> {
            new ActionTrace.Builder(pageInfo()).with("mine_set_page","tanchuang_logout_window_yes_click","click").trace();
            logoutDialog.dismiss();
            // Logout happens after dismissing the dialog and before the login screen starts, so
            // the new task opens in a logged-out state.
            ServiceProvider.getService(UserLoginListener.class).uiLogout();

            Intent intent = new Intent(mContext, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes all existing activities, so back cannot return to
            // screens from the previous session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }, "提示", "确定要退出登录么？", "取消", "确定");

        // Cancelling only records a trace; nothing else changes.
        logoutDialog.setOnCancelListener(() -> new ActionTrace.Builder(pageInfo())
                .with("mine_set_page","tanchuang_logout_window_no_click","click").trace());

        logoutDialog.show();
        new ActionTrace.Builder(pageInfo()).with("mine_set_page","tanchuang_logout_window_show","viewshow").trace();
    }

    private void backPrivacy(){
        // This local dialog shadows the field of the same name; its primary callback is empty, and
        // the labels are passed in the opposite order to those in logout.
        BaseBottomDialog logoutDialog =  new BaseBottomDialog(mContext, () -> {
        }, "提示", "如您撤回隐私协议，将无法体验星途招聘的全部功能", "确定", "取消");

        logoutDialog.setOnCancelListener(() -> {

            // Withdrawal runs from the cancel listener: both privacy flags are cleared, the user
            // is logged out, and the task is restarted on the simple main activity.
            PrivacyHelper.setPrivacyAgree(false);
            LoginHelper.setPrivacyGranted(false);
            ServiceProvider.getService(UserLoginListener.class).uiLogout();

            Intent intent = new Intent(mContext, YCSimpleMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });

        logoutDialog.show();
    }

    /**
     * Creates a fresh subscription container, then launches the login client with another fixed
     * argument.
     */
    private void cancellationAction() {
        mCompositeSubscription = new CompositeSubscription();
        LoginClient.launch(this, 31);
    }

    /**
     * Unsubscribes only when the container holds subscriptions, drops it, and then closes the
     * activity through the standard finish.
     */
    private void Finish() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
        finish();
    }

    /**
     * Both account results share one pattern: success clears the app data, failure shows a tip,
     * with a default message when none is given.
     */
    private SimpleLoginCallback simpleLoginCallback = new SimpleLoginCallback() {
        @Override
        public void onOffAccountFinished(boolean isSuccess, String tipMsg) {
            super.onOffAccountFinished(isSuccess, tipMsg);
            if (isSuccess) {
                onOffAccountSuccess();
            } else {
                // An empty or null tip is replaced by a default deactivation-failure message.
                if (TextUtils.isEmpty(tipMsg)) {
                    tipMsg = "注销失败";
                }
                showFailTip(tipMsg);
            }
        }

        @Override
        public void onDeleteAccountDataFinished(boolean isSuccess, String tipMsg) {
            super.onDeleteAccountDataFinished(isSuccess, tipMsg);
            if (isSuccess) {
                onOffAccountSuccess();
            } else {
                if (TextUtils.isEmpty(tipMsg)) {
                    // Default text used when data deletion fails without a message.
                    tipMsg = "删除应用数据失败";
                }
                showFailTip(tipMsg);
            }
        }
    };

    private void onOffAccountSuccess() {
        //注销成功，清除应用数据
        doClearData();
    }

    private void doClearData() {
        // The tip is shown first, so the user reads it before the data is wiped three seconds
        // later.
        showSuccessTip("数据删除中，即将关闭APP，再次使用请重启");
        //延迟3S后清除数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The package name is a fixed string rather than the value of getPackageName().
                clearAppUserData("com.midavik.android.m");
            }
        }, 3000);
    }

    /**
     * Returns the started process or null; SUCCESS is logged whenever a process was started,
     * without waiting for the command to finish.
     */
    public Process clearAppUserData(String packageName) {
        Process process = execRuntimeProcess("pm clear " + packageName);

        if (process == null) {
            Logger.d("Clear app data packageName:" + packageName + ", FAILED !");
        } else {
            Logger.d("Clear app data packageName:" + packageName + ", SUCCESS !");
        }

        return process;
    }

    /**
     * Returns null when exec throws IOException; the closing log line runs in both cases and
     * prints the process or null.
     */
    public Process execRuntimeProcess(String commond) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(commond);
        } catch (IOException e) {
            Logger.d("exec Runtime commond:" + commond + ", IOException" + e);
            e.printStackTrace();
        }

        Logger.d("exec Runtime commond:" + commond + ", Process:" + process);
        return process;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the login callback registered in onCreate, so later account results no longer
        // reach this activity.
        LoginClient.unregister(simpleLoginCallback);
    }
}

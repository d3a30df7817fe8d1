/*
 * Shows the splash layout, starts one task on a background thread, posts another on the main
 * handler, then decides when to leave. A logged-in company client first fetches its user info and
 * raises the networking flag, which makes startNextActivity wait; everyone else waits SPLASH_TIME.
 * startNextActivity copies any fetched info into UserInstance and opens the home screen for the
 * selected client side. It then either finishes or posts SplashAdRunnable, depending on the ad
 * flag. That flag is set by the ShowAdInstance callbacks, which are registered here and
 * unregistered in onDestroy.
 */
package com.midavik.android.m.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.midavik.android.b.logic.module.container.UserInfoContainer;
import com.midavik.android.common.activity.AdActivity;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.ShowAdInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.listener.OnShowAdListener;
import com.midavik.android.m.R;

/**
 * 闪屏：初始化IM和第三方服务，招聘者先拉取用户信息，之后有广告先看广告，再进对应身份的首页
 */
public class SplashActivity extends Activity implements OnShowAdListener {
    /**
     * Delay in milliseconds before leaving the splash when no user-info request is made.
     */
    private static final long SPLASH_TIME = 1500;

    /**
     * Never assigned in this class; when it is non-null at startNextActivity it is copied into
     * UserInstance.
     */
    UserInfoContainer userInfoContainer;
    private boolean networking;
    private boolean showAd;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Thread(new SplashUserResetRunnable(this)).start();
        handler.post(new SplashInitRunnable(this));
        ShowAdInstance.getInstance().registerShowAdListener(this);
        // Only a logged-in company client waits on the network. The flag keeps startNextActivity
        // from doing anything until it is cleared with setNetwroking(false).
        if (SelectClientInstance.getSelectClientInstance().isSelectCompanyClinet() && UserInstance.getUserInstance().isBLogin()) {
            setNetwroking(true);
            ApiUtils.getQyDomainService().getBUserInfo().enqueue(new SplashUserInfoCallback(this));
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startNextActivity();
                }
            }, SPLASH_TIME);
        }
    }

    void setNetwroking(boolean networking) {
        this.networking = networking;
    }

    @Override
    public void showAd(String tempCityId, String tempActivityId, int tempPeriod) {
        showAd = true;
    }

    @Override
    public void noNeedShowAd() {
        showAd = false;
    }

    /** 进入首页（有广告时首页之上再开广告页） */
    void startNextActivity() {
        // Returns early while the user-info request is flagged or the activity is already
        // finishing. The second check stops a late call from opening the home screen after finish.
        if (networking || isFinishing()) {
            return;
        }
        if (userInfoContainer != null) {
            // 招聘者：闪屏拉到的信息存入UserInstance（"我"Tab读它）
            UserInstance.getUserInstance().initBusinessBaseData(userInfoContainer);
        }
        if (!SelectClientInstance.getSelectClientInstance().isSelectCompanyClinet()) {
            // 进求职者首页即选中求职端（首次启动还没有身份），请求带求职者的 PPS
            SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        }
        // Read again after the line above, so a first launch with no side chosen lands on this
        // package's MainActivity.
        Class<?> main = SelectClientInstance.getSelectClientInstance().isSelectCompanyClinet()
                ? com.midavik.android.b.main.MainActivity.class : MainActivity.class;
        startActivity(new Intent(this, main));
        // showAd reflects only the last ad callback received before this point.
        if (showAd) {
            // No finish here; in the ad case, jumpToAdActivity is the step in this class that
            // finishes the splash.
            handler.post(new SplashAdRunnable(this));
        } else {
            finish();
        }
    }

    void jumpToAdActivity() {
        startActivity(new Intent(this, AdActivity.class));
        // Zero animations, so the ad page replaces the splash without a visible transition.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onDestroy() {
        ShowAdInstance.getInstance().unregisterShowAdListener();
        // A null token drops every pending runnable, including the SPLASH_TIME delay, so nothing
        // starts an activity after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

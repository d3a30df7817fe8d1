/*
 * Recruiter home screen built around MainTabAdapter, which gets the fragment manager, the root
 * view and the starting tab from the "tab" extra. While the screen is alive, it registers with
 * UrlManager and IMMessageManager, and onDestroy undoes both. Both onCreate and onNewIntent pass
 * their intent to handleActivityExtra. The @Subscribe methods handle pushed URLs, red-dot
 * refreshes and requests to show the first tab.
 */
package com.midavik.android.b.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.midavik.android.b.login.LoginActivity;
import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.im.listener.IMMsgCountChangedListener;
import com.midavik.android.common.instance.UrlManager;
import com.midavik.android.m.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 招聘端首页：推荐、消息、我的三个Tab；extra "tab" 选Tab，"activity" 表示从哪个流程回来
 */
public class MainActivity extends BaseAppUpdateActivity {

    MainTabAdapter mainTabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_main);
        mainTabAdapter = new MainTabAdapter(getSupportFragmentManager(), findViewById(R.id.b_main_root),
                getIntent().getIntExtra("tab", 0));
        UrlManager.getInstance().intoBMainPage();
        // 未读消息数变化时刷新"消息"Tab的角标
        IMMessageManager.getInstance().setImMsgCountChangedListener(new IMMsgCountChangedListener() {
            @Override
            public void onCountChanged(final int count) {
                // The badge is updated inside runOnUiThread, so views are touched on the main
                // thread whichever thread delivers the count.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainTabAdapter.setMsgCount(count);
                    }
                });
            }
        });
        handleActivityExtra(getIntent());
    }

    @Override
    protected void onDestroy() {
        IMMessageManager.getInstance().unRegisterImMsgCountChangedListener();
        UrlManager.getInstance().outBMainPage();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the one the
        // activity was created with.
        setIntent(intent);
        // The tab changes only when the extra is present, so an intent without it leaves the
        // current tab as it is.
        if (intent.hasExtra("tab")) {
            mainTabAdapter.showTab(intent.getIntExtra("tab", 0));
        }
        handleActivityExtra(intent);
    }

    /**
     * exit：退出登录后回到招聘端登录；switchJobSeekers：切换为求职者；其余回到推荐Tab
     */
    private void handleActivityExtra(Intent intent) {
        String from = intent.getStringExtra("activity");
        if (TextUtils.isEmpty(from)) {
            return;
        }
        // "exit" and "switchJobSeekers" both finish this screen after starting another one; any
        // other non-empty value just returns to tab 0.
        if ("exit".equals(from)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if ("switchJobSeekers".equals(from)) {
            startActivity(new Intent(this, com.midavik.android.m.main.MainActivity.class));
            finish();
        } else {
            mainTabAdapter.showTab(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventReceived(EventManager.PushToBusinessEvent event) {
        // The bus holds a sticky event until it is removed. Removing it first keeps the same push
        // from being handled again when a subscriber registers later.
        EventBus.getDefault().removeStickyEvent(event);
        if (!TextUtils.isEmpty(event.url)) {
            UrlManager.getInstance().processUrl(this, Uri.parse(event.url));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEvent(EventManager.RefreshRedHitEvent event) {
        mainTabAdapter.isShowMeRed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterRecommendEvent(EventManager.EnterRecommend event) {
        mainTabAdapter.showTab(0);
    }
}

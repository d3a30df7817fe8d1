/*
 * Job-seeker main screen hosting a tab adapter built on the root view, opened at the tab given by
 * the "tab" extra. On create it registers an unread-count listener and an EventBus subscriber, and
 * fetches the seeker's config when logged in. When the "index" extra is 1, it switches the client
 * to the company side, starts the other MainActivity and finishes. Sticky events for push URLs and
 * app updates are handled once and then removed. onDestroy undoes the registrations and the
 * UrlManager entry made in onCreate.
 */
package com.midavik.android.m.main;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.im.listener.IMMsgCountChangedListener;
import com.midavik.android.common.instance.AppUpdateInstance;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UrlManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.newdb.BaseDBManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 求职者首页：推荐、发现、消息、我 四个Tab
 * intent: tab 选中的Tab索引，index 为 1 时转到招聘端首页
 */
public class MainActivity extends FragmentActivity {
    /**
     * Created in onCreate; onNewIntent calls it without a null check.
     */
    MainTabAdapter mainTabAdapter;
    /** "我"Tab上的红点 */
    public View me_dot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_main);
        // 旧的启动（CommonBiz.initThirdService）不在运行中的应用里：图片加载在此初始化（发现Tab的广告图）
        BitmapUtil.initImageConfig(getApplicationContext());
        me_dot = findViewById(R.id.me_dot);
        // The tab extra defaults to 0, the first tab.
        mainTabAdapter = new MainTabAdapter(this, findViewById(R.id.c_main_root), getIntent().getIntExtra("tab", 0));
        // Paired with outCMainPage in onDestroy.
        UrlManager.getInstance().intoCMainPage();
        // 未读消息数变化时刷新"消息"Tab的角标
        IMMessageManager.getInstance().setImMsgCountChangedListener(new IMMsgCountChangedListener() {
            @Override
            public void onCountChanged(int count) {
                // The count is posted through runOnUiThread so the badge update runs on the main
                // thread, whatever thread the callback comes from.
                runOnUiThread(new MainActivity$1(MainActivity.this, count));
            }
        });
        // Registering a class with sticky subscribers delivers pending sticky events immediately,
        // so push or update events posted before this screen existed are handled here.
        EventBus.getDefault().register(this);
        loadUserInfo();
        // index 1：切换为招聘者，选中招聘端后打开招聘端首页
        if (getIntent().getIntExtra("index", 0) == 1) {
            SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.COMPANYCLIENT);
            startActivity(new android.content.Intent(this, com.midavik.android.b.main.MainActivity.class));
            finish();
        }
    }

    /** 已登录时拉取求职者信息 */
    private void loadUserInfo() {
        if (UserInstance.getUserInstance().isCLogin()) {
            ApiUtils.getMyApiService().getmeConfig(UserInstance.getUserInstance().getuId()).enqueue(new MainActivity$3(this));
        }
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Without a tab extra, the current tab is passed, so the selection stays where it is.
        mainTabAdapter.showTab(intent.getIntExtra("tab", mainTabAdapter.getCurrentTab()));
    }

    @Override
    public void onBackPressed() {
        // Back does not call super. It only shows a two-button dialog with no cancel action; the
        // confirm action is MainActivity$2.
        DialogUtil.showTwoButtonDialog(this, getString(R.string.c_main_exit_message), getString(R.string.c_main_exit_cancel),
                getString(R.string.c_main_exit_confirm), null, new MainActivity$2(this));
    }

    /** 关闭字典数据库 */
    void closeDB() {
        // Opens a BaseDBManager and closes it straight away; nothing is read in between.
        BaseDBManager db = new BaseDBManager(this);
        db.open();
        db.close();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventReceived(EventManager.PushToCustomerEvent event) {
        // Removing the sticky event first keeps it from being delivered again on a later
        // registration, for example when the activity is recreated.
        EventBus.getDefault().removeStickyEvent(event);
        // A null or empty url is ignored, but the event has already been removed.
        if (!TextUtils.isEmpty(event.url)) {
            UrlManager.getInstance().processUrl(this, Uri.parse(event.url));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventReceivedAppUpdate(EventManager.UpdateAppEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Only an event with isUpdate true starts the check; in both cases the sticky copy is
        // already gone.
        if (event.isUpdate) {
            AppUpdateInstance.getInstance().checkAppUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from keeping a reference to this destroyed activity and
        // delivering to it.
        EventBus.getDefault().unregister(this);
        IMMessageManager.getInstance().unRegisterImMsgCountChangedListener();
        UrlManager.getInstance().outCMainPage();
        super.onDestroy();
    }
}

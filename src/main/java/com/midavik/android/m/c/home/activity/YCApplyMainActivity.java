/*
 * Main screen after login, showing home, message and mine tabs over a ViewPager2 with swiping
 * disabled. onCreate builds the fragments and tabs and picks a tab from the intent. It then starts
 * auto login, whose success also logs in IM, and requests the popup config and the skin before
 * following any pending jump key. tabs, tabIcons and tabColors are shared by index between
 * initView, setTabSkin and the tab factory in initTabs, so a downloaded skin rebuilds every tab
 * while keeping the current page. onNewIntent repeats the tab switch and the jump dispatch for
 * later launches.
 */
package com.midavik.android.m.c.home.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.R;
import com.midavik.android.m.c.home.HomeFromKey;
import com.midavik.android.m.c.home.MainViewModel;
import com.midavik.android.m.c.home.beans.HomePopAllConfig;
import com.midavik.android.m.c.home.beans.SmsJumpVo;
import com.midavik.android.m.c.home.fragment.YCApplyHomeFragment;
import com.midavik.android.m.c.home.fragment.YCApplyMineFragment;
import com.midavik.android.m.c.home.simple.utils.PrivacyUtils;
import com.midavik.android.m.c.home.task.GetHomePopAllConfigTask;
import com.midavik.android.m.c.home.task.SmsJumpRouterTask;
import com.midavik.android.m.c.home.viewmodel.HomeOperationViewModel;
import com.midavik.android.m.c.home.widget.MainTabAnimationHelper;
import com.midavik.android.m.c.im.common.ViewModelHelper;
import com.midavik.android.m.c.im.core.IMSDKMgr;
import com.midavik.android.m.c.im.view.talk.ApplyTalkViewModel;
import com.midavik.android.m.c.im.view.talk.TalkTabFragment;
import com.midavik.android.m.common.skin.ISkinResponseCallBack;
import com.midavik.android.m.common.skin.SkinManager;
import com.midavik.android.m.common.skin.task.SkinResquestTask;
import com.midavik.android.m.common.skin.vo.SkinAllResourceVo;
import com.midavik.android.m.common.skin.vo.SkinRequestVo;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.common.scheme.CommonSchemeManager;
import com.dortefen.client_framework.common.scheme.PushSchemeManager;
import com.dortefen.client_framework.common.scheme.SmsSchemeManager;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.utils.AndroidUtil;
import com.dortefen.hrg.platform.router.ZRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后的首页："/cmain/home"。三个 tab：首页、消息、我的。
 */
public class YCApplyMainActivity extends RxActivity {

    private static final String TAG = "YCApplyMainActivity";

    /**
     * Writes its part into the bundle on each save of instance state.
     */
    private final FragmentStateCompat fragmentStateCompat = new FragmentStateCompat();
    private MainTabAnimationHelper tabAnimationHelper;

    private ViewPager2 viewPager2;
    private TabLayout tabLayout;
    private TabLayoutMediator tabLayoutMediator;
    /**
     * tabs, icons and fragments are matched by index: 0 home, 1 message, 2 mine. A skin may
     * replace the texts, icons and colours.
     */
    private final String[] tabs = new String[]{"首页", "消息", "我的"};
    /**
     * Compared with the ACTION_TAB extra in changeTab to choose a page.
     */
    private final String[] tabKeys = new String[]{HomeFromKey.TAB_HOME, HomeFromKey.TAB_IM, HomeFromKey.TAB_MINE};
    /**
     * Filled with the default selectors in initView, then possibly replaced by a skin's icons.
     */
    private Drawable[] tabIcons = new Drawable[3];
    /**
     * Entries stay null until a skin supplies a colour. A null entry keeps the text colour from
     * the tab layout.
     */
    private ColorStateList[] tabColors = new ColorStateList[3];
    /**
     * The adapter hands out these same instances rather than creating new fragments.
     */
    private final List<RxFragment> fragments = new ArrayList<>();

    /**
     * Set by the resume wizard ("shouldShowMainGuide"); the home list clears it after the guide.
     */
    private boolean shouldShowMainGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChinaTinkerApplication.applicationInit(getApplication());
        setContentView(R.layout.activity_yc_apply_main);
        LoginHelper.init(this);
        // Read only here; onNewIntent does not refresh it.
        shouldShowMainGuide = getIntent().getBooleanExtra("shouldShowMainGuide", false);

        initView();
        // Must run after initView, because it moves the viewPager2 that initView sets up.
        changeTab(getIntent());

        ViewModelHelper.getVM(this, ApplyTalkViewModel.class);
        MainViewModel mainViewModel = ViewModelHelper.getVM(this, MainViewModel.class);
        // A null ErrorResult means the auto login succeeded; the IM logs in with that user.
        mainViewModel.getLoginLiveData().observe(this, errorResult -> {
            if (errorResult == null) {
                IMSDKMgr.getInstance().login();
            }
        });
        // The observer is registered before auto login starts.
        mainViewModel.startAutoLogin(this);

        requestPopConfig();
        requestSkin();
        dispatchJumpKey();
        PrivacyUtils.showPrivacy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent() return the latest launch intent for any code that reads it later.
        setIntent(intent);
        changeTab(intent);
        dispatchJumpKey();
    }

    private void initView() {
        tabLayout = findViewById(R.id.sliding_tabs);
        viewPager2 = findViewById(R.id.view_pager);
        fragments.add(YCApplyHomeFragment.createInstance());
        fragments.add(TalkTabFragment.createInstance());
        fragments.add(YCApplyMineFragment.createInstance());
        // Pages change only through tab clicks or setCurrentItem, never by swiping.
        viewPager2.setUserInputEnabled(false);
        // A limit equal to the page count keeps all three pages alive off screen, so switching
        // tabs does not rebuild them.
        viewPager2.setOffscreenPageLimit(fragments.size());
        viewPager2.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        tabIcons[0] = getResources().getDrawable(R.drawable.app_selector_main_home_btn);
        tabIcons[1] = getResources().getDrawable(R.drawable.app_selector_main_message_btn);
        tabIcons[2] = getResources().getDrawable(R.drawable.app_selector_main_mine_btn);
        // Applies whatever skin data SkinManager already holds. This call is also what builds the
        // tabs for the first time.
        setTabSkin(SkinManager.getAllSkinData());
    }

    /**
     * Rebuilds every tab from tabs, tabIcons and tabColors.
     */
    private void initTabs() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The previous mediator is detached first, so only one mediator keeps the tabs in step
        // with the pager.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        // autoRefresh true rebuilds the tabs whenever the adapter's data changes. smoothScroll
        // false makes a tab click jump straight to its page.
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, true, false, (tab, position) -> {
            // The tab layout is passed only for layout params; false keeps the view unattached
            // until setCustomView adds it.
            View view = inflater.inflate(R.layout.tab_item, tabLayout, false);
            TextView title = view.findViewById(R.id.tab_txt);
            ImageView icon = view.findViewById(R.id.tab_icon);
            title.setText(tabs[position]);
            if (tabColors[position] != null) {
                title.setTextColor(tabColors[position]);
            }
            icon.setImageDrawable(tabIcons[position]);
            tab.setCustomView(view);
        });
        tabLayoutMediator.attach();
    }

    private void setTabSkin(SkinAllResourceVo skinVo) {
        // The result of the texts call is not kept, while icons and colours are taken from the
        // returned arrays.
        SkinManager.getJobTabTexts(skinVo, tabs);
        tabIcons = SkinManager.getJobTabIcons(skinVo, tabIcons);
        tabColors = SkinManager.getJobTabTextColor(skinVo, tabColors);
        // Re-attaching the mediator rebuilds the tabs, so the current page is saved first and
        // restored afterwards without animation.
        int current = viewPager2.getCurrentItem();
        initTabs();
        viewPager2.setCurrentItem(current, false);
    }

    /**
     * The route's data JSON may name a tab under "action_change_tab"; the router hands each of its
     * fields as an extra of its own.
     */
    private void changeTab(Intent intent) {
        String tab = intent.getStringExtra(HomeFromKey.ACTION_TAB);
        if (TextUtils.isEmpty(tab)) {
            return;
        }
        // A key that matches nothing leaves the current tab. For example, a value equal to
        // HomeFromKey.TAB_IM selects page 1.
        for (int i = 0; i < tabKeys.length; i++) {
            if (tabKeys[i].equals(tab)) {
                viewPager2.setCurrentItem(i, false);
            }
        }
    }

    private void requestPopConfig() {
        // Uses the activity scope, so the posted config is shared by anything that gets this view
        // model from this activity.
        HomeOperationViewModel operationViewModel = new ViewModelProvider(this).get(HomeOperationViewModel.class);
        addSubscription(new GetHomePopAllConfigTask().exeForObservable()
                .subscribe(new SimpleSubscriber<HomePopAllConfig>() {
                    @Override
                    public void onNext(HomePopAllConfig homePopAllConfig) {
                        super.onNext(homePopAllConfig);
                        // postValue works from any thread, so it does not matter which thread the
                        // subscriber runs on.
                        operationViewModel.getHomePopAllConfig().postValue(homePopAllConfig);
                    }
                }));
    }

    private void requestSkin() {
        addSubscription(new SkinResquestTask().exeForObservable()
                .subscribe(new SimpleSubscriber<SkinRequestVo>() {
                    @Override
                    public void onNext(SkinRequestVo skinRequestVo) {
                        super.onNext(skinRequestVo);
                        // Once the skin resources are ready, setTabSkin reskins the tabs.
                        SkinManager.downloadSkin(SkinManager.getSkinJsonResource(), skinRequestVo, new ISkinResponseCallBack() {
                            @Override
                            public void loadDataSucceed(SkinAllResourceVo skinAllResourceVo) {
                                setTabSkin(skinAllResourceVo);
                            }
                        });
                    }
                }));
    }

    /**
     * The home's lists start the city chooser from this activity; its result goes on to the hosted
     * fragments, which hand it down to their children.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment the manager currently holds receives the same request code, result and
        // data; each fragment must ignore codes it did not start.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Goes where the launch's deeplink pointed, on create and on each new intent: an SMS short link
     * is resolved by the server first, a push key or a scheme is routed as it is. Each key is used
     * once.
     */
    private void dispatchJumpKey() {
        String smsKey = SmsSchemeManager.getInstance().getSmsJumpKey();
        String pushKey = PushSchemeManager.getInstance().getPushJumpKey();
        String jumpKey = CommonSchemeManager.getInstance().getJumpKey();
        // All three keys are cleared before any routing. A key that is not used is dropped as
        // well, and a later onNewIntent will not follow the same link again.
        SmsSchemeManager.getInstance().clearSmsJumpKey();
        PushSchemeManager.getInstance().clearPushJumpKey();
        CommonSchemeManager.getInstance().clearJumpKey();
        // Priority is SMS key, then push key, then scheme key, and only one destination is opened.
        if (!TextUtils.isEmpty(smsKey)) {
            addSubscription(new SmsJumpRouterTask(smsKey).exeForObservable()
                    .subscribe(new SimpleSubscriber<SmsJumpVo>() {
                        @Override
                        public void onNext(SmsJumpVo smsJumpVo) {
                            super.onNext(smsJumpVo);
                            // A response without an action opens nothing.
                            if (smsJumpVo != null && !TextUtils.isEmpty(smsJumpVo.action)) {
                                ZRouter.navigation(YCApplyMainActivity.this, smsJumpVo.action);
                            }
                        }
                    }));
        } else if (!TextUtils.isEmpty(pushKey)) {
            ZRouter.navigation(this, pushKey);
        } else if (!TextUtils.isEmpty(jumpKey)) {
            ZRouter.navigation(this, jumpKey);
        }
    }

    public boolean isShouldShowMainGuide() {
        return shouldShowMainGuide;
    }

    public void setShouldShowMainGuide(boolean shouldShowMainGuide) {
        this.shouldShowMainGuide = shouldShowMainGuide;
    }

    /**
     * The helper is created on first use and released in onDestroy.
     */
    public void mainTableLayoutAnimation() {
        // Created lazily, on the first call, using the tabLayout that initView looked up.
        if (null == tabAnimationHelper) {
            tabAnimationHelper = new MainTabAnimationHelper(tabLayout);
        }
        tabAnimationHelper.collapsePromotion();
    }

    @Override
    protected void onSaveInstanceState(@Nullable Bundle outState) {
        super.onSaveInstanceState(outState);
        // fragmentStateCompat receives the bundle after the framework has written its own state to
        // it.
        fragmentStateCompat.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back sends the app to the launcher instead of finishing the main screen.
        AndroidUtil.startLauncher(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is null if mainTableLayoutAnimation was never called.
        if (tabAnimationHelper != null) {
            tabAnimationHelper.release();
        }
    }
}

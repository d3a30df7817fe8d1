/*
 * Hosts the simplified home screen: a ViewPager2 with three fixed fragments (home, job list, mine)
 * driven by a TabLayout whose tabs use custom views. onCreate builds the pager before the tabs,
 * because the mediator needs the adapter. It then starts login handling and registers a
 * user-change listener that closes this screen after any login succeeds. onBackTop and
 * onCancelBackTop switch the first tab between its home form and its back-to-top form. They do
 * this by rewriting the shared tabs and icons arrays and rebuilding the tab mediator. A click on
 * the chat tab never changes the page; it opens a login prompt instead.
 */
package com.midavik.android.m.c.home.simple;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midavik.android.m.R;
import com.midavik.android.m.c.home.simple.listener.OnSimpleHomeListener;
import com.midavik.android.m.c.home.widget.MainTabAnimationHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dortefen.client_framework.base.BaseBottomDialog;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.common.analy.DataAnalyConfig;
import com.dortefen.client_framework.env.Env;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.login.bean.UserIdentifyBean;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.utils.AndroidUtil;
import com.dortefen.client_framework.utils.NewInstallUtils;

import java.util.ArrayList;
import java.util.List;

public class YCSimpleMainActivity extends RxActivity implements OnSimpleHomeListener {

    private static final String TAG = "YCSimpleMainActivity";
    /**
     * Created lazily by mainTableLayoutAnimation; onDestroy releases it only if it was created.
     */
    private MainTabAnimationHelper tabAnimationHelper;

    private ViewPager2 viewPager2;
    private TabLayout tabLayout;
    private TabLayoutMediator tabLayoutMediator;
    /**
     * Tab titles by position; their length also sets the adapter's page count. Entry 0 is
     * rewritten at runtime between HOME_TITLE and BACK_TOP_TITLE, and that text is how the
     * back-top state is tracked.
     */
    private final String[] tabs = new String[]{"首页", "聊天", "我的"};
    private final String BACK_TOP_TITLE = "返回顶部";
    private final String HOME_TITLE = "首页";
    /**
     * Parallel to tabs; entry 0 is swapped together with the title in onBackTop and
     * onCancelBackTop.
     */
    private final int[] icons = new int[]{
            R.drawable.app_selector_main_home_btn,
            R.drawable.app_selector_main_message_btn,
            R.drawable.app_selector_main_mine_btn,};
    /**
     * Order must match tabs: 0 home, 1 job list, 2 mine. The adapter returns these instances by
     * position.
     */
    private List<RxFragment> fragments = new ArrayList<>();

    //首页fragment
    private NewSimpleHomeFragment newSimpleHomeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yc_simple_main);
        ARouter.getInstance().inject(this);

        // initListener must run after initView, because it uses viewPager2, which initViewPager
        // assigns.
        initView();
        initSDK();
        initListener();
        initEvent();
    }


    private void initEvent() {
        UserCenter.getUserCenter().registerUserChangeListener(onUserChangeListener);
    }

    private void initView() {
        tabLayout = findViewById(R.id.sliding_tabs);
        initViewPager();
        initTabs();
    }

    public void initSDK() {
        /*
         * 初始化登录逻辑
         */
        LoginHelper.init(this);
    }


    private void initViewPager() {

        SimpleJobListFragment simpleJobListFragment = new SimpleJobListFragment();

        newSimpleHomeFragment = new NewSimpleHomeFragment();
        SimpleMineFragment simpleMineFragment = SimpleMineFragment.createInstance();
        fragments.add(newSimpleHomeFragment);
        fragments.add(simpleJobListFragment);
        fragments.add(simpleMineFragment);
        viewPager2 = findViewById(R.id.view_pager);
        // Swiping is off, so pages change only through setCurrentItem in the tab click handler.
        viewPager2.setUserInputEnabled(false);
        // -1 is ViewPager2's default limit, which leaves offscreen pages to RecyclerView's own
        // caching instead of creating neighbours ahead of time.
        viewPager2.setOffscreenPageLimit(-1);//关闭预加载
        viewPager2.setPageTransformer(null);
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                // Hands back the pre-built instance rather than a new one. The count comes from
                // tabs.length, so fragments and tabs must stay the same length.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return tabs.length;
            }
        };
        viewPager2.setAdapter(fragmentStateAdapter);

    }


    private void initTabs() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // initTabs runs again on every back-top change. Detaching the old mediator first stops two
        // mediators from both driving the same TabLayout and pager.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        // autoRefresh true rebuilds tabs when the adapter's data changes; smoothScroll false makes
        // a tab selection jump straight to the page.
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, true, false, (tab, position) -> {
            View view = inflater.inflate(R.layout.tab_item, tabLayout, false);
            TextView title = view.findViewById(R.id.tab_txt);
            ImageView icon = view.findViewById(R.id.tab_icon);
            title.setText(tabs[position]);
            icon.setImageResource(icons[position]);
            tab.setCustomView(view);
            if (tab.getCustomView() != null) {
                tab.getCustomView().setOnClickListener(v -> {
                    // Position 1 (chat) always shows the login dialog and never switches the page,
                    // whatever the login state.
                    if (position == 1) {
                        showLoginDialog(position);
                    } else {
                        if (viewPager2.getCurrentItem() != position) {
                            // Leaving a page first restores the home title. For example, in
                            // back-top state on page 0, tapping tab 2 resets tab 0 to "首页" and
                            // then shows page 2.
                            onCancelBackTop();
                            viewPager2.setCurrentItem(position);
                        }
                        // This fires only when tab 0 is tapped while it already reads back-top,
                        // which means page 0 was showing. Arriving from another page has already
                        // reset the title above.
                        if (position == 0 && TextUtils.equals(tabs[0], BACK_TOP_TITLE)) {
                            if (newSimpleHomeFragment != null) {
                                newSimpleHomeFragment.backTop();
                            }
                        }
                    }

                });
            }
        });
        tabLayoutMediator.attach();

    }


    public void initListener() {
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d(TAG, "onPageSelected() called with: position = [" + position + "]");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }


    /**
     * Logged in means UserCenter holds a non-null user.
     */
    public boolean getIsLogin() {
        return UserCenter.getUserCenter().getUser() != null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        LoginHelper.setSimpleModule(true);
        // Reports the cold-start timing once per process, because isNormal is cleared after the
        // first report. ex1 is resume time minus appStartTime; for example, a start at 1000 ms and
        // a resume at 3500 ms give "2500".
        if (DataAnalyConfig.isNormal) {
            DataAnalyConfig.homePageResume = System.currentTimeMillis();
            long time = DataAnalyConfig.homePageResume - DataAnalyConfig.appStartTime;
            new ActionTrace.Builder(pageInfo())
                    .with("dev_page", "dev_app_cold_start_user_time_3", "stay")
                    .appendParam("ex1", String.valueOf(time))
                    .appendParam("ex2", YCSimpleMainActivity.class.getSimpleName())
                    .appendParam("ex3", NewInstallUtils.appIsFirstOpenAfterNewInstall())
                    .appendParam("ex4", "")
                    .appendParam("ex5", Env.isDebug() ? "debug" : "release")
                    .appendParams(DataAnalyConfig.getLaunchSegmentTimeTrace())
                    .trace();
            DataAnalyConfig.isNormal = false;
        }
    }

    /**
     * Registered in initEvent and unregistered in onDestroy. Both auto-login and manual login
     * success close this screen.
     */
    UserCenter.OnUserChangeListener onUserChangeListener = new UserCenter.OnUserChangeListener() {
        @Override
        public void onAutoLoginsuccess(Context ctx, UserIdentifyBean userIdentifyBean) {
            super.onAutoLoginsuccess(ctx, userIdentifyBean);
            //关闭当前页面
            finish();
        }

        @Override
        public void onLoginsuccess(Context ctx, UserIdentifyBean userIdentifyBean) {
            super.onLoginsuccess(ctx, userIdentifyBean);
            //关闭当前页面
            finish();
        }
    };

    @Override
    public void onBackPressed() {
        // Back sends the user to the device launcher instead of finishing this activity.
        AndroidUtil.startLauncher(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserCenter.getUserCenter().unRegisterUserChangeListener(onUserChangeListener);
        if (tabAnimationHelper != null) {
            tabAnimationHelper.release();
        }
    }

    /**
     * Builds the helper on the first call and reuses it afterwards.
     */
    public void mainTableLayoutAnimation() {
        if (null == tabAnimationHelper) {
            tabAnimationHelper = new MainTabAnimationHelper(tabLayout);
        }
        tabAnimationHelper.collapsePromotion();
    }

    public void showLoginDialog(int position) {

        // Scene label for the traces: 1 gives "imtab", 2 gives "minetab", and any other position
        // leaves it empty.
        String scene = "";
        if (position == 1) {
            scene = "imtab";
        } else if (position == 2) {
            scene = "minetab";
        }
        // Copied into a final local so the anonymous confirm listener can read it.
        String finalScence = scene;
        new BaseBottomDialog(YCSimpleMainActivity.this, new BaseBottomDialog.OnConfirmListener() {
            @Override
            public void onClick() {
                SimpleLoginActivity.start(mContext, false);
                new ActionTrace.Builder(pageInfo())
                        .with("visitor", "prompt2loginpop_click", "click")
                        .appendParam("scene", finalScence)
                        .trace();
            }
        }, "温馨提示", "您需要登录后才能访问更多页面", "取消", "去登录")
                .show();
        // The show trace is logged as soon as the dialog opens. The click trace is logged only
        // when the confirm button is pressed.
        new ActionTrace.Builder(pageInfo())
                .with("visitor", "prompt2loginpop_show", "viewshow")
                .appendParam("scene", scene)
                .trace();
    }

    @Override
    public void onBackTop() {
        // Returns early when back-top is already shown, so the tabs are not rebuilt again.
        if (tabs[0].equals(BACK_TOP_TITLE)) {
            return;
        }
        // Mutates the shared arrays, then rebuilds the mediator so the tab views are inflated
        // again with the new title and icon.
        tabs[0] = BACK_TOP_TITLE;
        icons[0] = R.drawable.ic_apply_main_home_back_top;
        initTabs();
    }

    @Override
    public void onCancelBackTop() {
        // Returns early when the home title is already shown; this also makes the call from every
        // tab switch cheap.
        if (tabs[0].equals(HOME_TITLE)) {
            return;
        }
        tabs[0] = HOME_TITLE;
        icons[0] = R.drawable.app_selector_main_home_btn;
        initTabs();
    }
}

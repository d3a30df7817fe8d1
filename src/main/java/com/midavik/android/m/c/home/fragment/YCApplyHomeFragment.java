/*
 * Home screen fragment that fetches the user's target job categories and shows each one as a tab
 * over a ViewPager2 page of job lists. onCreateView runs the setup steps in a fixed order, then
 * requestTargetCateData fetches categories; on success resetTabLayout rebuilds the pager adapter
 * and the tab mediator, and the tab listener keeps each item's isSelect flag in step with the
 * selected tab. Skin data cached in skinVo styles the header and every tab, and is reapplied when
 * a skin event arrives. A job-change event only sets needRequestData, and the actual refetch
 * happens the next time the fragment becomes visible. Child list fragments get this fragment's
 * scroll listener, which collapses the promotion views and animates the host's bottom tabs.
 */
package com.midavik.android.m.c.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.activity.YCApplyMainActivity;
import com.midavik.android.m.c.home.adapter.JobHomeFragmentStateAdapter;
import com.midavik.android.m.c.home.beans.HomeJobLabelItem;
import com.midavik.android.m.c.home.beans.HomePopAllConfig;
import com.midavik.android.m.c.home.beans.JobTargetCateBean;
import com.midavik.android.m.c.home.helper.HomeOperationManager;
import com.midavik.android.m.c.home.task.GetUserTargetCateListTask;
import com.midavik.android.m.c.home.viewmodel.HomeOperationViewModel;
import com.midavik.android.m.c.job.filter.JobListFilterConfig;
import com.midavik.android.m.common.push.NotificationGuide;
import com.midavik.android.m.common.skin.SkinManager;
import com.midavik.android.m.common.skin.vo.SkinAllResourceVo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.Event;
import com.dortefen.client_core.rx.module.bus.event.SimpleEvent;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.utils.ColorUtils;
import com.dortefen.client_framework.utils.StatusBarUtil;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.CollectionUtil;
import com.dortefen.hrg.utils.NotifyUtils;
import com.dortefen.wand.loading.LoadingHelper;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OuterShellCallBack so the child list fragments can fetch the shared scroll listener
 * through getParentScrollListener.
 */
public class YCApplyHomeFragment extends RxFragment implements AbsHomeListFragment.OuterShellCallBack {

    private LoadingHelper loadingHelper;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private TabLayoutMediator tabLayoutMediator;
    private JobHomeFragmentStateAdapter fragmentStateAdapter;
    /**
     * Holds the last response whose cateList was non-empty; a failed or empty refresh never
     * replaces it, so the existing tabs keep their backing data.
     */
    private JobTargetCateBean jobTargetCateBean;
    private ViewGroup topTagLayout;
    private ImageView addJobView;
    private ImageView searchJobView;
    private View topJobRightView;

    public static YCApplyHomeFragment createInstance() {
        return new YCApplyHomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent once per fragment creation, not on every resume or unhide.
        new ActionTrace.Builder(PageInfo.get(this))
                .with("index", "indexshow","pageshow")
                .trace();
    }

    private View rootView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // The steps are ordered: initView must run first because every later step reads the views
        // it stores, and setSkinResource must finish before the tabs are built so
        // selectTabLayoutItem can see skinVo.
        rootView = inflater.inflate(R.layout.fragment_apply_home, container, false);
        initView();
        setSkinResource();
        initOperation();
        initClickListener();
        requestTargetCateData();
        initLoadingView();
        initRxEvent();
        doPushGuide();
        return rootView;
    }

    /**
     * 通知权限引导弹窗
     */
    private void doPushGuide() {
        // Nothing is scheduled when notifications are already allowed, so the guide flag stays
        // unset and the prompt can still appear later if they are turned off.
        if (NotifyUtils.isNotificationsEnabled(getIMActivity())) {
            // 已开启,不处理弹窗逻辑
            return;
        }
        // 如果引导弹窗没有弹出来过
        if (!NotificationGuide.hasGuideNotification()) {
            // The alert appears about one second after the view is created, while the flag below
            // is set straight away; a second view creation within that delay therefore does not
            // schedule another alert.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotificationGuide.showNotifyAlert(getIMActivity());
                }
            }, 1000);
            NotificationGuide.setHasGuideNotification();
        }
    }

    private SimpleDraweeView operationImage;
    private SimpleDraweeView publicityImage;
    private HomeOperationManager homeOperationManager;
    private FrameLayout lottieLayout;
    private void initView() {
        rootView.findViewById(R.id.container_view);
        topTagLayout = rootView.findViewById(R.id.home_top_tags_layout);
        // The top padding equals the status bar height so the tag row is drawn below the status
        // bar; the bottom padding is a fixed 15 px.
        int statusH = StatusBarUtil.getContextStatusBarHeight(ServiceProvider.getApplication());
        topTagLayout.setPadding(0, statusH, 0, 15);
        viewPager = rootView.findViewById(R.id.view_pager);
        tabLayout = rootView.findViewById(R.id.job_tab_layout);
        tabLayout.setTabRippleColor(null);
        topJobRightView = rootView.findViewById(R.id.home_top_job_label_right_view);
        addJobView = rootView.findViewById(R.id.tag_add_iv);
        searchJobView = rootView.findViewById(R.id.tag_search_iv);
        loadingHelper = new LoadingHelper(rootView.findViewById(R.id.layout_loading));
        operationImage = rootView.findViewById(R.id.operation_image);
        publicityImage = rootView.findViewById(R.id.publicity_image);
        // This layout is looked up in the host activity's view tree, not in rootView, so the
        // animation layer lives outside this fragment's layout.
        lottieLayout = getIMActivity().findViewById(R.id.animation_layout);
        homeOperationManager = new HomeOperationManager(requireActivity(),operationImage,publicityImage,new HomeOperationManager.HomeLottieView(lottieLayout));
    }

    private SkinAllResourceVo skinVo;
    private void setSkinResource(){
        // skinVo is cached in a field because selectTabLayoutItem and skinResetTabLayout read it
        // later. Each drawable is applied only when present, so on a skin change a missing entry
        // leaves whatever drawable the view already had.
        skinVo =SkinManager.getAllSkinData();
        if(skinVo!=null&&skinVo.homeTop!=null){
            if(skinVo.homeTop.homeTopDrawable!=null){
                topTagLayout.setBackground(skinVo.homeTop.homeTopDrawable);
            }
            if(skinVo.homeTop.homeTopAddDrawable!=null){
                addJobView.setImageDrawable(skinVo.homeTop.homeTopAddDrawable);
            }
            if(skinVo.homeTop.homeTopSearchDrawable!=null){
                searchJobView.setImageDrawable(skinVo.homeTop.homeTopSearchDrawable);
            }
            if(skinVo.homeTop.homeTopShadowDrawable!=null){
                topJobRightView.setBackground(skinVo.homeTop.homeTopShadowDrawable);
            }
        }
    }

    /**
     * loadOperation runs again on every emission of the activity-scoped config, for as long as the
     * fragment's view lifecycle is active.
     */
    private void initOperation(){
        YCApplyHomeFragment fragment = this;
        // Reads the activity-scoped ViewModel, observed with the fragment view's lifecycle.
        new ViewModelProvider(requireActivity()).get(HomeOperationViewModel.class)
                .getHomePopAllConfig().observe(getViewLifecycleOwner(), fragment::loadOperation);
    }

    /**
     * 加载营销配置
     */
    private void loadOperation(HomePopAllConfig homePopAllConfig){
        // Null config or an empty data list shows nothing.
        if(homePopAllConfig == null || CollectionUtil.isEmpty(homePopAllConfig.data)){
            return;
        }
        FragmentActivity activity = getIMActivity();
        // When the main activity still has its guide pending, loading waits for the
        // HAS_SHOW_MAIN_GUIDE event; unsubscribe after the first SimpleEvent makes it load only
        // once. Any other host activity loads at once.
        if(activity instanceof YCApplyMainActivity){
            boolean shouldShowMainGuide = ((YCApplyMainActivity) activity).isShouldShowMainGuide();
            if(!shouldShowMainGuide){
                homeOperationManager.loadOperation(homePopAllConfig);
            }else{
                addSubscription(RxBus.getInstance().toObservableOnMain("HAS_SHOW_MAIN_GUIDE").subscribe(new SimpleSubscriber<Event>(){
                    @Override
                    public void onNext(Event event) {
                        super.onNext(event);
                        if(event instanceof SimpleEvent){
                            homeOperationManager.loadOperation(homePopAllConfig);
                            unsubscribe();
                        }
                    }
                }));
            }
        }else{
            homeOperationManager.loadOperation(homePopAllConfig);
        }
    }

    private void showMainGuide(){
        FragmentActivity activity = getIMActivity();
        // Defaults to true, so under a host other than the main activity the guide check always
        // passes.
        boolean shouldShowMainGuide = true;
        if(activity instanceof YCApplyMainActivity){
            shouldShowMainGuide = ((YCApplyMainActivity) activity).isShouldShowMainGuide();
        }
        if(!shouldShowMainGuide){
            return;
        }
        AbsHomeListFragment currentChildFragment = getCurrentChildFragment();
        // Only a HomeJobListFragment page can show the guide; any other page type, or null before
        // the adapter exists, skips it.
        if(currentChildFragment instanceof HomeJobListFragment){
            ((HomeJobListFragment) currentChildFragment).showGuide();
        }
    }


    private void initClickListener() {
        addJobView.setOnClickListener(this::jumpTargetCateManagerPage);
        searchJobView.setOnClickListener(this::jumpSearchJobListPage);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            private final String CLICK = "click";
            private boolean hasFilterFirstDefaultTrace = false;

            @Override
            public void onPageScrolled(final int position, final float positionOffset,
                    final int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Keeps the last scroll state other than SETTLING. Dragging sets it to 1
            // (SCROLL_STATE_DRAGGING), so a page reached by swiping is traced as "slide"; a tab
            // tap goes straight from idle to settling, which is skipped here, so lastState stays 0
            // and the selection is traced as "click".
            int lastState = 0;

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                if (jobTargetCateBean != null &&
                        CollectionUtil.checkIndex(position, jobTargetCateBean.cateList)) {
                    // selectItem is kept so tracePageSelect can read its cateId; positions outside
                    // cateList are ignored.
                    selectItem = jobTargetCateBean.cateList.get(position);
                    if (selectItem != null) {
                        tracePageSelect(position, lastState == 1 ? "slide" : "click");
                    }
                }
            }

            /**
             *
             * @param position
             * @param actionType 触发翻页操作的方式。slide：滑动，click：点击
             */
            private void tracePageSelect(int position, String actionType) {
                // ViewPager2 reports page 0 as selected when the adapter is set, which arrives as
                // a "click". The flag lives in this callback, registered once per view, so only
                // the first such click is dropped; selections after a later resetTabLayout are
                // traced.
                if (CLICK.equals(actionType) && !hasFilterFirstDefaultTrace) {
                    hasFilterFirstDefaultTrace = true;
                } else {
                    new ActionTrace.Builder(PageInfo.get(YCApplyHomeFragment.this))
                            .with("index", "expjob_click", "click")
                            .appendParam("position", String.valueOf(position))
                            .appendParam("job_id", selectItem.cateId)
                            //翻页操作的方式。slide：滑动，click：点击
                            .appendParam("action_type", actionType)
                            .trace();
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                super.onPageScrollStateChanged(state);
                // SETTLING is skipped so the state that began the page change, dragging or idle,
                // is still stored when onPageSelected runs.
                if (state != ViewPager2.SCROLL_STATE_SETTLING) {
                    lastState = state;
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                int position = tab.getPosition();
                // 修改选中tab
                selectTabLayoutItem(tab.getCustomView(), null, true);
                // isSelect is set only on the tapped index and cleared on all others, so tabs
                // configured again by the mediator get the right style from onConfigureTab.
                if (jobTargetCateBean != null && !CollectionUtil.isEmpty(jobTargetCateBean.cateList)) {
                    List<HomeJobLabelItem> jobLabelItems = jobTargetCateBean.cateList;
                    for (int i = 0; i < jobLabelItems.size(); i++) {
                        HomeJobLabelItem item = jobLabelItems.get(i);
                        if (item != null) {
                            if (i == position) {
                                item.isSelect = true;
                            } else {
                                item.isSelect = false;
                            }
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                // 取消未选中tab
                selectTabLayoutItem(tab.getCustomView(), null, false);
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });
    }

    private void initLoadingView() {
        // The retry button reruns the same fetch used at start-up and logs a click trace first.
        loadingHelper.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ActionTrace.Builder(PageInfo.get(YCApplyHomeFragment.this))
                        .with("index", "index_error_click", "click")
                        .trace();
                requestTargetCateData();
            }
        });
    }

    private void initRxEvent() {
        addSubscription(RxBus.getInstance().toObservableOnMain("targetJobModify").subscribe(new SimpleSubscriber<Event>() {
            @Override
            public void onNext(Event event) {
                super.onNext(event);
                if (event instanceof SimpleEvent) {
                    // The event only raises the flag; the refetch runs in onUserVisible on the
                    // next resume or unhide, so an event received while the page is showing waits
                    // until then.
                    needRequestData = true;
                }
            }
        }));
        addSubscription(RxBus.getInstance().toObservableOnMain("yc_skin_event").subscribe(new SimpleSubscriber<Event>() {
            @Override
            public void onNext(Event event) {
                super.onNext(event);
                // The skin is read again before the tabs are restyled, because skinResetTabLayout
                // uses the cached skinVo.
                setSkinResource();
                skinResetTabLayout();
            }
        }));
    }

    private void skinResetTabLayout() {
        if(tabLayout!=null &&skinVo!=null&&skinVo.homeTop!=null){
            try{
                // Each tab is assumed to have a custom view with the label and line views; any
                // exception while walking the tabs is caught and logged, leaving the remaining
                // tabs unstyled.
                int tabCount = tabLayout.getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    View customView = tabLayout.getTabAt(i).getCustomView();
                    View lineView = customView.findViewById(R.id.job_home_label_line);
                    TextView textView = customView.findViewById(R.id.job_home_label_text);
                    if(!TextUtils.isEmpty(skinVo.homeTop.topPositionTextColor)){
                        textView.setTextColor(ColorUtils.parseColor(skinVo.homeTop.topPositionTextColor));
                    }
                    if(skinVo.homeTop.textBottomDrawable!=null){
                        lineView.setBackground(skinVo.homeTop.textBottomDrawable);
                    }
                }
            }catch (Exception e){
                Log.d("YCApplyHomeFragment", "skinResetTabLayout: "+e.toString());
            }

        }
    }

    private void requestTargetCateData() {
        // Busy state is cleared in onCompleted or onError. Both also reset needRequestData, so one
        // fetch consumes any pending refetch request.
        setOnBusy(true);
        addSubscription(new GetUserTargetCateListTask().exeForObservable().subscribe(new SimpleSubscriber<JobTargetCateBean>() {
            @Override
            public void onNext(JobTargetCateBean jobTargetCateBean) {
                super.onNext(jobTargetCateBean);
                if (jobTargetCateBean != null) {
                    // An empty cateList shows the failure state and keeps the previous bean and
                    // tabs.
                    if (!CollectionUtil.isEmpty(jobTargetCateBean.cateList)) {
                        YCApplyHomeFragment.this.jobTargetCateBean = jobTargetCateBean;
                        loadingHelper.onSucceed();
                        resetTabLayout();
                    } else if (loadingHelper != null) {
                        loadingHelper.onFailed();
                    }
                    // Filter properties are refreshed even when cateList is empty, as long as the
                    // response itself is not null.
                    if (!CollectionUtil.isEmpty(jobTargetCateBean.propertyList)) {
                        JobListFilterConfig.INSTANCE.refreshData((ArrayList) jobTargetCateBean.propertyList);
                    }
                } else if (loadingHelper != null) {
                    loadingHelper.onFailed();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                setOnBusy(false);
                needRequestData = false;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                setOnBusy(false);
                if (loadingHelper != null) {
                    loadingHelper.onFailed();
                }
                needRequestData = false;
            }
        }));
    }

    /**
     * Only called after a successful fetch; if the tab layout or the categories are missing it
     * falls back to the error page.
     */
    private void resetTabLayout() {
        if (tabLayout != null && jobTargetCateBean != null && !CollectionUtil.isEmpty(jobTargetCateBean.cateList)) {
            loadingHelper.onSucceed();
            // Tabs are cleared and the old mediator detached before the new adapter is set, so the
            // old mediator stops mirroring the pager into the tab layout.
            tabLayout.removeAllTabs();
            if (tabLayoutMediator != null) {
                tabLayoutMediator.detach();
            }
            // The new adapter opens on page 0, so the first item is marked selected to match the
            // tab that onConfigureTab builds first.
            jobTargetCateBean.cateList.get(0).isSelect = true;
            fragmentStateAdapter = new JobHomeFragmentStateAdapter(this, jobTargetCateBean.cateList);
            viewPager.setAdapter(fragmentStateAdapter);
            tabLayoutMediator = new TabLayoutMediator(tabLayout,
                    viewPager,
                    new TabLayoutMediator.TabConfigurationStrategy() {
                        @Override
                        public void onConfigureTab(TabLayout.Tab tab, int position) {
                            HomeJobLabelItem homeJobLabelItem = jobTargetCateBean.cateList.get(position);
                            // Each tab uses an inflated custom view, so the later styling paths
                            // all work through getCustomView.
                            View view = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.item_home_job_label_layout, tabLayout, false);
                            selectTabLayoutItem(view, homeJobLabelItem, homeJobLabelItem.isSelect);
                            tab.setCustomView(view);
                            // Posted so the guide check runs after the tab view is laid out; it is
                            // queued once per configured tab, and showMainGuide re-checks the
                            // host's flag each time.
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    showMainGuide();
                                }
                            });
                        }
                    });
            tabLayoutMediator.attach();
        } else {
            showErrorPage();
        }
    }

    private HomeJobLabelItem selectItem;

    /**
     * A null itemView is ignored. A null label item keeps the view's current text, which is how
     * the tab listeners restyle an existing tab without knowing its item.
     */
    private void selectTabLayoutItem(View itemView, HomeJobLabelItem homeJobLabelItem, boolean isSelect) {
        if (itemView == null) {
            return;
        }
        View highlightView = itemView.findViewById(R.id.job_home_label_line);
        TextView textView = itemView.findViewById(R.id.job_home_label_text);
        highlightView.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.VISIBLE);
        if (isSelect) {
            // Selected tabs use 21 dip, fake bold and a fixed dark color with the underline shown;
            // unselected tabs use 15 dip, regular weight and a fixed light color with the
            // underline hidden.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            textView.getPaint().setFakeBoldText(true);
            textView.setTextColor(Color.parseColor("#333333"));
            highlightView.setVisibility(View.VISIBLE);
        }else{
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textView.getPaint().setFakeBoldText(false);
            textView.setTextColor(Color.parseColor("#CDCDCD"));
            highlightView.setVisibility(View.INVISIBLE);
        }
        // A skin text color replaces both the selected and unselected colors, so under such a skin
        // only size, weight and the underline tell tabs apart.
        if(skinVo!=null&&skinVo.homeTop!=null){
            if(!TextUtils.isEmpty(skinVo.homeTop.topPositionTextColor)){
                textView.setTextColor(ColorUtils.parseColor(skinVo.homeTop.topPositionTextColor));
            }

            if(skinVo.homeTop.textBottomDrawable!=null){
                highlightView.setBackground(skinVo.homeTop.textBottomDrawable);
            }
        }
        CharSequence title = homeJobLabelItem == null ? textView.getText() : homeJobLabelItem.tagName;
        textView.setText(title);
        // The underline is as wide as the drawn text; a label measuring 84.6 px gives an underline
        // of 84 px, since the cast drops the fraction.
        float textWith = textView.getPaint().measureText(textView.getText().toString());
        highlightView.getLayoutParams().width = (int) textWith;
    }

    private void showErrorPage() {
        loadingHelper.onFailed();
    }

    private void jumpTargetCateManagerPage(final View view) {
        // Opens the job-management page inside the host activity and then logs the edit click.
        ZRouter.navigation(requireActivity(),"/cmain/jobmanagement");
        new ActionTrace.Builder(PageInfo.get(this))
                .with("index", "editexpjob_click", "click")
                .trace();
    }

    private void jumpSearchJobListPage(final View view) {
        final AbsHomeListFragment absHomeListFragment = getCurrentChildFragment();
        // Search opens only when the current page has a selected city, whose id and name are
        // passed to the search page; with no page or no city the tap does nothing.
        if (absHomeListFragment != null) {
            if(absHomeListFragment.getCurrentSelectCityBean()!=null){
                ZRouter.navigation(requireContext(), new ZRouterPacket("/search/searchMid")
                        .putParams("cityId", absHomeListFragment.getCurrentSelectCityBean().getId())
                        .putParams("cityName", absHomeListFragment.getCurrentSelectCityBean().getName()));
                new ActionTrace.Builder(PageInfo.get(this))
                        .with("index", "searchbox_click", "click")
                        .trace();
            }
        }
    }

    private void mainTabAnimation(){
        FragmentActivity activity = getIMActivity();
        if(activity instanceof YCApplyMainActivity) {
            ((YCApplyMainActivity) activity).mainTableLayoutAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onUserVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While hidden, onHiddenChanged has already reported the fragment as gone, so the pause
        // does not report it a second time.
        if (!isHidden()) {
            onUserGone();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUserVisible();
        } else {
            onUserGone();
        }
    }

    private void onUserVisible() {
        Log.d("ApplyHomeTag", "onUserVisible() called");
        // This is where a refetch flagged by the job-change event actually starts.
        if (needRequestData) {
            requestTargetCateData();
        }
    }

    private void onUserGone() {
        Log.d("ApplyHomeTag", "onUserGone() called");
    }

    private boolean needRequestData;

    private HomeJobListScrollListener scrollListener = new HomeJobListScrollListener();

    @Override
    public RecyclerView.OnScrollListener getParentScrollListener() {
        return scrollListener;
    }

    /**
     * Shared with every child list through getParentScrollListener, so scrolling in any tab's list
     * reaches this fragment.
     */
    private class HomeJobListScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            // Callbacks with no vertical movement, such as horizontal-only scrolls or the
            // zero-distance call after a layout pass, are ignored.
            if (dy == 0) {
                return;
            }
            if(homeOperationManager!=null){
                // The null check covers calls that come before initView has built the manager.
                homeOperationManager.collapsePromotion();
            }
            mainTabAnimation();
        }
    }

    /**
     * Returns null until the first successful fetch has installed an adapter; it asks the adapter
     * for the fragment at the pager's current index.
     */
    private AbsHomeListFragment getCurrentChildFragment() {
        if (viewPager != null) {
            final int currentItem = viewPager.getCurrentItem();
            if (fragmentStateAdapter != null) {
                return fragmentStateAdapter.getCurrentFragment(currentItem);
            }
        }
        return null;
    }

}

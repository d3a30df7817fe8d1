/*
 * Builds a visitor home screen: a collapsing header with a fading floating title, a hot-company
 * carousel with a detail card, an article banner and a tabbed job pager below. On creation and on
 * each swipe-to-refresh it requests the combined home data, fills the title, company and article
 * sections from it, and then asks for the job categories that drive the tabs. The job categories
 * are requested after the home request has either failed or returned a non-null result. The app
 * bar offset controls the title alpha, whether the refresh layout and the job pager accept swipes,
 * and the back-to-top callbacks on the host activity. The "more" buttons for companies and job
 * tabs open a login prompt, and item clicks that carry an action string are routed through ZRouter
 * and logged with a trace event.
 */
package com.midavik.android.m.c.home.simple;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.simple.adapter.SimpleArticleAdapter;
import com.midavik.android.m.c.home.simple.adapter.SimpleHomeFragmentAdapter;
import com.midavik.android.m.c.home.simple.adapter.SimpleHotCompanyAdapter;
import com.midavik.android.m.c.home.simple.listener.OnSimpleHomeListener;
import com.midavik.android.m.c.home.simple.task.GetNewSimpleJobListTask;
import com.midavik.android.m.c.home.simple.task.GetSimpleHotCateTask;
import com.midavik.android.m.c.home.simple.vo.ArticleItem;
import com.midavik.android.m.c.home.simple.vo.ArticleModelVo;
import com.midavik.android.m.c.home.simple.vo.EnterpriseItem;
import com.midavik.android.m.c.home.simple.vo.EnterpriseModelVo;
import com.midavik.android.m.c.home.simple.vo.SimpleHomeAllPartsVo;
import com.midavik.android.m.c.home.simple.vo.SimpleJobCateItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.utils.DpUtils;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.SimpleEvent;
import com.dortefen.client_framework.base.BaseBottomDialog;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.login.view.LoginActivity;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.CollectionUtil;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.hrg.utils.ui.ScreenUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

/**
 * Views are looked up in initView and used by every later step, so initView must run before the
 * first request is issued from initData.
 */
public class NewSimpleHomeFragment extends RxFragment {

    private String TAG = "NewSimpleHomeFragment";

    private AppBarLayout appBarLayout;
    private TextView mSimpleTitle;

    /**
     * Absolute app bar offset in pixels from the last offset callback; 0 means fully expanded.
     */
    private int overallDy = 0;
    /**
     * Header banner height, derived from the screen width in initView; only bannerAlphaHeight
     * reads it.
     */
    private int bannerViewHeight;
    /**
     * Scroll distance over which the floating title fades from transparent to opaque; it is the
     * banner height minus the head bar height.
     */
    private int bannerAlphaHeight;
    private SimpleDraweeView mSimpleHomeCompanyTopBg;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True while a refresh started by the swipe gesture is running, so setRefresh skips the busy
     * indicator because the refresh spinner already shows progress.
     */
    private boolean isSwipeRefresh = false;

    /**
     * Job categories from the last non-empty category response; each item's isSelect flag records
     * which tab is selected so tab views can be styled when the mediator builds them.
     */
    private List<SimpleJobCateItem> labelVoList;
    /**
     * Last non-null combined home response; the title, company and article setters read their
     * sections from it.
     */
    private SimpleHomeAllPartsVo allPartsVo;
    private BannerViewPager mCompanyViewPager;
    private SimpleHotCompanyAdapter mCompanyAdapter;
    private TextView mSimpleHotCompanyTitle;
    private ViewPager2 mJobViewPager;
    private Banner mArticleBanner;
    private View mHeaderCompanyInclude;
    private View mJobTabContainer;
    private TabLayout mJobTabLayout;
    /**
     * Kept across refreshes so the previous mediator can be detached before a new one is attached
     * to the same TabLayout and ViewPager2.
     */
    private TabLayoutMediator tabLayoutMediator;
    /**
     * Set only when the host activity implements the listener; every call through it is
     * null-checked.
     */
    private OnSimpleHomeListener homeListener;
    /**
     * Created on the first toLogin call and reused by later calls.
     */
    private BaseBottomDialog mLoginDialog;
    private LinearLayout mHotCompanyMore;
    private LinearLayout mSimpleArticleMore;
    private IMLinearLayout mSimpleJobTabMore;
    private TextView mSimpleArticleTitle;
    private View mHeaderArticleInclude;

    /**
     * Comma-separated type string passed to the home request; the response sections read
     * afterwards are enterpriseRecModel and articleModel.
     */
    private String REQUEST_TYPE = "getEnterpriseRec,getArticles";

    //首页数据是否请求成功
    private boolean requestHomeDataSuccess = false;
    private View mHomeErrorInclude;
    private TextView mHomeRefreshTv;
    private ImageView mHeaderCompanyIv;
    private LinearLayout mCompanyLayout;
    private TextView mSimpleCompanyName;
    private TextView mSimpleCompanyProperty;
    private TextView mSimpleCompanyIndustry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_new_home_fragment, container, false);
        // Logs a page-show trace each time the view is created, before any data arrives.
        new ActionTrace.Builder(pageInfo()).with("visitor_index", "article_visitorindex_show", "pageshow").trace();
        initView(view);

        initData();
        initListener();
        return view;
    }

    private void initView(View view) {
        appBarLayout = view.findViewById(R.id.new_simple_app_bar);
        mSwipeRefreshLayout = view.findViewById(R.id.new_simple_swipe_layout);
        mSimpleTitle = view.findViewById(R.id.new_simple_float_title);

        // Example: on a 1080 px wide screen, 1080 / 2.9 is about 372.4, truncated to 372.
        bannerViewHeight = (int) (ScreenUtils.getWidthPixels() / 2.9F);
        // Continuing the example, if head_bar_height resolves to 150 px, the title fades in over
        // the first 222 px of scrolling.
        bannerAlphaHeight = (bannerViewHeight - (int) getIMActivity().getResources().getDimension(R.dimen.head_bar_height));

        mSimpleHomeCompanyTopBg = view.findViewById(R.id.simple_home_company_bg);

        mCompanyViewPager = view.findViewById(R.id.new_simple_company_banner_view);
        mHeaderCompanyInclude = view.findViewById(R.id.new_guest_header_company_include);
        mHeaderCompanyIv = view.findViewById(R.id.new_guest_header_company_iv);
        mSimpleCompanyName = view.findViewById(R.id.new_simple_company_name);
        mSimpleCompanyProperty = view.findViewById(R.id.new_simple_company_property);
        mSimpleCompanyIndustry = view.findViewById(R.id.new_simple_company_industry);
        mHotCompanyMore = view.findViewById(R.id.new_guest_hot_company_more);
        mCompanyLayout = view.findViewById(R.id.new_simple_company_ll);
        mSimpleHotCompanyTitle = view.findViewById(R.id.new_guest_hot_company_title);

        mSimpleArticleMore = view.findViewById(R.id.new_guest_article_more);
        mHeaderArticleInclude = view.findViewById(R.id.new_guest_header_article_include);
        mSimpleArticleTitle = view.findViewById(R.id.new_guest_article_title);
        mArticleBanner = view.findViewById(R.id.new_guest_article_banner);
        mJobTabContainer = view.findViewById(R.id.simple_home_job_tab_container);
        mJobTabLayout = view.findViewById(R.id.simple_job_tab_layout);
        mJobViewPager = view.findViewById(R.id.new_simple_viewpager);
        mSimpleJobTabMore = view.findViewById(R.id.simple_job_tab_more);
        mHomeErrorInclude = view.findViewById(R.id.simple_home_job_tab_error_include);
        mHomeRefreshTv = view.findViewById(R.id.simple_job_tab_error_btn);
    }

    private void initData() {
        // The cast is guarded, so a host that does not implement OnSimpleHomeListener simply gets
        // no back-top callbacks.
        if (mActivity instanceof OnSimpleHomeListener) {
            homeListener = (OnSimpleHomeListener) mActivity;
        }
        // Also runs on each swipe refresh, which repeats the whole chain: the home sections first,
        // then the job tabs.
        getSimpleHomeTask();
    }

    private void initListener() {
        // 刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Must be set before initData so setRefresh sees it and does not show the busy
                // overlay as well as the spinner.
                isSwipeRefresh = true;
                initData();
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and negative values while collapsing,
                // so pull-to-refresh is allowed only at the top; a spinner that is already showing
                // is hidden once scrolling starts.
                boolean enable = verticalOffset >= 0;
                mSwipeRefreshLayout.setEnabled(enable);
                if (!enable) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                overallDy = Math.abs(verticalOffset);
                // Between 0 and bannerAlphaHeight the alpha rises linearly; for example, with
                // bannerAlphaHeight 222 an offset of 111 gives alpha 0.5, and past 222 the title
                // stays fully opaque.
                if (overallDy > 0 && overallDy <= bannerAlphaHeight) {
                    float alpha = overallDy * 1.0f / bannerAlphaHeight;
                    mSimpleTitle.setVisibility(View.VISIBLE);
                    mSimpleTitle.setAlpha(alpha);
                } else if (overallDy <= 0) {
                    mSimpleTitle.setAlpha(0);
                } else {
                    mSimpleTitle.setAlpha(1);
                }

                // Only when the header is fully collapsed does the job pager accept horizontal
                // swipes and the host get onBackTop; at any other offset swiping is turned off and
                // onCancelBackTop is sent.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    mJobTabContainer.setBackgroundColor(Color.parseColor("#ffffff"));
                    if (homeListener != null) {
                        homeListener.onBackTop();
                    }
                    mJobViewPager.setUserInputEnabled(true);
                } else {
                    mJobTabContainer.setBackgroundColor(Color.parseColor("#F2F3F6"));
                    if (homeListener != null) {
                        homeListener.onCancelBackTop();
                    }
                    mJobViewPager.setUserInputEnabled(false);
                }
            }
        });

        mJobTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 选中
                new ActionTrace.Builder(pageInfo()).with("visitor_index", "jobtab_click", "click").trace();
                int position = tab.getPosition();
                // A null item tells selectTabLayoutItem to keep the label text that is already in
                // the custom view.
                selectTabLayoutItem(tab.getCustomView(), null, true);
                // Mirrors the selection into labelVoList so that a later rebuild in
                // setTabLayoutData styles the same tab as selected.
                if (!CollectionUtil.isEmpty(labelVoList)) {
                    for (int i = 0; i < labelVoList.size(); i++) {
                        if (labelVoList.get(i) != null) {
                            if (i == position) {
                                labelVoList.get(i).isSelect = true;
                            } else {
                                labelVoList.get(i).isSelect = false;
                            }
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 未选中
                selectTabLayoutItem(tab.getCustomView(), null, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mHotCompanyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActionTrace.Builder(pageInfo()).with("visitor_index", "company_more_click", "click").trace();
                // Company "more" and job-tab "more" both lead to the login prompt instead of to a
                // content page.
                toLogin();
            }
        });


        mSimpleJobTabMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });


    }

    private void getJobLabelTask() {
        // Shows the busy overlay unless a swipe refresh is still flagged. Both home callbacks
        // clear the flag before calling this method, so the category request always shows the
        // overlay.
        setRefresh();
        addSubscription(new GetSimpleHotCateTask().exeForObservable().subscribe(new SimpleSubscriber<List<SimpleJobCateItem>>() {
            @Override
            public void onNext(List<SimpleJobCateItem> vo) {
                setOnBusy(false);
                // An empty category list leaves the existing tabs and labelVoList as they are.
                if (CollectionUtil.isEmpty(vo)) {
                    return;
                }
                labelVoList = vo;
                setTabLayoutData();
            }

            @Override
            public void onError(Throwable e) {
                setOnBusy(false);
                dealTabError();
                Logger.d(TAG, "onError: " + e.toString());
            }
        }));
    }


    private void getSimpleHomeTask() {
        setRefresh();
        // Completion is handled in onNext or onError, and the subscription is registered through
        // addSubscription.
        addSubscription(new GetNewSimpleJobListTask().setType(REQUEST_TYPE).exeForObservable().subscribe(new SimpleSubscriber<SimpleHomeAllPartsVo>() {
            @Override
            public void onNext(SimpleHomeAllPartsVo vo) {
                setOnBusy(false);
                isSwipeRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
                // A null response stops the chain here: the spinner is cleared, but the job
                // categories are not requested and the error page is not shown.
                if (vo == null) return;
                mHomeErrorInclude.setVisibility(View.GONE);
                // Once set, this flag is never cleared in this class, so later category failures
                // do not bring back the full error page.
                requestHomeDataSuccess = true;
                allPartsVo = vo;

                // Sections are filled from allPartsVo in order, and each setter returns early when
                // its own section is missing or empty, so one absent section does not hide the
                // others.
                initTitleData();
                setHotCompanyData();
                setArticleData();
                // The job categories are requested only after the home data has been handled, and
                // onError does the same, so the tabs load after a failed home request too.
                getJobLabelTask();
            }

            @Override
            public void onError(Throwable e) {
                setOnBusy(false);
                Logger.d(TAG, "onError: " + e.toString());
                isSwipeRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
                // Still loads the job categories; if that request fails as well, dealTabError
                // shows the error page because requestHomeDataSuccess is still false.
                getJobLabelTask();
            }
        }));

    }

    //首页数据未请求成功时展示错误页，并设置重试
    private void dealTabError() {
        if (!requestHomeDataSuccess) {
            new ActionTrace.Builder(pageInfo()).with("visitor_index", "error_show", "viewshow").appendParam("type", "all").trace();
            mHomeErrorInclude.setVisibility(View.VISIBLE);
        }

        // Retry repeats the full home request rather than only the category request, so a success
        // brings back every section and then the tabs.
        mHomeRefreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSimpleHomeTask();
            }
        });
    }

    //设置标题内容数据
    private void initTitleData() {
        // Empty values leave the layout's default title and keep the background hidden.
        if (!TextUtils.isEmpty(allPartsVo.topTitle)) {
            mSimpleTitle.setText(allPartsVo.topTitle);
        }
        if (!TextUtils.isEmpty(allPartsVo.topBackground)) {
            mSimpleHomeCompanyTopBg.setVisibility(View.VISIBLE);
            mSimpleHomeCompanyTopBg.setImageURI(allPartsVo.topBackground);
        }
    }

    //设置热门企业数据
    private void setHotCompanyData() {

        if (allPartsVo.enterpriseRecModel == null) {
            return;
        }

        EnterpriseModelVo enterpriseRecModel = allPartsVo.enterpriseRecModel;
        // Without enterprises the company header stays in its layout-default visibility and no
        // carousel is built.
        if (CollectionUtil.isEmpty(enterpriseRecModel.enterpriseList)) {
            return;
        }
        new ActionTrace.Builder(pageInfo()).with("visitor_index", "company_show", "viewshow").trace();
        mHeaderCompanyInclude.setVisibility(View.VISIBLE);
        mHeaderCompanyIv.setVisibility(View.VISIBLE);
        // Final so the page click and page change callbacks below can look up items by the
        // position they receive.
        final List<EnterpriseItem> enterpriseList = enterpriseRecModel.enterpriseList;

        if (!TextUtils.isEmpty(enterpriseRecModel.title)) {
            mSimpleHotCompanyTitle.setText(enterpriseRecModel.title);
        }

        mCompanyAdapter = new SimpleHotCompanyAdapter();
        mCompanyViewPager.setAdapter(mCompanyAdapter);
        mCompanyViewPager.setIndicatorSlideMode(4)
                .setInterval(3000);

        mCompanyViewPager.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(View clickedView, int position) {
                // Navigation happens only for a non-null item with an action; the carousel is
                // moved to the clicked page in either case.
                EnterpriseItem item = enterpriseList.get(position);
                if (item != null && !TextUtils.isEmpty(item.action)) {
                    new ActionTrace.Builder(pageInfo()).with("visitor_index", "company_click", "click").appendParam("content_id", item.enterpriseName).appendParam("source", "logo").trace();
                    ZRouter.navigation(getIMActivity(), item.action);
                }
                mCompanyViewPager.setCurrentItem(position, false);
            }
        });

        int mWidthPixels = this.getResources().getDisplayMetrics().widthPixels;
        // Screen width minus 115 dp, passed as the second reveal width. Example: on a 1080 px
        // screen at density 3, 115 dp is 345 px, giving 735.
        int reservePxMargin = mWidthPixels - DpUtils.dp2px(getIMActivity(), 115);
        // 设置属性
        mCompanyViewPager.setPageMargin(10)
                .setScrollDuration(800)
                .setRevealWidth(0, reservePxMargin)
                .setPageStyle(8, 1.0f)
                .setIndicatorVisibility(View.GONE)
                .create(enterpriseList);

        //企业详细信息
        EnterpriseItem enterpriseItem = enterpriseList.get(mCompanyViewPager.getCurrentItem());
        // Fills the detail card for the starting page right after create, since onPageSelected
        // only updates it on later page changes.
        setHotCampanyDetails(enterpriseItem);
        mCompanyViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                //企业详细信息
                EnterpriseItem enterpriseItem = enterpriseList.get(position);
                setHotCampanyDetails(enterpriseItem);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    //设置热门企业内容数据
    public void setHotCampanyDetails(EnterpriseItem item) {
        // A null item leaves the previous card contents and click listener in place.
        if (item == null) {
            return;
        }
        // Each field is shown only when it has text and is hidden otherwise, so stale text from
        // the previous company never stays visible.
        if (!TextUtils.isEmpty(item.enterpriseName)) {
            mSimpleCompanyName.setVisibility(View.VISIBLE);
            mSimpleCompanyName.setText(item.enterpriseName);
        } else {
            mSimpleCompanyName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.enterpriseProperty)) {
            mSimpleCompanyProperty.setVisibility(View.VISIBLE);
            mSimpleCompanyProperty.setText(item.enterpriseProperty);
        } else {
            mSimpleCompanyProperty.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.cardText)) {
            mSimpleCompanyIndustry.setVisibility(View.VISIBLE);
            // cardText is parsed as HTML, so any markup in it is rendered as styled text.
            mSimpleCompanyIndustry.setText(Html.fromHtml(item.cardText));
        } else {
            mSimpleCompanyIndustry.setVisibility(View.GONE);
        }

        // The listener is replaced on every call, so a card click always acts on the item shown
        // last and is traced with source "card", while a logo click is traced with source "logo".
        mCompanyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) {
                    return;
                }
                new ActionTrace.Builder(pageInfo()).with("visitor_index", "company_click", "click").appendParam("content_id", item.enterpriseName).appendParam("source", "card").trace();
                if (!TextUtils.isEmpty(item.action)) {
                    ZRouter.navigation(getIMActivity(), item.action);
                }
            }
        });
    }


    //设置资讯内容数据
    private void setArticleData() {
        if (allPartsVo.articleModel == null) {
            return;
        }

        ArticleModelVo articleModel = allPartsVo.articleModel;
        // Without articles the article header stays in its layout-default visibility and no banner
        // adapter is set.
        if (CollectionUtil.isEmpty(articleModel.articleList)) {
            return;
        }
        new ActionTrace.Builder(pageInfo()).with("visitor_index", "essay_show", "viewshow").trace();
        mHeaderArticleInclude.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(articleModel.title)) {
            mSimpleArticleTitle.setText(articleModel.title);
        }

        mArticleBanner.setAdapter(new SimpleArticleAdapter(getActivity(), articleModel.articleList));
        mArticleBanner.setBannerGalleryEffect(0, 100, 10, 1.0f);
        mArticleBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Banner items are checked as ArticleItem before the cast, and only those with a
                // non-empty action are traced and opened.
                if (data instanceof ArticleItem) {
                    ArticleItem item = (ArticleItem) data;
                    if (!TextUtils.isEmpty(item.action)) {
                        new ActionTrace.Builder(pageInfo()).with("visitor_index", "essay_click", "click").trace();
                        ZRouter.navigation(getIMActivity(), item.action);
                    }
                }
            }
        });

        mSimpleArticleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "More" uses the model-level action, not an item action, and does nothing when it
                // is empty.
                if (!TextUtils.isEmpty(articleModel.action)) {
                    new ActionTrace.Builder(pageInfo()).with("visitor_index", "essay_more_click", "click").trace();
                    ZRouter.navigation(getIMActivity(), articleModel.action);
                }
            }
        });

    }

    //设置职位tab内容
    private void setTabLayoutData() {
        // Both home callbacks chain here through getJobLabelTask, and a category result that is
        // null or empty never reaches this point.
        if (mJobTabLayout == null || CollectionUtil.isEmpty(labelVoList)) {
            return;
        }
        mHomeErrorInclude.setVisibility(View.GONE);
        // Also reveals the top background, even when the home response gave no topBackground.
        mSimpleHomeCompanyTopBg.setVisibility(View.VISIBLE);
        mJobViewPager.setVisibility(View.VISIBLE);
        mJobTabContainer.setVisibility(View.VISIBLE);

        // Old tabs and the old mediator are removed before a new adapter is set and a new mediator
        // is attached, so a refresh does not add a second set of tabs.
        mJobTabLayout.removeAllTabs();//清除原有的tab
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        // The first category is marked selected, matching the pager's first page after its adapter
        // is replaced.
        labelVoList.get(0).isSelect = true;
        SimpleHomeFragmentAdapter mAdapter = new SimpleHomeFragmentAdapter(getIMActivity(), labelVoList);
        mJobViewPager.setAdapter(mAdapter);
        tabLayoutMediator = new TabLayoutMediator(mJobTabLayout, mJobViewPager, (new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // The mediator calls this for each pager position on attach. A null category
                // returns before a custom view is set, so that tab keeps the default look.
                final SimpleJobCateItem tabCardViewVO = labelVoList.get(position);
                if (tabCardViewVO == null) {
                    return;
                }
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.new_simple_tab_item, mJobTabLayout, false);
                selectTabLayoutItem(inflate, tabCardViewVO, tabCardViewVO.isSelect);
                tab.setCustomView(inflate);
            }
        }));
        // Attaching fills the TabLayout from the new adapter, and onConfigureTab runs for each
        // position.
        tabLayoutMediator.attach();
    }

    //获取tab布局内容，tab标题字体处理
    private void selectTabLayoutItem(View view, SimpleJobCateItem tagItem, boolean isSelect) {
        if (view == null) {
            return;
        }
        TextView labelText = view.findViewById(R.id.simple_job_home_label_text);
        View labelLine = view.findViewById(R.id.simple_job_home_label_line);

        // The underline and label are reset first, and then the selected or unselected style is
        // applied.
        labelLine.setVisibility(View.INVISIBLE);
        labelText.setVisibility(View.VISIBLE);
        if (isSelect) {
            labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            labelText.getPaint().setFakeBoldText(true);
            labelText.setTextColor(0xFF333333);
            labelLine.setVisibility(View.VISIBLE);
        } else {
            labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            labelText.getPaint().setFakeBoldText(false);
            labelText.setTextColor(0xFFCDCDCD);
            labelLine.setVisibility(View.INVISIBLE);
        }
        // A null tagItem keeps the current text; the tab listeners pass null because the text was
        // set when the tab was built.
        labelText.setText(tagItem == null ? labelText.getText() : tagItem.cateName);

        // Measured after the size and bold style are applied, so the underline matches the width
        // of the text as it is now drawn.
        float widthWight = labelText.getPaint().measureText(labelText.getText().toString());
        ViewGroup.LayoutParams labelLineParams = labelLine.getLayoutParams();
        labelLineParams.width = (int) widthWight;
    }

    private void toLogin() {
        if (mLoginDialog == null) {
            mLoginDialog = new BaseBottomDialog(getIMActivity(), new BaseBottomDialog.OnConfirmListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // These flags start the login screen in a new task and clear the existing
                    // task, so back navigation does not return to this page.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }, "温馨提示", "您需要登录后才能访问更多页面", "取消", "去登录");
        }
        mLoginDialog.show();
    }

    private void setRefresh() {
        // Progress shows either as the swipe spinner or as the busy overlay, never as both for the
        // same refresh.
        if (!isSwipeRefresh) {
            setOnBusy(true);
        }
    }

    /**
     * Does nothing before the view is created; otherwise it expands the header and announces the
     * return to top on the RxBus under the key simple_home_top_event.
     */
    public void backTop() {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
            RxBus.getInstance().postEvent(new SimpleEvent<>("simple_home_top_event", ""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The carousel is resumed and paused along with the fragment's resume and stop callbacks.
        mCompanyViewPager.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mCompanyViewPager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both banners are released when the fragment is destroyed. Views are created in
        // onCreateView, so this assumes that onCreateView has already run.
        mArticleBanner.destroy();
        mCompanyViewPager.onDestroy();
    }
}

/*
 * Shows a paged list of recommended jobs with pull-to-refresh, filtered by subscription settings
 * (keyword terms, city, industry, salary) read from SPUtil preferences. getJoblist sends the
 * request, and its callback only posts message codes to the handler; the handler then calls
 * loadJobsSuccess, loadJobsFailed or loadJobsLoading, which switch among four exclusive
 * containers: error, no-data, loading and normal. curPage, success_from, error_from and
 * searchResultJson are shared between the callback, the handler and the refresh and scroll
 * listeners, and searchResultList is the very list the adapter reads. onCreate reads the config
 * and requests page one before onCreateView builds the views through initViews, initDatas and
 * initListener, in that order. The fragment also offers to add a recently searched term, shows
 * guide tips and system tips, and reacts to EventBus and popup callbacks.
 */
package com.midavik.android.m.recommend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.fragment.BaseFragment;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.instance.ShowActiviePopupInstance;
import com.midavik.android.common.instance.ShowSystemTipInstance;
import com.midavik.android.common.listener.OnActivePopupListener;
import com.midavik.android.common.listener.OnSystemTipListener;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.pushpoint.pointer.RecommendPointerHelper;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.IntentUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.widget.PtrLayoutHasSubListViewHander;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.RecommandAdapter;
import com.midavik.android.m.bean.FilterBean;
import com.midavik.android.m.bean.subscript.SubscriptBaseBean;
import com.midavik.android.m.bean.subscript.SubscriptItemBean;
import com.midavik.android.m.find.KeywordListActivity;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.json.SubscriptJson;
import com.midavik.android.m.listener.OnTabClickListener;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.me.cv.MineResumeNormalEditActivity;
import com.midavik.android.m.model.Cache;
import com.midavik.android.m.newdb.FilterDBManager;
import com.midavik.android.m.superboss.SuperBossManager;
import com.midavik.android.m.util.widget.CSearchViewUiControler;
import com.midavik.android.m.util.widget.MidaVikListView;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 推荐
 */
public class RecommendFragment extends BaseFragment implements View.OnClickListener,
        ViewTreeObserver.OnPreDrawListener, AdapterView.OnItemClickListener, OnActivePopupListener, OnSystemTipListener, OnTabClickListener {

    /**
     * Derives the next page from the cached item count with integer division, e.g. 45 cached items
     * with PAGENUM 20 give 45 / 20 + 1 = 3, 40 items also give 3, and an empty cache gives 1.
     */
    final int countPage() {
        int count = 1;
        int size = Cache.getInstance().subscriptJson.subscriptBeans.size();
        count = size / PAGENUM + 1;
        return count;
    }

    /**
     * Applies the page just parsed into searchResultJson to searchResultList and the container
     * views, then advances curPage.
     */
    final void loadJobsSuccess(boolean hasCache) {
        // success_from keeps its last value, so after a pull-to-refresh it stays SUCCESS_REFRESH
        // until the next pull-up sets it back; while it does, every success restarts at page one.
        if (success_from == SUCCESS_REFRESH) {//如果是下拉刷新   需要数据重置
            curPage = 1;
            subscript_ptr.refreshComplete();
        }
        List<SubscriptBaseBean> list = searchResultJson.subscriptBeans;

        // The first page replaces the list and decides between the no-data container and the
        // normal list container.
        if (curPage == 1) {//第一页要清掉数据
            searchResultList.clear();
            if (searchResultJson.subscriptBeans.isEmpty()) {
                subscript_error.setVisibility(View.GONE);
                subscript_nodata.setVisibility(View.VISIBLE);
                subscript_loading.setVisibility(View.GONE);
                subscript_normal.setVisibility(View.GONE);
                // The no-data log is skipped when the last response code was 110, the code the
                // request callback logs as a failure.
                if (subscriptCode != 110) {
                    LegoUtil.writeClientLog("recomlist_nodata", "show");
                }
            } else {
                LegoUtil.writeClientLog("recomlistdata", "show");
                subscript_error.setVisibility(View.GONE);
                subscript_nodata.setVisibility(View.GONE);
                subscript_loading.setVisibility(View.GONE);
                subscript_normal.setVisibility(View.VISIBLE);
            }
        }
        // curPage advances after each success, so the next pull-up asks for the following page,
        // e.g. after page 1 it becomes 2.
        curPage = curPage + 1;
        searchResultList.addAll(list);
        // An empty page ends paging: the footer shows one of two texts, depending on whether the
        // whole list is still empty, and load-more is switched off until loadSubcriptConfig
        // switches it on again.
        if (list.size() == 0) {
            subscript_joblist.setLoadAllViewVisible(true);
            if (searchResultList.size() == 0) {
                subscript_joblist.setLoadAllViewText("你订阅的内容有点偏，换个条件试试？");
            } else {
                Log.i("lz", "走了这里");
                subscript_joblist.setLoadAllViewText("暂时只有这么多啦");
                if (isAdded()) {
                }
            }
            subscript_joblist.setHasLoadMore(false);
        } else {
            subscript_joblist.setLoadAllViewVisible(false);
        }
        // The adapter's dataSource is searchResultList itself, assigned in initDatas, so notifying
        // is enough to show the change.
        recommandAdapter.notifyDataSetChanged();

    }

    /**
     * Offers to add jobName to the subscribed keyword terms, and does nothing once SPUtil reports
     * three or more cancels.
     */
    private void showAddWord(final String jobName) {
        if (SPUtil.getSubscribeCancle() >= 3) {
            return;
        }
        LegoUtil.writeClientLog("recomlist", "add-confirm");
        // Puts jobName in place of the ^ placeholder, then colours the first occurrence of jobName
        // in the message red.
        String content = "您不久前搜索了“^”，是否将其添加到关注的职位列表中？"
                .replace("^", jobName);
        SpannableString spanStr = new SpannableString(content);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),
                content.indexOf(jobName),
                content.indexOf(jobName) + jobName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The cancel button records a cancel and clears the temporary job name, so onViewAppear
        // will not ask again for the same term.
        DialogUtil.showTwoButtonDialog(getActivity(), spanStr, "取消", "添加", new View.OnClickListener() {//取消
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                WmdaAgent.onViewClick(v);
                LegoUtil.writeClientLog("recomlist", "confirm-cancel");
                SPUtil.putSubscribeCancle();
                SPUtil.putTempJobName("");
                NBSEventTraceEngine.onClickEventExit();
            }
        }, new View.OnClickListener() {//添加
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                WmdaAgent.onViewClick(v);
                LegoUtil.writeClientLog("recomlist", "confirm-add");
                // Terms are separated by single spaces, so a term is either the whole keyword or
                // appended after a space.
                if (TextUtils.isEmpty(keyword)) {
                    keyword = jobName;
                } else {
                    keyword = keyword + " " + jobName;
                }
                // The stored value keeps at most five terms, each followed by a space, e.g. "a b c
                // d e" plus "f" is stored as "a b c d e ".
                String s[] = keyword.split(" ");
                StringBuffer str = new StringBuffer();
                if (s != null && s.length > 0) {
                    for (int i = 0; i < s.length; i++) {
                        if (i >= 5) {
                            break;
                        }
                        str.append(s[i]);
                        str.append(" ");
                    }
                }
                SPUtil.putJobName(str.toString());
                SPUtil.putTempJobName("");
                // Restarts at page one so the results for the new terms replace the list.
                curPage = 1;
                getJoblist(curPage);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    /**
     * Shows the loading container and starts its frame animation; the image in the layout must
     * hold an AnimationDrawable, or the cast throws.
     */
    final void loadJobsLoading() {
        subscript_loading.setVisibility(View.VISIBLE);
        View loadingView = subscript_loading.findViewById(R.id.subscript_loading_content);
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) loadingView.findViewById(R.id.common_net_loading_iv)).getDrawable();
        animationDrawable.start();
        subscript_nodata.setVisibility(View.GONE);
        subscript_error.setVisibility(View.GONE);
        subscript_normal.setVisibility(View.GONE);
    }

    /**
     * The error container is shown only while the adapter has no rows, so a failed pull-up keeps
     * the rows already loaded.
     */
    final void loadJobsFailed() {
        LogUtil.i("lz", "loadJobsFailed");
        if (recommandAdapter.dataSource.isEmpty()) {//无数据才展示
            subscript_error.setVisibility(View.VISIBLE);
            subscript_nodata.setVisibility(View.GONE);
            subscript_loading.setVisibility(View.GONE);
            subscript_normal.setVisibility(View.GONE);
            LegoUtil.writeClientLog("recomlist_fail", "show");
        }

        // Only a refresh started the indicator, so only then does it have to be stopped here.
        if (error_from == ERROR_REFRESH) {
            LogUtil.e("loadJobsFailed and ");
            subscript_ptr.refreshComplete();
        }
    }

    /**
     * from is sent as the page number; the loading container appears only for page one when the
     * last parsed response had no items, as with the empty SubscriptJson this fragment starts
     * with.
     */
    final void getJoblist(final int from) {
        if(curPage == 1 && searchResultJson.subscriptBeans.isEmpty()){
            handler.sendEmptyMessage(LOAD_JOB_LOADING);
        }

        ApiUtils.getQyApiService().getJobRecommend(keyword, cityId, industryId, salaryId, String.valueOf(0),
                String.valueOf(0), String.valueOf(0), String.valueOf(0), String.valueOf(0), String.valueOf(0), String.valueOf(from),lowSalary,highSalary)
                .enqueue(new MidaVikCallBack<String>() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response) {
                        JSONObject jo = null;
                        try {
                            jo = NBSJSONObjectInstrumentation.init(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jo == null) {
                            subscript_joblist.setLoading(false);
                            // A body that cannot be parsed as JSON is handled as a failure.
                            handler.sendEmptyMessage(LOAD_JOB_FAILED);
                        } else {
                            subscript_joblist.setLoading(false);
                            // A fresh SubscriptJson is used for each response, and loadJobsSuccess
                            // reads this field when the message arrives.
                            searchResultJson = new SubscriptJson();
                            searchResultJson.parseJson(jo);
                            // Kept so loadJobsSuccess can skip the no-data log for code 110.
                            subscriptCode = searchResultJson.commonJson.code;
                            if (searchResultJson.commonJson.code == 110) {
                                LegoUtil.writeClientLog("recomlist_fail", "show");
                            }
                            handler.sendEmptyMessage(LOAD_JOB_SUCCESS);
                        }
                    }

                    @Override
                    public void onFail(Call<String> call, Throwable e) {
                        subscript_joblist.setLoading(false);
                        handler.sendEmptyMessage(LOAD_JOB_FAILED);
                    }
                });
    }


    /**
     * 读取订阅配置
     */
    final void loadSubcriptConfig() {
        // All filters are read again from preferences, so edits made in the subscription editor
        // take effect on the next request.
        keyword = SPUtil.getJobName();
        cityId = SPUtil.getCityId();
        String salaryName = SPUtil.getSalaryName();
        // A salary name of the form "low,high" becomes two integers, e.g. "5000,8000" gives 5000
        // and 8000; any other non-empty value is used whole as salaryId. The salary fields are
        // reset first, and a non-numeric part makes parseInt throw.
        salaryId = null;
        lowSalary = 0;
        highSalary = 0;
        if (!TextUtils.isEmpty(salaryName) && salaryName.contains(",")) {//拆分薪水
            lowSalary = Integer.parseInt(salaryName.split(",")[0]);
            highSalary = Integer.parseInt(salaryName.split(",")[1]);
        } else if (!TextUtils.isEmpty(salaryName)) {
            salaryId = salaryName;
        }
        industryId = SPUtil.getIndustryId();
        // onCreate calls this before onCreateView has created the list, hence the null check.
        if (subscript_joblist != null) {
            subscript_joblist.setHasLoadMore(true);
        }
    }

    /*-----------------------------成员属性----------------------*/
    private static final int REQUEST_EDIT_SUBSCRIPT = 0;

    /**
     * Rows shown by the adapter; loadJobsSuccess clears it on page one and appends each page.
     */
    private List<SubscriptBaseBean> searchResultList = new ArrayList<SubscriptBaseBean>();

    /**
     * Tell loadJobsSuccess whether a result came from a pull-up or from pull-to-refresh.
     */
    private static final int SUCCESS_PULLUP = 0;//上拉回来成功
    private static final int SUCCESS_REFRESH = 1;//下拉回来成功
    /**
     * Tell loadJobsFailed whether a refresh indicator has to be stopped.
     */
    private static final int ERROR_PULLUP = 0;//上拉回来失败
    private static final int ERROR_REFRESH = 1;//刷新回来失败

    /**
     * Message codes dispatched by the handler.
     */
    private static final int LOAD_JOB_SUCCESS = 0;
    private static final int LOAD_JOB_FAILED = 1;
    private static final int LOAD_JOB = 2;
    private static final int PRELOAD_JOB_SUCCESS = 3;
    private static final int CACHELOAD_JOB_SUCCESS = 4;

    private static final int LOAD_JOB_LOADING = 5;
    private static final int SHOW_CACHE_NORMAL = 100;
    private static final int SHOW_PRELOAD_NORMAL = 200;
    private static final int SHOW_PRELOAD_404 = 300;
    private static final int SHOW_PRELOAD_LOADING = 400;
    private static final int SHOW_CACHE_404 = 500;
    private static final int SHOW_PRELOAD_FAILED = 600;
    /**
     * Space-separated subscribed terms sent as the search keyword.
     */
    String keyword;
    int error_from;
    int success_from;
    /**
     * Page size used by countPage to turn a cached item count into a page number.
     */
    private static int PAGENUM = 20;
    /**
     * Next page to request, starting at 1 and raised after each success.
     */
    int curPage = 1;
    /**
     * Latest parsed response, replaced on each successful callback.
     */
    SubscriptJson searchResultJson = new SubscriptJson();
    RecommandAdapter recommandAdapter;
    MidaVikListView subscript_joblist;
    private LinearLayout subscript_error;
    private LinearLayout subscript_nodata;
    private LinearLayout subscript_loading;
    private FrameLayout subscript_normal;
    private LinearLayout subscript_loading_theme;//列表页菊花占位
    private LinearLayout subscript_failed_theme;//列表页错误占位
    private LinearLayout subscript_nodata_theme;//列表页缺省页占位
    CSearchViewUiControler searchViewUiControler;
    private TextView subscript_edit;//编辑
    private TextView subscript_search;//搜索
    private OnEditClickListener onEditClickListener;
    private OnSearchClickListener onSearchClickListener;
    /**
     * Four copies of the same header layout, because a view can have only one parent: one goes to
     * the list and three go to the placeholder containers.
     */
    private View view, headerView_loading, headerView_nodata, headerView_failed;
    View headerView;
    private TextView tv_subscript_show;//订阅展示信息
    private View fl_subscript_edit_tip;//知道了弹框
    private View include_to_enrich_resume;//修改简历提示框
    private View tv_perfectresume_to;//简历引导跳转

    private View subscript_system_tip;
    private TextView subscript_system_tip_tv;

    private View subscript_failed_system_tip;
    private TextView subscript_failed_system_tip_tv;

    private View subscript_nodata_system_tip;
    private TextView subscript_nodata_system_tip_tv;

    private MaterialDesignPtrFrameLayout subscript_ptr;
    private Button subscript_nodata_btn;

    /**
     * Code from the last parsed response, used only to decide the no-data log.
     */
    private int subscriptCode = 0;//订阅接口返回的状态吗
    private String salaryId;
    private String industryId;
    private String city;
    /**
     * Set once a system tip header has been added to the list, which shifts item positions by one
     * in onItemClick.
     */
    private boolean needShowSystemTip;
    private String cityId;
    private int defaultDestance = 600;
    private int mYDestance;//headerView滑过的距离
    private SuperBossManager superBossManager;

    /**
     * Opens the subscription editor for a result; onActivityResult reloads the list when it
     * returns RESULT_OK.
     */
    private class OnEditClickListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            NBSEventTraceEngine.onClickEventEnter(v, this);
            WmdaAgent.onViewClick(v);
            LegoUtil.writeClientLog("recomlist", "subscribe-edit");
            Intent intent = new Intent(RecommendFragment.this.getActivity(), RecommendRegisterActivity.class);
            RecommendFragment.this.startActivityForResult(intent, REQUEST_EDIT_SUBSCRIPT);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Opens the keyword search screen without waiting for a result.
     */
    private class OnSearchClickListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            NBSEventTraceEngine.onClickEventEnter(v, this);
            WmdaAgent.onViewClick(v);
            LegoUtil.writeClientLog("recomlist", "searchbox");
            Intent intent = new Intent(RecommendFragment.this.getActivity(), KeywordListActivity.class);
            RecommendFragment.this.startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }
    }


    /*-------------------------------------handler------------------------*/
    Handler handler = new Handler() {
        // Dispatches the request results; PRELOAD resets curPage to 1 so the page replaces the
        // list, while CACHELOAD sets curPage from the cache size, so unless the cache is empty the
        // parsed page is appended rather than replacing the list.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_JOB_SUCCESS:
                    loadJobsSuccess(true);
                    break;
                case LOAD_JOB_FAILED:
                    loadJobsFailed();
                    break;
                case PRELOAD_JOB_SUCCESS:
                    curPage = 1;
                    loadJobsSuccess(false);
                    break;
                case LOAD_JOB:
                    getJoblist(curPage);
                    break;
                case CACHELOAD_JOB_SUCCESS:
                    curPage = countPage();
                    loadJobsSuccess(false);
                    break;
                case LOAD_JOB_LOADING:
                    loadJobsLoading();
                    break;
                default:
                    break;
            }
        }
    };

    public RecommendFragment() {
    }

    /**
     * Registers for EventBus (undone in onDestroy), reads the subscription config and requests
     * page one before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        LogUtil.e("isEnter=" + SPUtil.getIsFirstEnterSubscript());
        loadSubcriptConfig();
        curPage = 1;
        getJoblist(curPage);
    }

    /**
     * superBossManager is created here, so onResume and onTabClick need onViewCreated to have run
     * before they use it; the header views it styles come from onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        superBossManager = new SuperBossManager(getActivity());
        superBossManager.getUiAdapter().switchUi();
        superBossManager.getUiAdapter().switchErrorView(subscript_error, subscript_nodata);

        searchViewUiControler = new CSearchViewUiControler(view.findViewById(R.id.subscript_edit_layout),
                (TextView) view.findViewById(R.id.subscript_edit),
                (TextView) view.findViewById(R.id.subscript_search));

        initBanner();
    }

    /**
     * Applies the banner to the header image of each of the four header copies.
     */
    private void initBanner() {
        superBossManager.getUiAdapter().switchBanner(headerView.findViewById(R.id.headerImg));
        superBossManager.getUiAdapter().switchBanner(headerView_failed.findViewById(R.id.headerImg));
        superBossManager.getUiAdapter().switchBanner(headerView_loading.findViewById(R.id.headerImg));
        superBossManager.getUiAdapter().switchBanner(headerView_nodata.findViewById(R.id.headerImg));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dismisses the adapter's delivery popup if it is showing; before initDatas creates the
     * adapter this does nothing.
     */
    public void closeDeliveryPopupWindow() {
        if (recommandAdapter != null && recommandAdapter.deliverPopupWindow != null
                && recommandAdapter.deliverPopupWindow.isShowing()) {
            recommandAdapter.deliverPopupWindow.dismiss();
        }
    }

    /**
     * Closes the popup only when the event asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackPressEvent(EventManager.RecommandDeliveryEvent event) {
        if (event.isClose) {
            closeDeliveryPopupWindow();
        }
    }


    /**
     * Inflates the layout without a parent; the fields found here are used by initDatas and
     * initListener.
     */
    private void initViews(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_c_recommend, null);

        headerView = inflater.inflate(R.layout.fragment_subscript_header, null);
        headerView_loading = inflater.inflate(R.layout.fragment_subscript_header, null);
        headerView_nodata = inflater.inflate(R.layout.fragment_subscript_header, null);
        headerView_failed = inflater.inflate(R.layout.fragment_subscript_header, null);

        // The list's system tip is inflated separately because onShow adds it as a list header,
        // while the failed and no-data tips already sit in the layout.
        subscript_system_tip = inflater.inflate(R.layout.common_system_tip, null);
        subscript_system_tip_tv = (TextView) subscript_system_tip.findViewById(R.id.tv_system_tip);

        subscript_failed_system_tip = view.findViewById(R.id.subscript_failed_system_tip);
        subscript_failed_system_tip_tv = (TextView) subscript_failed_system_tip.findViewById(R.id.tv_system_tip);

        subscript_nodata_system_tip = view.findViewById(R.id.subscript_nodata_system_tip);
        subscript_nodata_system_tip_tv = (TextView) subscript_nodata_system_tip.findViewById(R.id.tv_system_tip);

        //下拉刷新
        subscript_ptr = (MaterialDesignPtrFrameLayout) view.findViewById(R.id.subscript_ptr);
        subscript_ptr.setCircleTopPadding(40);

        subscript_error = (LinearLayout) view.findViewById(R.id.subscript_failed_container);
        subscript_nodata = (LinearLayout) view.findViewById(R.id.subscript_nodata_container);
        subscript_loading = (LinearLayout) view.findViewById(R.id.subscript_loading_container);
        subscript_normal = (FrameLayout) view.findViewById(R.id.subscript_normal);
        subscript_joblist = (MidaVikListView) view.findViewById(R.id.subscript_joblist);

        subscript_loading_theme = (LinearLayout) view.findViewById(R.id.subscript_loading_theme);//列表页菊花占位
        subscript_nodata_theme = (LinearLayout) view.findViewById(R.id.subscript_nodata_theme);//列表页缺省页占位
        subscript_failed_theme = (LinearLayout) view.findViewById(R.id.subscript_failed_theme);//列表页错误占位


        subscript_search = (TextView) view.findViewById(R.id.subscript_search);

        subscript_edit = (TextView) view.findViewById(R.id.subscript_edit);
        fl_subscript_edit_tip = view.findViewById(R.id.fl_subscript_edit_tip);
        tv_subscript_show = (TextView) view.findViewById(R.id.tv_subscript_show);

        include_to_enrich_resume = view.findViewById(R.id.include_to_enrich_resume);
        tv_perfectresume_to = include_to_enrich_resume.findViewById(R.id.tv_perfectresume_to);

        subscript_nodata_btn = (Button) view.findViewById(R.id.subscript_nodata_btn);

        // Needs tv_subscript_show, so it has to run after the lookups above.
        initSubscriptTextViewStyle();

    }


    /**
     * Fills the placeholders with their header copies and connects the adapter to
     * searchResultList, so it must run after initViews.
     */
    private void initDatas() {
        subscript_failed_theme.addView(headerView_failed);
        subscript_loading_theme.addView(headerView_loading);
        subscript_nodata_theme.addView(headerView_nodata);

        subscript_joblist.addHeaderView(headerView);

        recommandAdapter = new RecommandAdapter(getActivity());


        subscript_joblist.setAdapter(recommandAdapter);
        // The adapter shares this list object, so loadJobsSuccess edits it directly and then
        // notifies.
        recommandAdapter.dataSource = searchResultList;

        onSearchClickListener = new OnSearchClickListener();
        onEditClickListener = new OnEditClickListener();
    }

    /**
     * Wires clicks, refresh, paging, scrolling and tip layout callbacks; it needs the adapter and
     * listener objects made in initDatas.
     */
    private void initListener() {
        subscript_joblist.setOnItemClickListener(this);

        subscript_search.setOnClickListener(onSearchClickListener);
        subscript_edit.setOnClickListener(onEditClickListener);

        tv_subscript_show.setOnClickListener(this);//我知道了
        fl_subscript_edit_tip.setOnClickListener(this);//引导编辑订阅
        tv_perfectresume_to.setOnClickListener(this);//引导完善简历

        subscript_error.setOnClickListener(this);
        subscript_nodata_btn.setOnClickListener(this);


        // Pull-to-refresh marks both result paths as refresh, rereads the config and restarts at
        // page one.
        subscript_ptr.setPtrHandler(new PtrLayoutHasSubListViewHander(R.id.subscript_joblist) {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                success_from = SUCCESS_REFRESH;
                error_from = ERROR_REFRESH;
                loadSubcriptConfig();
                curPage = 1;
                getJoblist(curPage);
                recommandAdapter.resetDaitouBtn();
            }
        });
        // A pull-up sets only success_from and asks for curPage, which the last success already
        // moved past the loaded pages.
        subscript_joblist.setOnUpLoadListener(new MidaVikListView.OnUpLoadListener() {
            @Override
            public void onUpLoad() {
                success_from = SUCCESS_PULLUP;
                getJoblist(curPage);
            }
        });

        // Detects the scroll direction by comparing firstVisibleItem with the previous value; the
        // paired flags let each branch run once per change of direction, and only while the list
        // is scrolling.
        subscript_joblist.setOnMScrollListener(new AbsListView.OnScrollListener() {
            private int scrollState;// 正在上下滚动的状态
            private int firstItem = 0;
            private boolean isFirstScrollDown = true;
            private boolean isFirstScrollUp = false;
            private boolean isInit = true;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;//获取到正在下拉还是上拉
                LogUtil.e(scrollState + "");

            }

            private boolean isFirst;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // Logs the card once for the life of this listener, when the last visible position
                // is the card position plus 2, e.g. card 5 with last visible 7.
                if (recommandAdapter.getDaitouPosition() != -1) {
                    if (recommandAdapter.getDaitouPosition() + 2 == subscript_joblist.getLastVisiblePosition() && !isFirst) {
                        LegoUtil.writeClientLog("recomlist", "functioncard1");
                        isFirst = true;
                    }
                }
                // Any scroll closes the delivery popup.
                closeDeliveryPopupWindow();
                //展示 搜索编辑
                if ((firstVisibleItem >= 1) && (firstVisibleItem < firstItem)) {
                    // The show branch only flips the flags and logs, so the next downward move can
                    // run the hide branch again.
                    if (isFirstScrollUp && scrollState != SCROLL_STATE_IDLE) {
                        if (isInit) {
                            isInit = false;
                        }
                        LogUtil.e("showSearchView");

                        isFirstScrollUp = false;
                        isFirstScrollDown = true;
                    }
                }
                //隐藏 搜索编辑
                if ((firstVisibleItem == 0) || (firstVisibleItem > firstItem)) {
                    if (isFirstScrollDown && scrollState != SCROLL_STATE_IDLE) {
                        // The first hide uses the quick variant and later hides use the normal
                        // one.
                        if (isInit) {
                            isInit = false;
                            hideSearchViewQuickly();
                        } else {
                            hideSearchView();
                        }
                        LogUtil.e("hideSearchView");

                        isFirstScrollUp = true;
                        isFirstScrollDown = false;
                    }
                }
                firstItem = firstVisibleItem;
                if (headerView != null) {
                    // Passes how far the header has scrolled up, e.g. a header top of -120 gives
                    // 120.
                    searchViewUiControler.scroll(-headerView.getTop());
                }
            }
        });

        // The three tip views share one pre-draw callback, and onPreDraw removes it from all three
        // on its first run.
        subscript_system_tip.getViewTreeObserver().addOnPreDrawListener(this);
        subscript_nodata_system_tip.getViewTreeObserver().addOnPreDrawListener(this);
        subscript_failed_system_tip.getViewTreeObserver().addOnPreDrawListener(this);
        ShowActiviePopupInstance.getInstance().register(this);
        // Registers for the popup and system tip callbacks that arrive through the two onShow
        // overloads.
        ShowSystemTipInstance.getInstance().register(RecommendFragment.this, 1);
    }

    /**
     * 初始化订阅吐槽tips
     */
    void initSubscriptTextViewStyle() {
        // Makes the last three characters, the length of str, clickable and coloured, so the text
        // must end with that word and be at least that long, or setSpan throws; e.g. a length of
        // 20 gives the span 17 to 20.
        String content = tv_subscript_show.getText().toString();
        int index = content.length();
        String str = "知道了";
        int spanLength = str.length();
        NoLineClickSpan clickSpan = new NoLineClickSpan("#ff5a5a");
        SpannableString sp = new SpannableString(content);
        sp.setSpan(clickSpan, index - spanLength, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//span处理
        tv_subscript_show.setText(sp);
        // A ClickableSpan gets clicks only when the TextView uses LinkMovementMethod.
        tv_subscript_show.setMovementMethod(LinkMovementMethod.getInstance());//支持文本点击
    }

    final void hideSearchView() {
    }


    /**
     * 瞬间隐藏
     */
    final void hideSearchViewQuickly() {

    }


    /**
     * A salary range from loadSubcriptConfig; 0 and 0 mean no range was set.
     */
    int lowSalary = 0;
    int highSalary = 0;

    /**
     * initViews, initDatas and initListener must run in this order; each call inflates new views
     * and replaces the view fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews(inflater);
        initDatas();
        initListener();
        return view;
    }

    /**
     * Requests curPage again, the page after the last success.
     */
    public void reload(View view) {
        getJoblist(curPage);
    }


    /**
     * 描述：当Activity中的onResume()方法被调用时，该方法也会被调用。
     *
     * @return void
     */
    @Override
    public void onResume() {
        LegoUtil.writeClientLog("recomlist", "show");
        if (superBossManager != null) {
            superBossManager.reloadAdapter().switchUi();
            superBossManager.getUiAdapter().switchErrorView(subscript_error, subscript_nodata);
            initBanner();
        }
        if (!isHidden()) {
            onViewAppear();
            initTips();
        }
        super.onResume();
    }

    /**
     * Asks only when a temporary job name is stored; with existing terms it asks only if there are
     * fewer than five and the keyword does not already contain the name as a substring, and
     * otherwise clears the name so the question is not asked again.
     */
    private void onViewAppear() {
        String tempJobName = SPUtil.getTempJobName();
        if (!TextUtils.isEmpty(tempJobName)) {
            if (TextUtils.isEmpty(keyword)) {
                showAddWord(tempJobName);
            } else {
                // The substring check means keyword "java" suppresses the prompt for "jav", and
                // five terms such as "a b c d e" always clear the name.
                if (keyword.split(" ").length < 5 && !keyword.contains(tempJobName)) {
                    showAddWord(tempJobName);
                } else {
                    SPUtil.putTempJobName("");
                }
            }
        }
    }


    /**
     * Any request code with RESULT_OK reloads the config, uploads the subscription and restarts at
     * page one; the super call happens only in that case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            loadSubcriptConfig();
            uploadSubscrit();
            curPage = 1;
            getJoblist(curPage);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dispatches clicks from the views this fragment registered itself on, by view id.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        switch (view.getId()) {
            case R.id.subscript_failed_container:
                LegoUtil.writeClientLog("nonet", "refresh");
                reload(view);
                break;
            case R.id.subscript_nodata_btn:
                LegoUtil.writeClientLog("recomlist", "modify");//修改
                startActivityForResult(new Intent(getActivity(), RecommendRegisterActivity.class), REQUEST_EDIT_SUBSCRIPT);
                break;
            case R.id.subscript_edit:
                LegoUtil.writeClientLog("recomlist", "subscribe-edit");
                PBIManager.updatePoint(new PBIPointer("1101").putPBI("01"));
                startActivityForResult(new Intent(getActivity(), RecommendRegisterActivity.class), REQUEST_EDIT_SUBSCRIPT);
                break;
            case R.id.subscript_search:
                LegoUtil.writeClientLog("recomlist", "searchbox");
                PBIManager.updatePoint(new PBIPointer("1101").putPBI("02"));
                startActivity(new Intent(getActivity(), KeywordListActivity.class));
                break;
            case R.id.fl_subscript_edit_tip://引导编辑订阅
                SPUtil.putshowsubscripttip(false);
                startActivityForResult(new Intent(getActivity(), RecommendRegisterActivity.class), REQUEST_EDIT_SUBSCRIPT);
                break;
            // ERROR_PULLUP keeps loadJobsFailed from stopping a refresh indicator, then the same
            // page is tried again.
            case R.id.listview_footer_failed:
                LegoUtil.writeClientLog("recomlist", "tryagain");
                subscript_joblist.setLoading(false);
                error_from = ERROR_PULLUP;
                getJoblist(curPage);
                break;
            // Turns the resume tip off for good and passes the stored resume id when there is one.
            case R.id.tv_perfectresume_to:
                SPUtil.putshowresumetip(false);
                Intent intentToEditResume = new Intent(getActivity(), MineResumeNormalEditActivity.class);
                if (!TextUtils.isEmpty(SPUtil.getToFullCvid())) {
                    intentToEditResume.putExtra("id", SPUtil.getToFullCvid());
                }
                startActivity(intentToEditResume);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * At most one guide is visible: the edit tip when no terms are set and its flag is on, or else
     * the resume tip when there is no full resume and its flag is on.
     */
    private void initTips() {
        if (TextUtils.isEmpty(keyword) && SPUtil.getshowsubscripttip()) {
            fl_subscript_edit_tip.setVisibility(View.VISIBLE);
            include_to_enrich_resume.setVisibility(View.GONE);
        } else {
            fl_subscript_edit_tip.setVisibility(View.GONE);
            //判断用户是否有完整简历
            if (!SPUtil.gethasFullCv() && SPUtil.getshowresumetip()) {
                include_to_enrich_resume.setVisibility(View.VISIBLE);
            } else {
                include_to_enrich_resume.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 简历完整状态变化时刷新提示
     *
     * @param eventResumeState
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginStateError(EventManager.UserCvidCompleteStateEvent eventResumeState) {
        // A change in resume completeness can switch which tip is visible.
        initTips();
    }


    /**
     * Sends the stored subscription to the server and ignores the response.
     */
    private void uploadSubscrit() {
        String jobName = SPUtil.getJobName();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(jobName) && jobName.contains(" ")) {
            // Joins the space-separated terms with commas, e.g. "java android " gives
            // "java,android", since split drops trailing empty strings.
            String key[] = jobName.split(" ");
            for (int i = 0; i < key.length; i++) {
                sb.append(key[i]);
                if (i < key.length - 1) {
                    sb.append(",");
                }
            }
        } else if (!TextUtils.isEmpty(jobName) && !jobName.contains(" ")) {
            sb.append(jobName);
        }
        String jobPlace = SPUtil.getCityId();//工作地点
        String salaryId = SPUtil.getSalaryName();//薪水
        String salary="";
        int minSalary=0;
        int maxSalary=0;
        // A "low,high" salary name is also sent as two integers; a non-numeric part makes parseInt
        // throw.
        if(!TextUtils.isEmpty(salaryId) && salaryId.contains(",")){
            minSalary=Integer.parseInt(salaryId.split(",")[0]);
            maxSalary=Integer.parseInt(salaryId.split(",")[1]);
        }
        // The salary id comes from the filter database looked up by the salary name, and stays
        // empty when no filter matches.
        FilterBean filter = FilterDBManager.getInstance(ChrApplication.mContext).queryFilterByName(salaryId);
        if(filter!=null){
            salary=filter.id+"";
        }
        String industryId = SPUtil.getIndustryId();

        ApiUtils.getMyApiService().uploadSubscrit(DeviceUtil.getIMEI(ChrApplication.mContext), jobPlace, salary, sb.toString(), industryId,minSalary,maxSalary).enqueue(new MidaVikCallBack<CommonJson>() {
            @Override
            public void onSuccess(Call<CommonJson> call, Response<CommonJson> response) {
            }

            @Override
            public void onFail(Call<CommonJson> call, Throwable e) {
            }
        });
    }

    /**
     * 自定义点击事件
     */
    private class NoLineClickSpan extends ClickableSpan {

        String color = "";//字体颜色

        public NoLineClickSpan(String color) {
            this.color = color;
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            NBSEventTraceEngine.onClickEventEnter(widget, this);
            WmdaAgent.onViewClick(widget);
            // Dismissing hides the edit tip for good and shows the resume tip whenever there is no
            // full resume, without checking the resume tip flag.
            fl_subscript_edit_tip.setVisibility(View.GONE);
            SPUtil.putshowsubscripttip(false);
            if (!SPUtil.gethasFullCv()) {
                include_to_enrich_resume.setVisibility(View.VISIBLE);

            }
            NBSEventTraceEngine.onClickEventExit();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // color must be a string Color.parseColor accepts, such as "#ff5a5a", or drawing
            // throws.
            ds.setColor(Color.parseColor(color));
            ds.setUnderlineText(true);
        }
    }

    /**
     * Maps the list position to a row index and opens the job detail page for job rows.
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(parent, view, position, id);
        closeDeliveryPopupWindow();
        LogUtil.e("lz", "onItemClick");
        LegoUtil.writeClientLog("recomlist", "item");
        // One is subtracted for the list header and one more once a system tip header was added,
        // e.g. position 3 with the tip gives index 1.
        int index = position - 1;
        if (needShowSystemTip) {
            index = index - 1;
        }
        LogUtil.e("system_tip", "position=" + position + " index=" + index);
        RecommendPointerHelper.personClickItem(index);
        SubscriptItemBean subscriptItemBean = null;
        String id_sub = null;
        try {
            // A header click gives an index of -1, and get then throws; the exception is caught,
            // id_sub stays null and nothing opens.
            if (searchResultList.get(index) instanceof SubscriptItemBean) {
                subscriptItemBean = (SubscriptItemBean) searchResultList.get(index);
                id_sub = subscriptItemBean.content.id;
                PBIManager.updatePoint(new PBIPointer("1101").putPBI("03", index, id_sub, "job" ));//跳转
                RecommendPointerHelper.putExtion(subscriptItemBean.content.recommendExt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only SubscriptItemBean rows with a non-empty id navigate.
        if (!TextUtils.isEmpty(id_sub) && subscriptItemBean != null) {
            IntentUtil.toJobDetailActivity(getActivity(), subscriptItemBean.content.id, subscriptItemBean.content.recommendExt);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Runs once for all three tips, because it removes itself from each; it centres the text when
     * every tip fits on one line and otherwise drops gravity, and returns true so the frame still
     * draws.
     */
    @Override
    public boolean onPreDraw() {
        subscript_system_tip.getViewTreeObserver().removeOnPreDrawListener(this);
        subscript_failed_system_tip.getViewTreeObserver().removeOnPreDrawListener(this);
        subscript_nodata_system_tip.getViewTreeObserver().removeOnPreDrawListener(this);
        if (subscript_system_tip_tv.getLineCount() <= 1 && subscript_failed_system_tip_tv.getLineCount() <= 1
                && subscript_nodata_system_tip_tv.getLineCount() <= 1) {
            subscript_system_tip_tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            subscript_failed_system_tip_tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            subscript_nodata_system_tip_tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        } else {
            subscript_system_tip_tv.setGravity(Gravity.NO_GRAVITY);
            subscript_failed_system_tip_tv.setGravity(Gravity.NO_GRAVITY);
            subscript_nodata_system_tip_tv.setGravity(Gravity.NO_GRAVITY);
        }
        return true;
    }

    @Override
    public void onShow(String tip) {
        // The tip becomes the second list header, which is the shift that needShowSystemTip
        // records for onItemClick.
        subscript_joblist.addHeaderView(subscript_system_tip);
        subscript_system_tip.setVisibility(View.VISIBLE);
        subscript_nodata_system_tip.setVisibility(View.VISIBLE);
        subscript_failed_system_tip.setVisibility(View.VISIBLE);

        subscript_system_tip_tv.setText(tip);
        subscript_nodata_system_tip_tv.setText(tip);
        subscript_failed_system_tip_tv.setText(tip);
        needShowSystemTip = true;
    }

    @Override
    public void onShow(int type, String title, String url) {
        // Only types 0 and 1 show the popup dialog.
        if (type == 1 || type == 0) {
            DialogUtil.showActivePopup(getActivity(), title, url, null);
        }
    }

    @Override
    public void onTabClick() {
        // Repeats the UI refresh that onResume does, without the tips, and relies on onViewCreated
        // having set superBossManager.
        onViewAppear();
        ShowActiviePopupInstance.getInstance().register(this);
        superBossManager.reloadAdapter().switchUi();
        superBossManager.getUiAdapter().switchErrorView(subscript_error, subscript_nodata);
        initBanner();
    }
}

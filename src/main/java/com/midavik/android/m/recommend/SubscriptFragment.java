/*
 * Shows a paged list of recommended jobs that match the user's subscription (keyword, city,
 * salary, industry), with a greeting header, pull-to-refresh and load-more on scrolling to the
 * bottom. loadSubcriptConfig reads the setting names from preferences and maps them to ids through
 * the local database managers, and getJoblist sends them with a page number. The network callback
 * parses the reply and posts a message to handler, which runs loadJobsSuccess or loadJobsFailed to
 * update the list, the empty and error views, the end-of-list footer and the cache. curPage,
 * success_from, error_from and searchResultJson are shared between these steps, so
 * loadSubcriptConfig must run before any request.
 */
package com.midavik.android.m.recommend;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.fragment.BaseFragment;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.pushpoint.pointer.RecommendPointerHelper;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.IntentUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.SubscriptAdapter;
import com.midavik.android.m.bean.FilterBean;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.bean.NewIndustryBean;
import com.midavik.android.m.bean.subscript.SubscriptBaseBean;
import com.midavik.android.m.bean.subscript.SubscriptItemBean;
import com.midavik.android.m.find.KeywordListActivity;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.json.SubscriptJson;
import com.midavik.android.m.listener.OnTabClickListener;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.model.Cache;
import com.midavik.android.m.newdb.FilterDBManager;
import com.midavik.android.m.newdb.LocationDBManager;
import com.midavik.android.m.newdb.NewIndustryDBManager;
import com.midavik.android.m.util.widget.MidaVikCRecommendScrollView;
import com.midavik.android.m.util.widget.MidaVikListView;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class SubscriptFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,OnTabClickListener {

    /**
     * Header height as a fraction of screen width: on a 1080 px wide screen, (int)(1080 *
     * 0.44814816) gives a 484 px header.
     */
    private static final float SCALEHEIGHT = 0.44814816f;
    private View headerView;
    /**
     * Message codes for handler's `what` field; each one picks a branch in handleMessage.
     */
    private static final int LOAD_JOB = 2;//重试
    private static final int LOAD_JOB_FAILED = 1;//加载失败
    private static final int LOAD_JOB_SUCCESS = 0;//加载成功
    private static final int CACHELOAD_JOB_SUCCESS = 4;//缓存加载成功

    private static final int SHOW_CACHE_NORMAL = 100;
    private static final int SHOW_PRELOAD_404 = 300;
    private static final int SHOW_PRELOAD_LOADING = 400;
    private static final int SHOW_PRELOAD_NORMAL = 200;
    private static final int PRELOAD_JOB_SUCCESS = 3;//预刷新加载成功
    private static final int SHOW_CACHE_404 = 500;
    private static final int SHOW_PRELOAD_FAILED = 600;

    /**
     * 0 marks a load-more source and 1 a pull-to-refresh, for both success_from and error_from.
     * The success and error pairs share values, but each pair is compared only against its own
     * field.
     */
    private static final int ERROR_PULLUP = 0;
    private static final int SUCCESS_PULLUP = 0;
    private static final int ERROR_REFRESH = 1;
    private static final int SUCCESS_REFRESH = 1;
    /**
     * Request code for the edit screen; onActivityResult does not check it.
     */
    private static final int REQUEST_EDIT_SUBSCRIPT = 0;
    private ImageView subscript_edit;
    LinearLayout subscript_search_bar;
    private TextView subscript_name;
    private TextView subscript_tip;
    private TextView subscript_search;
    /** 下拉刷新布局 */
    private MaterialDesignPtrFrameLayout subscript_ptr;
    /** 错误视图 */
    private LinearLayout subscript_error;
    /** 展示无数据页面 */
    LinearLayout subscript_nodata;
    /** 列表 */
    MidaVikListView subscript_joblist;
    /** 当前页码 */
    int curPage = 1;
    /** 控制滑动效果 */
    MidaVikCRecommendScrollView subscript_job_sv;
    /** 无数据时修改订阅按钮 */
    private Button subscript_nodata_btn;
    private View view;
    /** 列表适配器 */
    private SubscriptAdapter searchResultListAdapter;
    /**
     * The same list object is handed to the adapter as its dataSource, so it is changed in place
     * and followed by notifyDataSetChanged; a new list here would leave the adapter on the old
     * one.
     */
    private List<SubscriptBaseBean> searchResultList = new ArrayList<SubscriptBaseBean>();
    /**
     * Holds the most recently parsed page; each successful callback replaces it before handler
     * reads it.
     */
    SubscriptJson searchResultJson = new SubscriptJson();
    String keyword;
    private String cityId;
    private int salaryId;
    /**
     * Code from the last response; 110 stops loadJobsSuccess from logging the no-data view.
     */
    private int subscriptCode = 0;
    /**
     * Page size: a reply with a count that is not a multiple of 20 is taken as the last page.
     */
    private static int PAGENUM = 20;
    private String city;
    /**
     * Starts at 0, so a load that comes before any refresh or bottom scroll is handled as a
     * load-more.
     */
    int success_from;//成功请求的来源：上拉或刷新
    int error_from;//失败请求的来源：上拉或刷新
    private String industryId;
    /**
     * Last scroll distance from the scroll view; defaultDestance (600) is the threshold below
     * which the search bar is set to GONE.
     */
    int mYDestance;
    int defaultDestance = 600;
    /**
     * Set by hideSearchView and showSearchView when their animation starts; the onDown and onUp
     * handlers read it so that the same animation does not start twice in a row.
     */
    boolean ifShowing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers with EventBus for ScrollViewEvent; onDestroy unregisters it. The config is
        // loaded before the first request so keyword and the ids are filled in.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        LogUtil.e("isEnter=" + SPUtil.getIsFirstEnterSubscript());
            curPage = 1;
            loadSubcriptConfig();
            getJoblist(curPage);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_subscript, null);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        LegoUtil.writeClientLog("recomlist", "show");
        if(!isHidden()){
            onViewAppear();
        }
        super.onResume();
    }
    /**
     * Offers to add a job name saved from an earlier search. The dialog appears when keyword is
     * empty, or when it has fewer than five space-separated words and does not already contain the
     * name. contains is a substring test, so a saved "java" is not offered when keyword holds
     * "javascript". In every other case the saved name is cleared.
     */
    private void onViewAppear(){
        String tempJobName = SPUtil.getTempJobName();
        if(!TextUtils.isEmpty(tempJobName)){
            if(TextUtils.isEmpty(keyword)){
                showAddWord(tempJobName);
            }else if(keyword.split(" ").length < 5 && !keyword.contains(tempJobName)){
                showAddWord(tempJobName);
            }else{
                SPUtil.putTempJobName("");
            }
        }
        updateDateTheme();
    }
    /**
     * Sets the greeting and, when the greeting is one of the three known strings, the tip text and
     * header background. Any other string leaves the tip and background as they were. The header
     * height is reset from the screen width on every call.
     */
    private void updateDateTheme() {
        String todayState = DateTimeUtil.getTodayState();
        String uName = SPUtil.getUName();
        String name = StrUtil.isEmpty(uName) ? todayState : todayState + " , "+uName;
        subscript_name.setText(name);
        if("早上好".equals(todayState)){
            subscript_tip.setText("每天醒来，都应该有所期待");
            headerView.setBackgroundResource(R.drawable.morning);
            subscript_search.setBackgroundResource(R.drawable.subscript_search_afternoon_bg);
        }else if("下午好".equals(todayState)){
            subscript_tip.setText("把每个充实的午后当作一件礼物");
            headerView.setBackgroundResource(R.drawable.morning);
            subscript_search.setBackgroundResource(R.drawable.subscript_search_afternoon_bg);
        }else if("晚上好".equals(todayState)){
            subscript_tip.setText("不必仰望月亮，你即星辰之光");
            headerView.setBackgroundResource(R.drawable.evening);
            subscript_search.setBackgroundResource(R.drawable.subscript_search_afternoon_bg);
        }
        headerView.getLayoutParams().height = (int)(ScreenUtil.getScreenW(getContext()) * SCALEHEIGHT);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTabEventBus(EventManager.ScrollViewEvent event) {
        LogUtil.i("lz", "changeTabEventBus");
        if(mYDestance < defaultDestance){
            subscript_job_sv.smoothScrollTo(0, mYDestance);
        }
    }


    /**
     * Next page to request after the cached beans: with 45 cached beans this gives 45 / 20 + 1 =
     * 3. Integer division also gives 3 for 40 beans.
     */
    final int countPage() {
        return Cache.getInstance().subscriptJson.subscriptBeans.size() / PAGENUM + 1;
    }

    /**
     * The prompt replaces ^ with the name and colours its first occurrence red. Cancel drops the
     * saved name. Add appends the name to keyword with a space, stores at most the first five
     * words, each followed by a space, and reloads from page 1. For example, keyword "java
     * android" plus "php" is stored as "java android php " (with a trailing space).
     */
    private void showAddWord(final String tempJobName) {
        LegoUtil.writeClientLog("recomlist", "add-confirm");
        String delTxt = "您不久前搜索了“^”，是否将其添加到关注的职位列表中？";
        delTxt = delTxt.replace("^", tempJobName);
        SpannableString styledText = new SpannableString(delTxt);
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), delTxt.indexOf(tempJobName), delTxt.indexOf(tempJobName) + tempJobName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        DialogUtil.showTwoButtonDialog(getActivity(), styledText, "取消", "添加", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        LegoUtil.writeClientLog("recomlist", "confirm-cancel");
                        SPUtil.putTempJobName("");
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        LegoUtil.writeClientLog("recomlist", "confirm-add");
                        if(TextUtils.isEmpty(keyword)){
                            keyword = tempJobName;
                        }else{
                            keyword = keyword + " " + tempJobName;
                        }
                        String[] split = keyword.split(" ");
                        StringBuffer names = new StringBuffer();
                        if(split != null && split.length > 0) {
                            for (int si = 0; si < split.length && si < 5; si++) {
                                names.append(split[si] + " ");
                            }
                        }
                        SPUtil.putJobName(names.toString());
                        SPUtil.putTempJobName("");
                        curPage =1;
                        getJoblist(curPage);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }

    final void hideSearchView() {
        // Animates the bar's y from minus its height to 0 over 500 ms. The update listener applies
        // the same value as translationY, and ifShowing becomes false.
        ObjectAnimator a= ObjectAnimator.ofFloat(subscript_search_bar, "y", new float[]{-subscript_search_bar.getHeight(), 0.0F});
        a.setDuration(500);
        a.start();
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator ani) {
                subscript_search_bar.setTranslationY((Float)ani.getAnimatedValue());
            }
        });
        ifShowing = false;
    }

    final void showSearchView() {
        // Animates the bar's y from 0 to minus its height over 500 ms, mirroring hideSearchView,
        // and sets ifShowing to true.
        ObjectAnimator a = ObjectAnimator.ofFloat(subscript_search_bar, "y", new float[]{0.0F, -subscript_search_bar.getHeight()});
        a.setDuration(500);
        a.start();
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator ani) {
                subscript_search_bar.setTranslationY((Float)ani.getAnimatedValue());
            }
        });
        ifShowing = true;
    }

    /**
     * 初始化各种view
     * @param view
     */
    @SuppressWarnings("ResourceType")
    private void initViews(View view) {
        //控制滑动上下滑动效果
        subscript_job_sv = (MidaVikCRecommendScrollView) view.findViewById(R.id.subscript_job_sv);
        // onScroll stores the distance and, under 600, runs hideSearchView and hides the bar;
        // otherwise it shows the bar. onDown and onUp each animate only when ifShowing does not
        // already match their direction.
        subscript_job_sv.smoothScrollTo(0, 0);
        subscript_job_sv.setOnScrollListener(new MidaVikCRecommendScrollView.OnScrollListener() {
            public void onScroll(int dist) {
                mYDestance = dist;
                LogUtil.i("lz", "onScroll");
                if(dist < defaultDestance){
                    LogUtil.i("lz", "onScroll2");
                    hideSearchView();
                    subscript_search_bar.setVisibility(View.GONE);
                }else{
                    LogUtil.i("lz", "onScroll3");
                    subscript_search_bar.setVisibility(View.VISIBLE);
                }
            }

            public void onDown() {
                LogUtil.i("lz", "onDown");
                if(ifShowing){
                    LogUtil.i("lz", "onDown2");
                    hideSearchView();
                }
            }

            public void onUp() {
                LogUtil.i("lz", "onUp");
                if(!ifShowing){
                    LogUtil.i("lz", "onUp2");
                    showSearchView();
                }
            }
        });

        subscript_ptr = (MaterialDesignPtrFrameLayout) view.findViewById(R.id.subscript_ptr);
        subscript_error = (LinearLayout) view.findViewById(R.id.subscript_error);
        subscript_nodata = (LinearLayout) view.findViewById(R.id.subscript_nodata);
        subscript_search_bar = (LinearLayout) view.findViewById(R.id.subscript_search_bar);
        subscript_joblist = (MidaVikListView) view.findViewById(R.id.subscript_joblist);
        subscript_joblist.setListViewSlide(false);
        headerView = view.findViewById(R.id.subscript_theme);
        subscript_nodata_btn = (Button) view.findViewById(R.id.subscript_nodata_btn);
        subscript_name = (TextView) headerView.findViewById(R.id.subscript_name);
        subscript_tip = (TextView) headerView.findViewById(R.id.subscript_tip);
        subscript_search = (TextView) headerView.findViewById(R.id.subscript_search);
        subscript_edit = (ImageView) headerView.findViewById(R.id.subscript_edit);
        searchResultListAdapter = new SubscriptAdapter(getActivity());
        subscript_joblist.setAdapter(searchResultListAdapter);
        // The adapter and the fragment now share searchResultList, so the adapter shows
        // loadJobsSuccess's changes once it is notified.
        searchResultListAdapter.dataSource = searchResultList;

        subscript_joblist.setOnItemClickListener(this);
        subscript_search.setOnClickListener(this);
        subscript_edit.setOnClickListener(this);

        // A refresh marks both sources as refresh, rereads the settings and asks for page 1.
        // curPage itself is reset only when loadJobsSuccess sees the refresh source.
        subscript_ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                success_from = SUCCESS_REFRESH;
                error_from = ERROR_REFRESH;
                loadSubcriptConfig();
                        getJoblist(1);
                    }
        });

        subscript_job_sv.setOnScrollToBottomListener(new MidaVikCRecommendScrollView.OnScrollToBottomListener() {

            @Override
            public void onBottom() {
                LogUtil.i("lz", "onBottom");
                if (subscript_nodata.getVisibility() != View.VISIBLE) {
                    subscript_joblist.setLoading(true);
                    subscript_job_sv.setScrollViewLoading(true);
                    success_from = SUCCESS_PULLUP;
                            getJoblist(curPage);
                        }
                    }
        });
        subscript_search_bar.setOnClickListener(this);
        subscript_error.setOnClickListener(this);
        subscript_nodata_btn.setOnClickListener(this);
    }
    /**
     * Maps the stored names to request ids. When a lookup returns null, the id from an earlier
     * call is kept, because the fields are not cleared. The industry id is sent as "fId,cId", and
     * the city id is the location's cId as a string.
     */
    final void  loadSubcriptConfig(){
        keyword = SPUtil.getJobName();
        city = SPUtil.getCityName();
        LocationBean location = LocationDBManager.getInstance(ChrApplication.mContext).queryLocationsByName(city);
        if(location != null){
            cityId = location.cId + "";
        }
        String salaryName = SPUtil.getSalaryName();
        FilterBean filterBean = FilterDBManager.getInstance(ChrApplication.mContext).queryFilterByName(salaryName);
        if(filterBean != null){
            salaryId = filterBean.id;
        }
        String industryName = SPUtil.getIndustryName();
        NewIndustryBean newIndustry = NewIndustryDBManager.getInstance(ChrApplication.mContext).queryIndustryByName(industryName);
        if(newIndustry != null){
            industryId = newIndustry.fId + "," +newIndustry.cId;
        }
    }
    /**
     * On a refresh, curPage goes back to 1 and the refresh indicator stops. On page 1 the old rows
     * are cleared, and the empty view or the list is shown. curPage then advances and the new page
     * is appended. A page of 13 beans gives 13 % 20 = 13, so the end footer appears and loading
     * stops. A full page of 20 lets paging go on.
     */
    final void loadJobsSuccess(boolean iscache){
        if(success_from == SUCCESS_REFRESH){
            curPage = 1;
            subscript_ptr.refreshComplete();
        }
        if (curPage == 1) {
            searchResultList.clear();
            if(searchResultJson.subscriptBeans.isEmpty()){
                subscript_error.setVisibility(View.GONE);
                subscript_nodata.setVisibility(View.VISIBLE);
                if(subscriptCode != 110){
                    LegoUtil.writeClientLog("recomlist_nodata", "show");
                }
            }else{
                LegoUtil.writeClientLog("recomlistdata", "show");
                subscript_error.setVisibility(View.GONE);
                subscript_nodata.setVisibility(View.GONE);
            }
        }
        curPage++;
        searchResultList.addAll(searchResultJson.subscriptBeans);
        if (searchResultJson.subscriptBeans.size() % PAGENUM != 0) {
            subscript_joblist.setLoadAllViewVisible(true);
            if(searchResultList.size() == 0){
                subscript_joblist.setLoadAllViewText("你订阅的内容有点偏，换个条件试试？");
            }else{
                Log.i("lz", "走了这里");
                subscript_joblist.setLoadAllViewText("暂时只有这么多啦");
                subscript_job_sv.setScrollViewHasLoadAll(true);
                if(isAdded()){
                }
            }
        }else{
            subscript_job_sv.setScrollViewHasLoadAll(false);
        }
        // An empty page gives 0 % 20 == 0, so it skips the end branch above. This hides the footer
        // and ends paging instead.
        if(searchResultJson.subscriptBeans.size() == 0){
            LogUtil.i("lz", "=======0");
            subscript_joblist.setLoadAllViewVisible(false);
            subscript_job_sv.setScrollViewHasLoadAll(true);
        }
        // Network pages are cached only while the advanced curPage is at most 3, which covers the
        // first two pages. searchResultJson's beans are replaced by the whole list so far, then
        // copied into the cache and saved.
        if(iscache&&curPage<=3){//网络数据写入缓存
            Cache cache = Cache.getInstance();
            cache.resetSubscript();
            searchResultJson.subscriptBeans.clear();
            searchResultJson.subscriptBeans.addAll(searchResultList);
            cache.subscriptJson.copy(searchResultJson);
            Cache.getInstance().saveSubscriptCache(ChrApplication.mContext);
        }
        searchResultListAdapter.notifyDataSetChanged();
    }
    /**
     * The error view shows only when no rows are on screen; otherwise the existing rows stay. The
     * refresh indicator stops only when the failure came from a refresh.
     */
    final void loadJobsFailed(){
        LogUtil.i("lz", "loadJobsFailed");
        if(searchResultListAdapter.dataSource.isEmpty()){
            subscript_error.setVisibility(View.VISIBLE);
            subscript_nodata.setVisibility(View.GONE);
            LegoUtil.writeClientLog("recomlist_fail", "show");
        }
        if (error_from == ERROR_REFRESH) {
            LogUtil.e("loadJobsFailed and ");
            subscript_ptr.refreshComplete();
        }

    }

    /**
     * Every outcome clears both loading flags. The result is passed to the UI only through
     * handler, which runs on the looper of the thread that built the fragment.
     */
    final void getJoblist(int page) {
        // The six zero parameters are always sent as the string "0". keyword, cityId and
        // industryId are sent as loadSubcriptConfig filled them.
        ApiUtils.getQyApiService().getJobRecommend(keyword,cityId,industryId,String.valueOf(salaryId),String.valueOf(0),String.valueOf(0),String.valueOf(0),String.valueOf(0),String.valueOf(0),String.valueOf(0),String.valueOf(page)).enqueue(new MidaVikCallBack<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                JSONObject json = null;
                String text = response.body();
                // A parse exception is swallowed and leaves json null, which is then reported as a
                // failure.
                try{
                    json = NBSJSONObjectInstrumentation.init(text);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (json == null) {
                    subscript_joblist.setLoading(false);
                    subscript_job_sv.setScrollViewLoading(false);
                    handler.sendEmptyMessage(LOAD_JOB_FAILED);
                } else {
                    subscript_joblist.setLoading(false);
                    subscript_job_sv.setScrollViewLoading(false);
                    searchResultJson = new SubscriptJson();
                    searchResultJson.parseJson(json);
                    subscriptCode = searchResultJson.commonJson.code;
                    // Code 110 is logged here but still posted as a success; loadJobsSuccess then
                    // skips its no-data log for it.
                    if(searchResultJson.commonJson.code == 110) {
                        LegoUtil.writeClientLog("recomlist_fail", "show");
                    }
                    handler.sendEmptyMessage(LOAD_JOB_SUCCESS);
                }
            }

            @Override
            public void onFail(Call<String> call, Throwable t) {
                subscript_joblist.setLoading(false);
                subscript_job_sv.setScrollViewLoading(false);
                handler.sendEmptyMessage(LOAD_JOB_FAILED);
            }
        });
    }

    /**
     * PRELOAD_JOB_SUCCESS starts from page 1 and CACHELOAD_JOB_SUCCESS starts from the page after
     * the cached beans. Both pass false, so the cache is not rewritten. LOAD_JOB retries curPage.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case LOAD_JOB:
                    getJoblist(curPage);
                    break;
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
                case CACHELOAD_JOB_SUCCESS:
                    curPage = countPage();
                    loadJobsSuccess(false);
                    break;

            }
        }
    };
    /**
     * 重新加载
     * @param view
     */
    public void reload(View view) {
        // Retries curPage. After a successful first page this is page 2, and success_from and
        // error_from are left as they were.
        getJoblist(curPage);
    }
    @SuppressWarnings("ResourceType")
    @Override
    @Instrumented
    public void onClick(View v) {
        // Both search views open the keyword list with the current city name. The no-data button
        // and the edit icon both open the edit screen for a result. The error view retries. The
        // failed footer clears the list's loading flag, marks the failure source as load-more and
        // retries curPage.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.subscript_search_bar:
            case R.id.subscript_search:
                LegoUtil.writeClientLog("recomlist", "searchbox");
                Intent intent = new Intent(getActivity(), KeywordListActivity.class);
                intent.putExtra("city", city);
                startActivity(intent);
                break;
            case R.id.subscript_nodata_btn:
                LegoUtil.writeClientLog("recomlist", "modify");
                Intent modifyIntent = new Intent(getActivity(), SubscriptEditActivity.class);
                startActivityForResult(modifyIntent, REQUEST_EDIT_SUBSCRIPT);
                break;
            case R.id.subscript_error:
                LegoUtil.writeClientLog("nonet", "refresh");
                reload(v);
                break;
            case R.id.subscript_edit:

                LegoUtil.writeClientLog("recomlist", "subscribe-edit");
                Intent editIntent = new Intent(getActivity(), SubscriptEditActivity.class);
                startActivityForResult(editIntent, REQUEST_EDIT_SUBSCRIPT);

                break;

            case R.id.listview_footer_failed:
                LegoUtil.writeClientLog("recomlist", "tryagain");
                subscript_joblist.setLoading(false);
                error_from = ERROR_PULLUP;
                        getJoblist(curPage);
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Each row is cast to SubscriptItemBean. A row of another type or a bad position throws,
        // is caught and leaves id1 null, so no detail screen opens. The recommendation extras are
        // passed both to RecommendPointerHelper and to the detail screen.
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        LegoUtil.writeClientLog("recomlist", "item");
        RecommendPointerHelper.personClickItem(position);
        String id1 = null;
        try {
            id1 = ((SubscriptItemBean) searchResultList.get(position)).content.id;
            RecommendPointerHelper.putExtion(((SubscriptItemBean) searchResultList.get(position)).content.recommendExt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(id1)){
            IntentUtil.toJobDetailActivity(getActivity(),
                    id1, ((SubscriptItemBean) searchResultList.get(position)).content.recommendExt);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code that returns OK rereads the settings, uploads
        // them and restarts from page 1.
        if (resultCode == Activity.RESULT_OK) {
                // The settings are reread first, so that both the upload and the new request use
                // the edited ids. curPage is set to 1 before the request, so loadJobsSuccess
                // clears the old rows whatever success_from holds.
                loadSubcriptConfig();
                uploadSubscrit();
                        curPage = 1;
                        getJoblist(1);
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Sends the keyword words as a comma-separated list: "java android " splits to two words
     * (String.split drops trailing empty strings) and becomes "java,android". An empty keyword
     * sends an empty string. Both callbacks are empty, so the outcome is ignored.
     */
    private void uploadSubscrit() {
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(keyword) && keyword.contains(" ")){
            String[] split = keyword.split(" ");
            for(int i=0;i<split.length;i++){
                sb.append(split[i]);
                if(i<split.length-1){
                    sb.append(",");
                }
            }
        }else if(!TextUtils.isEmpty(keyword) && !keyword.contains(" ")){
            sb.append(keyword);
        }
        ApiUtils.getMyApiService().uploadSubscrit(DeviceUtil.getIMEI(ChrApplication.mContext),cityId,salaryId + "",sb.toString(),industryId).enqueue(new MidaVikCallBack<CommonJson>() {
            @Override
            public void onSuccess(Call<CommonJson> call, Response<CommonJson> response) {

            }

            @Override
            public void onFail(Call<CommonJson> call, Throwable t) {

            }
        });
    }
    @Override
    public void onTabClick() {
        onViewAppear();
    }

}

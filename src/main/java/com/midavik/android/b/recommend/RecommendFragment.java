/*
 * Shows an employer a paged, pull-to-refreshable list of recommended resumes, filtered by one
 * selected job that is held as a name (keyword) and an id (onlineJobId). Each fetch goes through
 * presenter.getRecommendResume, and the presenter answers through the RecommendView callbacks
 * netloading, normal, noresume, netError, normalBanner and noBanner. The shared requestType field,
 * set before each call, tells those callbacks whether to reload with a full-screen spinner
 * (FIRST), finish a pull-down refresh, or append the next page (isload). The selected job is
 * restored from SPUtil and the launching intent, and saved again in onPause. It can also be
 * replaced by broadcast receivers, EventBus job events, the ChooseHireJobActivity result and the
 * hire list checked in onResume. onCreateView must bind views and build the presenter before
 * begin() sends the first request, and the auto-send board only exists after onViewCreated.
 */
package com.midavik.android.b.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.b.job.PostJobFirstActivity;
import com.midavik.android.b.job.PostJobSettingPersenter;
import com.midavik.android.b.logic.autosend.AutoSendBoard;
import com.midavik.android.b.logic.autosend.AutoSendPresenter;
import com.midavik.android.b.logic.module.autosend.AutoSendShow;
import com.midavik.android.b.me.CommunicateBrocastReceiver;
import com.midavik.android.b.me.JobManagerBean;
import com.midavik.android.b.me.JobManagerPresenter;
import com.midavik.android.b.message.ChooseHireJobActivity;
import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.b.resume.ResumeSingleton;
import com.midavik.android.common.ar.view.ARIdentifyActivity;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.fragment.BaseFragment;
import com.midavik.android.common.instance.ShowActiviePopupInstance;
import com.midavik.android.common.instance.ShowAdInstance;
import com.midavik.android.common.instance.ShowSystemTipInstance;
import com.midavik.android.common.instance.UrlManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.listener.OnActivePopupListener;
import com.midavik.android.common.listener.OnSystemTipListener;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.DoubleClickUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.json.PreparePostJobJson;
import com.midavik.android.m.listener.OnTabClickListener;
import com.midavik.android.m.util.widget.MidaVikListView;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * b端推荐
 *
 */
public class RecommendFragment extends BaseFragment implements ViewTreeObserver.OnPreDrawListener, AutoSendPresenter.AutoSendView, RecommendView, OnActivePopupListener, OnSystemTipListener , OnTabClickListener{

    protected static final int LOAD_STATUS_LOADING=0;
    protected static final int LOAD_STATUS_SUCCESS =1;
    protected static final int LOAD_STATUS_FAILED=2;
    protected static final int LOAD_STATUS_NODATA=3;

    private final static int SHOWTAB = 1;

    /**
     * Set from getActivity() in initView; onViewCreated casts it to Activity for the auto-send
     * board, and the intents and adapter are built from it.
     */
    Context mcontext;
    RecommendPresenter presenter;

    /**
     * Its dataSource list is changed directly by normalData and read by the item click handler, so
     * row positions must stay aligned with it.
     */
    resumeAdapter resumeAdapter;
    MidaVikListView resumesLV;

    /**
     * A single pager is created in initData and reused for every banner response; addBanner
     * re-attaches its content view each time.
     */
    com.midavik.android.common.widget.banner.BannerViewPager bannerViewPager;

    private TextView job_nameTV;
    private View recommend_jobs_rl;
    private CheckBox jobsCB;
    private ImageView searchIV;
    private View fragment_b_opencommunicatesetting;
    private ImageView opencommunicatesetting_img_open;
    private TextView opencommunicatesetting_tv_fristTitle;
    private TextView opencommunicatesetting_tv_secondTitle;
    private AutoSendBoard autoSendBoard;
    private View common_net_loading;
    private ImageView common_net_loading_iv;
    private View netErrorView;
    private View noresumeView;
    private View nojobBtnView;
    private Button nojob_btn;
    private TextView no_resume_text1, no_resume_text2;
    private FrameLayout bannerContaner;
    private View bannerView;
    private MaterialDesignPtrFrameLayout mPtrFrameLayout;
    private View system_tip;
    private TextView system_tip_tv;

    private View rl_ar_parent;
    private ImageView ar_activity_point;
    private TextView b_ar_enter_tv;

    /**
     * Request code used when opening ChooseHireJobActivity; onActivityResult only applies a job
     * whose result carries this code.
     */
    int REQUESTCODE = 0;

    private CommunicateBrocastReceiver communicateBrocastReceiver;
    private RecommendBrocastReceiver  recommendBrocastReceiver;
    private AutoSendPresenter autoSendPresenter;


    /**
     * The selected job name sent as the filter on every request; an empty string means no job is
     * chosen and the title shows the default text.
     */
    String keyword = "";//职位筛选

    /**
     * Next page to request. Full reloads pass it through "currpage = 1" inside the call arguments,
     * so the counter is reset and 1 is sent. It only advances after a full page is received.
     */
    int currpage = 1;//当前页


    /**
     * A response with fewer than this many resumes is treated as the last page and the end-of-list
     * footer is shown.
     */
    private int PAGESIZE = 10;//每页显示条数

    /**
     * Read by the list's up-load listener: when false, scrolling to the bottom shows the end
     * footer and sends no request.
     */
    boolean hasNextPage = true;//是否还有下一页（指上一接口返回数据是否有下一条）

    private RecommendseekersBean recommendseekersBean;//推荐款
    private UserInstance.CommunicateStatus communicateStatus;//职聊开关状态

    /**
     * 1 while a banner view is attached to bannerContaner, 0 after a banner response with no
     * models or a noBanner call.
     */
    private int offset = 0;

    ArrayList<String> pictureUrl;

    JobManagerBean jobManagerBean;

    /**
     * Job id sent with keyword. It is updated separately from keyword, so each is checked for
     * emptiness on its own.
     */
    String onlineJobId = "";

    /**
     * Read when the presenter calls back, not when the request is sent, so it must be set before
     * each getRecommendResume call. For example, pull-to-refresh sets isRefreshRequest, so a
     * failure shows a toast and not the full error view.
     */
    RequestType requestType = RequestType.FIRST;

    /**
     * Static flag. While it is true, onResume compares keyword with the job manager's hire list;
     * only the branch that finds the list empty sets it back to false.
     */
    public static boolean cathedJoblist = false;

    /**
     * Set to true when a system tip is shown.
     */
    private boolean needShowSystemTip;


    /**
     * Active-popup callback: only types 0 and 1 open the dialog, and any other type is ignored.
     */
    @Override
    public void onShow(int type, String title, String content) {
        if (type == 1 || type == 0) {

            DialogUtil.showActivePopup(getActivity(), title, content, null);
        }
    }

    /**
     * System-tip callback (registered in initListener): makes the tip bar visible with the given
     * text.
     */
    @Override
    public void onShow(String tip) {

        system_tip.setVisibility(View.VISIBLE);
        system_tip_tv.setText(tip);
        needShowSystemTip = true;
    }

    /**
     * Runs before a frame is drawn, when the tip text has been laid out and getLineCount is
     * meaningful. Returning true lets that frame draw.
     */
    @Override
    public boolean onPreDraw() {
        // Removed on the first call, so the gravity is chosen once from the first layout of the
        // tip text.
        system_tip_tv.getViewTreeObserver().removeOnPreDrawListener(this);
        // 多行时不设对齐方式，一行时居中
        if (system_tip_tv.getLineCount() > 1) {
            system_tip_tv.setGravity(Gravity.NO_GRAVITY);
        } else {
            system_tip_tv.setGravity(Gravity.CENTER);
        }
        return true;
    }

    /**
     * Static flag read in onResume: the AR red point is shown only when this is true and the ad
     * config has a non-empty AR list.
     */
    public static boolean hasRedPoint = false;

    /**
     * Call order matters: initView binds the views and mcontext, dealWithMeterial installs the
     * refresh handler, and initData creates the presenter and restores keyword. Only then does
     * begin() send the first request, and the listeners are attached last.
     */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_b_recommend,null);
        initView(view);
        dealWithMeterial();
        initData();
        begin();
        initListener();

        registerEventBus();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built here rather than in initView, after the view exists; onResume and showSendBoard
        // use this field, so neither may run before this point.
        autoSendBoard = new AutoSendBoard((Activity) mcontext, view.findViewById(R.id.auto_send_layout));
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    //暂停或开启职位
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alterJobStatusSuccessEvent(EventManager.AlterJobStatusSuccessEvent event) {
        // Rebuilds the list of hiring job names. If the selected job is no longer among them, it
        // switches to the first hiring job or, when there are none, to the default "推荐" state. It
        // then reloads with FIRST. Example: keyword "Cook" is paused and the names are ["Clerk",
        // "Driver"]; keyword becomes "Clerk" with Clerk's jobId.
        if (event.alterJobStatusSuccess) {
            List<JobManagerBean> jobManagerBeanHireShowList = JobManagerPresenter.getJobManagerInstance(false).getJobManagerBeanHireShowList();
            List<String> list = new ArrayList<String>();
            for (int i=0;i<jobManagerBeanHireShowList.size();i++){
                list.add(jobManagerBeanHireShowList.get(i).jobName);
            }
            if (!isHiring(keyword, list)){
                if (list == null || list.isEmpty()){
                    keyword = "";
                    onlineJobId ="";
                    isEmptyOnlinejobname =true;
                    job_nameTV.setText("推荐");
                    jobsCB.setVisibility(View.GONE);
                    recommend_jobs_rl.setClickable(false);
                }else {
                    keyword = list.get(0);
                    onlineJobId = jobManagerBeanHireShowList.get(0).jobId;
                    job_nameTV.setText(keyword);
                    jobsCB.setVisibility(View.VISIBLE);
                    recommend_jobs_rl.setClickable(true);
                }
                // FIRST makes the response fill in the title and job; begin() only fetches when
                // chat is open and otherwise shows the closed-chat screen.
                requestType = RequestType.FIRST;
                begin();
            }
        }
    }


    //发布职位成功之后的操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postJobSuccessEvent(EventManager.PostJobSuccessEvent event) {
        // Only acts if the user now has a job and the "post a job" bar is still showing; see
        // showExitNojobView.
        if (event.postJobSuccessEvent) {
            showExitNojobView();
        }
    }

    //发布职位成功之后刷新简历推荐列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postJobSuccessToRecommendEvent(EventManager.PostJobSuccessToRecommendEvent event) {
        if (event.postJobSuccessToRecommendEvent) {

            // When no job is selected, FIRST is forced so that normalData takes the job name and
            // id from the response. Otherwise the request reuses whatever requestType the last
            // request left.
            if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(onlineJobId)){
                requestType = RequestType.FIRST;

                onlineJobId = "";
                keyword = "";
            }

            presenter.getRecommendResume(currpage = 1, keyword, "boss", onlineJobId, requestType);
        }
    }

    /**
     * Uses List.contains, so the match is an exact, case-sensitive equals on the name; a null list
     * counts as not hiring.
     */
    public boolean isHiring(String jobName, List<String> list) {
        if (list == null) {
            return false;
        }
        return list.contains(jobName);
    }



    /**
     * Must run before initData and initListener, which use the views bound here and mcontext.
     */
    private void initView(View view){
        mcontext = getActivity();
        resumeAdapter = new resumeAdapter(mcontext);
        resumesLV = (MidaVikListView) view.findViewById(R.id.recommend_resumelist);
        // The header row sits above every resume row, so list positions are shifted by
        // getHeaderViewsCount in the item click handler.
        resumesLV.addHeaderView(getActivity().getLayoutInflater().inflate(R.layout.fragment_b_header,null));

        bannerContaner = (FrameLayout)view.findViewById(R.id.bannerContaner);
        mPtrFrameLayout = (MaterialDesignPtrFrameLayout) view.findViewById(R.id.store_house_ptr_frame);

        rl_ar_parent = view.findViewById(R.id.rl_ar_parent);
        b_ar_enter_tv = (TextView)view.findViewById(R.id.b_ar_enter_tv);
        // The AR entry text follows the static Constants.ifShowAR switch; setPointVisible uses the
        // same switch for the red point.
        if (Constants.ifShowAR){
            b_ar_enter_tv.setVisibility(View.VISIBLE);
        }else {
            b_ar_enter_tv.setVisibility(View.GONE);
        }
        ar_activity_point = (ImageView) view.findViewById(R.id.ar_activity_point);

        job_nameTV = (TextView) view.findViewById(R.id.recommend_job_name);
        recommend_jobs_rl = view.findViewById(R.id.recommend_jobs_rl);

        system_tip = view.findViewById(R.id.tips_layout);
        system_tip_tv = (TextView) system_tip.findViewById(R.id.tv_system_tip);

        jobsCB = (CheckBox) view.findViewById(R.id.recommend_jobs);
        // The checkbox only shows state; taps are handled by its container recommend_jobs_rl.
        jobsCB.setClickable(false);
        searchIV = (ImageView) view.findViewById(R.id.recommend_search);//搜索
        fragment_b_opencommunicatesetting = view.findViewById(R.id.fragment_b_opencommunicatesetting);
        opencommunicatesetting_img_open = (ImageView) view.findViewById(R.id.opencommunicatesetting_img_open);
        opencommunicatesetting_tv_fristTitle = (TextView) view.findViewById(R.id.opencommunicatesetting_tv_fristTitle);
        opencommunicatesetting_tv_secondTitle = (TextView) view.findViewById(R.id.opencommunicatesetting_tv_secondTitle);

        common_net_loading = view.findViewById(R.id.common_net_loading_container);
        common_net_loading_iv = (ImageView) common_net_loading.findViewById(R.id.common_net_loading_iv);
        netErrorView = view.findViewById(R.id.fragment_b_net_error);

        noresumeView = view.findViewById(R.id.recommend_noresume);
        no_resume_text1 = (TextView) view.findViewById(R.id.no_resume_text1);
        no_resume_text2 = (TextView) view.findViewById(R.id.no_resume_text2);

        nojobBtnView = view.findViewById(R.id.recommend_nojob_container);
        nojob_btn = (Button) view.findViewById(R.id.recommend_nojob_btn);
    }

    private void initData(){

        bannerViewPager = new com.midavik.android.common.widget.banner.BannerViewPager(mcontext);
        pictureUrl = new ArrayList<>();

        // Both receivers are registered against the activity here and unregistered in onDestroy;
        // their listeners are attached in initListener.
        communicateBrocastReceiver = new CommunicateBrocastReceiver();
        communicateBrocastReceiver.registerCommunicateBrocast(getActivity());
        recommendBrocastReceiver = new RecommendBrocastReceiver();
        recommendBrocastReceiver.registerRecommendBrocast(getActivity());
        // Created here because begin(), called right after initData in onCreateView, sends its
        // request through this presenter.
        presenter = new RecommendPresenter(this);
        autoSendPresenter = new AutoSendPresenter(this, getActivity());

        resumesLV.setAdapter(resumeAdapter);

        // Colours a fixed character range of each string resource red; the index pairs are tied to
        // the current resource text and must change with it.
        SpannableStringBuilder spb = StrUtil.setTvColor(getResources().getString(R.string.opencommunicatefrist), 6, 11, getResources().getColor(R.color.edit_subscript_red));
        SpannableStringBuilder spbSecond = StrUtil.setTvColor(getResources().getString(R.string.opencommunicatesecond), 7, 10, getResources().getColor(R.color.edit_subscript_red));
        opencommunicatesetting_tv_fristTitle.setText(spb);
        opencommunicatesetting_tv_secondTitle.setText(spbSecond);

        hasJob();


        // Restores the job saved in onPause. The name and the id are stored separately, and a
        // missing name leaves the title as laid out.
        keyword = SPUtil.getOnlineJobname();
        if (!TextUtils.isEmpty(keyword)){
            job_nameTV.setText(keyword);
        }

        onlineJobId = SPUtil.getOnlineJobid();

        // A RECOMMEND_JOB intent extra replaces only the keyword; onlineJobId keeps the value
        // restored from preferences.
        String keyword2 = getActivity().getIntent().getStringExtra("RECOMMEND_JOB");
        if (!TextUtils.isEmpty(keyword2)) {
            keyword = keyword2;
        }

        // The AR entry block follows the switch kept in preferences.
        if (SPUtil.getARSwitch()) {
            //开
            rl_ar_parent.setVisibility(View.VISIBLE);
        } else {
            rl_ar_parent.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the "post a job" bar with a slide-in animation when the user has no job, and hides it
     * otherwise.
     */
    private void hasJob() {
        if (!UserInstance.getUserInstance().hasJob){
            nojobBtnView.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_in);
            nojobBtnView.setAnimation(animation);

        } else{
            nojobBtnView.setVisibility(View.GONE);
        }
    }

    /**
     * Installs the pull-to-refresh handler. checkContentCanBePulledDown allows a pull only when
     * the list content cannot scroll further up, so pulling works only at the top.
     */
    public void dealWithMeterial() {
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LogUtil.i("lz", "onRefreshBegin");
                // Set before the request so that netloading, normal and netError take the refresh
                // path.
                requestType = RequestType.isRefreshRequest;
                presenter.getRecommendResume(currpage = 1, keyword, "boss", onlineJobId, requestType);
            }
        });
    }



    private void initListener(){

        b_ar_enter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ARIdentifyActivity.class));
            }
        });

        //开始推荐
        recommendBrocastReceiver.setOnRecommendListener(new RecommendBrocastReceiver.OnRecommendListener() {
            @Override
            public void OnStartRecommend(JobManagerBean jobManagerBean) {
                getJobManagerBean(jobManagerBean);
                if (!StrUtil.isEmpty(UserInstance.getUserInstance().comId)){
                    presenter.getRecommendResume(currpage = 1, keyword, "boss", onlineJobId, requestType);
                }else{
                    noCompanyInfo();
                }
            }
        });

        //开关状态
        communicateBrocastReceiver.setOnCommunicateListener(new CommunicateBrocastReceiver.OnCommunicateListener() {
            @Override
            public void OnCommunicateSuccess() {
                // Chat was switched on elsewhere: reload page 1 if a company exists; otherwise
                // show the no-company screen.
                if (!StrUtil.isEmpty(UserInstance.getUserInstance().comId)) {
                    //网络请求
                    presenter.getRecommendResume(currpage = 1, keyword, "boss", onlineJobId, requestType);
                }else {
                    noCompanyInfo();
                }
            }

            @Override
            public void OnCommunicateClose() {
                closeCommunicate();
            }
        });

        // Opens the job chooser with the current job id; the choice comes back through
        // onActivityResult with REQUESTCODE.
        recommend_jobs_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LegoUtil.writeClientLog("crecomhome", "post");

                Intent intent = new Intent(mcontext, ChooseHireJobActivity.class);
                intent.putExtra("activity", "MainActivity");
                intent.putExtra("jobId",onlineJobId);
                startActivityForResult(intent, REQUESTCODE);

            }
        });
        // Job switching starts disabled. It is enabled by getJobManagerBean, normalData or
        // onResume once a job name is known.
        recommend_jobs_rl.setClickable(false);
        searchIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LegoUtil.writeClientLog("crecomhome", "search");

                Intent intent = new Intent(mcontext, B_SearchKeywordListActivity.class);
                startActivity(intent);

                PBIManager.updatePoint(new PBIPointer(R.id.recommend_search).putPBI(PBIConstant.B_RECOMMEND_SEARCH));
            }
        });
        // Retries page 1 with the last requestType, which after a failed first load is still
        // FIRST, so the spinner shows again.
        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getRecommendResume(currpage = 1, keyword, "boss", onlineJobId, requestType);
                PBIManager.updatePoint(new PBIPointer(R.id.common_b_net_error_container).putPBI(PBIConstant.B_RECOMMEND_LIST_FAILED));
            }
        });
        noresumeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getRecommendResume(currpage = 1, keyword, "boss", onlineJobId, requestType);
            }
        });

        nojob_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LegoUtil.writeClientLog("crecomhome", "nopostpub");

                // Ignores rapid repeat taps and taps after the fragment has lost its activity. The
                // tracking point below is still recorded on every tap.
                if (!DoubleClickUtil.isFastMiniDoubleClick() && null != getActivity()) {
                        // The presenter decides: okPostJob opens the first posting screen with the
                        // prepared JSON, and noPostJob shows a dialog.
                        presenter.getPostJobSetting(new PostJobSettingPersenter.PostJobListener() {

                            @Override
                            public void okPostJob(PreparePostJobJson jsonData) {
                                Intent intent = new Intent(getActivity(), PostJobFirstActivity.class);
                                intent.putExtra("PreparePostJson", jsonData);
                                startActivity(intent);
                            }

                            @Override
                            public void noPostJob() {
                                DialogUtil.showNoPostJob(getActivity(), "", "", "", "", "");
                            }

                        }, getActivity());
                }

                PBIManager.updatePoint(new PBIPointer(R.id.recommend_nojob_btn).putPBI(PBIConstant.B_RECOMMEND_BAR_POSTJOB));
            }
        });
        //开启聊天开关
        opencommunicatesetting_img_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启职聊
                presenter.setCommunicateOpenClose("0");

                PBIManager.updatePoint(new PBIPointer(R.id.opencommunicatesetting_img_open).putPBI(PBIConstant.B_RECOMMEND_COMMUNICATIONSETTING));
            }
        });
        resumesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Converts the list position to an index into dataSource. A tap on the header
                // gives a negative index and is ignored; for example, with one header, row 3 maps
                // to dataSource item 2.
                int position = i - resumesLV.getHeaderViewsCount();
                if (position < 0) {
                    return;
                }

                LegoUtil.writeClientLog("crecomhome", "cvlist");
                //跳转人才详情
                String cvid = resumeAdapter.dataSource.get(position).cvid;
                Intent intent = new Intent(mcontext, ResumeDetailActivity.class);
                intent.putExtra("id", cvid);
                intent.putExtra("jobManagerBean", jobManagerBean);
                intent.putExtra("recommend", "recommend");
                // The detail screen is told its source before it starts.
                ResumeSingleton.getInstance().setSource("2");
                startActivity(intent);
                PBIManager.updatePoint(new PBIPointer(PBIConstant.B_RECOMMEND).putPBI(PBIConstant.B_RECOMMEND_LIST, position, cvid, PBIConstant.DATA_B_RESUME));
            }
        });

        resumesLV.setOnUpLoadListener(new MidaVikListView.OnUpLoadListener() {
            @Override
            public void onUpLoad() {
                // Marks the request as an append so normalData adds rows instead of replacing
                // them. currpage already points at the next page.
                requestType = RequestType.isload;
                if (hasNextPage) {
                    presenter.getRecommendResume(currpage, keyword, "boss", onlineJobId, requestType);
                } else {
                    loadComplete();
                }
            }
        });

        // Registers for pre-draw callbacks to set the tip alignment, and registers this fragment
        // as the active-popup and system-tip listener.
        system_tip.getViewTreeObserver().addOnPreDrawListener(this);
        ShowActiviePopupInstance.getInstance().register(this);
        ShowSystemTipInstance.getInstance().register(this, 1);
    }



    /**
     * Each time the fragment returns, it refreshes the auto-send state from preferences, logs the
     * visit, updates the AR red point and, if flagged, compares the selected job with the hire
     * list.
     */
    @Override
    public void onResume() {
        super.onResume();

        autoSendBoard.setOpened(SPUtil.getBAutoSend());

        LegoUtil.writeClientLog("crecom", "home");
        if (!UserInstance.getUserInstance().getHasJob()){
            LegoUtil.writeClientLog("crecomhome", "nopost");
        }

        // The red point needs a loaded ad config with a non-empty arList and the static
        // hasRedPoint flag; every other case hides it.
        if (ShowAdInstance.getInstance().getConfigJson() != null && ShowAdInstance.getInstance().getConfigJson().data != null &&
                ShowAdInstance.getInstance().getConfigJson().data.arList != null && ShowAdInstance.getInstance().getConfigJson().data.arList.size() > 0) {
            if (hasRedPoint) {
                setPointVisible(true);
            } else {
                setPointVisible(false);
            }
        } else {
            setPointVisible(false);
        }


        // Four cases: no keyword but hiring jobs selects the first job; a keyword with no hiring
        // jobs resets to the default state; a keyword that is no longer hiring switches to the
        // first job; no keyword and no jobs change nothing. Example: keyword "" with jobs
        // ["Driver"] selects Driver and reloads with FIRST.
        if (cathedJoblist){
            List<JobManagerBean> jobManagerBeanHireShowList = JobManagerPresenter.getJobManagerInstance(false).getJobManagerBeanHireShowList();
            List<String> list = new ArrayList<String>();
            for (int i=0;i<jobManagerBeanHireShowList.size();i++){
                list.add(jobManagerBeanHireShowList.get(i).jobName);
            }

            if (TextUtils.isEmpty(keyword) && !list.isEmpty()){
                keyword = list.get(0);
                onlineJobId = jobManagerBeanHireShowList.get(0).jobId;
                job_nameTV.setText(keyword);
                jobsCB.setVisibility(View.VISIBLE);
                recommend_jobs_rl.setClickable(true);
                requestType = RequestType.FIRST;
                begin();
            }else if (!TextUtils.isEmpty(keyword) && list.isEmpty()){
                // The only place that clears the flag, so the other branches keep checking on
                // every resume.
                cathedJoblist = false;
                keyword = "";
                onlineJobId ="";
                isEmptyOnlinejobname = true;
                job_nameTV.setText("推荐");
                jobsCB.setVisibility(View.GONE);
                recommend_jobs_rl.setClickable(false);
                // Reloads with whatever requestType the last request left, unlike the other
                // branches, which force FIRST.
                begin();
            }else if (!TextUtils.isEmpty(keyword) && !list.isEmpty()){
                if (!isHiring(keyword, list)){
                    keyword = list.get(0);
                    onlineJobId = jobManagerBeanHireShowList.get(0).jobId;
                    job_nameTV.setText(keyword);
                    jobsCB.setVisibility(View.VISIBLE);
                    recommend_jobs_rl.setClickable(true);
                    requestType = RequestType.FIRST;
                    begin();
                }
            }
        }
    }

    /**
     * Passing true still hides the point when Constants.ifShowAR is off.
     */
    public void setPointVisible(boolean visible) {
        if (visible) {
            ar_activity_point.setVisibility(Constants.ifShowAR ? View.VISIBLE : View.GONE);
        } else {
            ar_activity_point.setVisibility(View.GONE);
        }
    }



    //有职位后隐藏发布职位提示条
    private void showExitNojobView(){
        // Only acts when a job now exists and the bar is still visible, so repeated events send no
        // extra request. The list is reloaded, then the bar slides out.
        if (UserInstance.getUserInstance().getHasJob()){
            if (nojobBtnView.getVisibility() == View.VISIBLE) {
                presenter.getRecommendResume(currpage = 1, keyword, "boss", onlineJobId, requestType);

                if (getActivity() != null) {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_out);
                    nojobBtnView.setAnimation(animation);
                    nojobBtnView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * FIRST is a full reload with a full-screen spinner, isload appends the next page, and
     * isRefreshRequest is a pull-down refresh of page 1.
     */
    public enum RequestType{
        FIRST, isload, isRefreshRequest;
    }

    /**
     * Fetches page 1 only when the stored chat status is open. Closed shows the "open chat"
     * prompt, and any other status does nothing.
     */
    private void begin(){
        communicateStatus = UserInstance.getUserInstance().getTalkFlag();
        switch (communicateStatus){
            case COMMUNICATE_OPEN:
                presenter.getRecommendResume(currpage = 1, keyword, "boss", onlineJobId, requestType);
                break;
            case COMMUNICATE_CLOSE:
                closeCommunicate();
                break;
        }
    }

    /**
     * Static; chooses the empty-list wording in noresume. It is true when no job name is known.
     */
    protected static boolean isEmptyOnlinejobname = false;

    //无企业信息时的界面
    void noCompanyInfo(){

            // Shown when the account has no company id: search, the chat prompt, the list and all
            // loading, error and empty states are hidden, and the title is reset.
            searchIV.setVisibility(View.INVISIBLE);
            fragment_b_opencommunicatesetting.setVisibility(View.GONE);
            recommend_jobs_rl.setClickable(false);
            job_nameTV.setText("推荐");
            jobsCB.setVisibility(View.GONE);
            netErrorView.setVisibility(View.GONE);
            noresumeView.setVisibility(View.GONE);
            mPtrFrameLayout.setVisibility(View.GONE);
            common_net_loading.setVisibility(View.GONE);
            common_net_loading_iv.setVisibility(View.GONE);
    }

    //聊天开关关闭时的界面
    void closeCommunicate(){

        // Shown while chat is closed: the "open chat" prompt replaces the list, search is hidden
        // and job switching is disabled until chat is opened.
        searchIV.setVisibility(View.INVISIBLE);
        fragment_b_opencommunicatesetting.setVisibility(View.VISIBLE);

        mPtrFrameLayout.setVisibility(View.GONE);
        common_net_loading.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        noresumeView.setVisibility(View.GONE);

        //默认状况
        job_nameTV.setText("推荐");
        jobsCB.setVisibility(View.GONE);
        recommend_jobs_rl.setClickable(false);

    }

    @Override
    public void openCommunicatedo() {
        // If a company exists, reloads page 1 and records the chat status as open; otherwise the
        // no-company screen is shown.
        fragment_b_opencommunicatesetting.setVisibility(View.GONE);

        if (!StrUtil.isEmpty(UserInstance.getUserInstance().comId)){
            presenter.getRecommendResume(currpage = 1, keyword, "boss", onlineJobId, requestType);
            UserInstance.getUserInstance().setTalkFlag(UserInstance.CommunicateStatus.COMMUNICATE_OPEN);
        }else{
            noCompanyInfo();
        }
    }


    @Override
    public void normalBanner(JSONObject jobJson) {
        // The old banner view is always detached and the container hidden first; a banner is added
        // back only when the response has at least one model.
        BannerBean bannerBean = new BannerBean();
        bannerBean.parseJson(jobJson);
        // The shared pager's content view would still have this parent when addBanner adds it
        // again, and Android refuses to add a view that already has a parent.
        bannerContaner.removeView(bannerView);
        bannerContaner.setVisibility(View.GONE);
        if(bannerBean.bannerModels==null||bannerBean.bannerModels.isEmpty()){
            offset = 0;
        }else{
            pictureUrl.clear();
            for(int i=0; i < bannerBean.bannerModels.size(); i++){
                pictureUrl.add(bannerBean.bannerModels.get(i).picUrl);
            }
            addBanner(bannerBean.bannerModels);
            offset = 1;
        }
    }

    @Override
    public void noBanner() {
        bannerContaner.removeView(bannerView);
        bannerContaner.setVisibility(View.GONE);
        offset = 0;
    }

    /**
     * pictureUrl is built from this same list in the same order, so a click position indexes both
     * the picture and its link URL.
     */
    void addBanner(final ArrayList<BannerModel> list){

        bannerViewPager.setPictureUrls(pictureUrl);
        // Its adapter is told about the new URLs so the pages are redrawn.
        bannerViewPager.madapter.notifyDataSetChanged();
        bannerViewPager.setOnItemClickListener(new com.midavik.android.common.widget.banner.BannerViewPager.ViewPagerItemListener() {
            @Override
            public void onViewPagerItemClick(int position) {
                LegoUtil.writeClientLog("crecomhome", "ad"+position);
                String url = list.get(position).url;
                UrlManager.getInstance().filterPushUrl(getActivity(), url, false);

                PBIManager.updatePoint(new PBIPointer(PBIConstant.B_RECOMMEND).putPBI(PBIConstant.B_RECOMMEND_BANNER, position, url, PBIConstant.DATA_B_BANNER));
            }
        });
        bannerViewPager.setmScrollSpeed(500);
        bannerView = bannerViewPager.getContentView();
        bannerContaner.addView(bannerView);
        bannerContaner.setVisibility(View.VISIBLE);
    }


    /**
     * Success callback: stops both the load-more and pull-down indicators, shows the list, hides
     * the other states, then merges the data.
     */
    @Override
    public void normal(JSONObject jobJson) {
        resumesLV.setLoading(false);
        mPtrFrameLayout.refreshComplete();
        searchIV.setVisibility(View.VISIBLE);
        mPtrFrameLayout.setVisibility(View.VISIBLE);
        fragment_b_opencommunicatesetting.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        noresumeView.setVisibility(View.GONE);
        common_net_loading.setVisibility(View.GONE);
        normalData(jobJson);
    }

    /**
     * The board is hidden unless showSeekTalent is set. When seekTalentFlag is set it is shown as
     * opened with the count, and the auto-send list is fetched only if innerNeedSend is also set.
     */
    private void showSendBoard(boolean showSeekTalent, boolean innerNeedSend, boolean seekTalentFlag, int seekTalentCount) {
        if (showSeekTalent) {
            autoSendBoard.getView().setVisibility(View.VISIBLE);
            if (seekTalentFlag) {
                autoSendBoard.setOpened(true, seekTalentCount);
                if (innerNeedSend) {
                    autoSendPresenter.getRecommendList();
                }
            } else {
                autoSendBoard.setOpened(false, seekTalentCount);
            }
        } else {
            autoSendBoard.getView().setVisibility(View.GONE);
        }
    }

    /**
     * A code other than 0 in the parsed response is treated as a network error. On success, the
     * branch is chosen by the requestType in force when the response arrives.
     */
    void normalData(JSONObject jobJson){
        recommendseekersBean = new RecommendseekersBean();

        recommendseekersBean.parseJson(jobJson);
        if(recommendseekersBean.commonJson.code == 0){
            if(recommendseekersBean.jobPublicBean != null){
                showSendBoard(recommendseekersBean.jobPublicBean.showSeekTalent,
                        recommendseekersBean.jobPublicBean.needSendSeekTalent,
                        recommendseekersBean.jobPublicBean.seekTalentFlag,
                        recommendseekersBean.jobPublicBean.seekTalentCount);

            }

            switch (requestType){
                case isRefreshRequest:
                    // A job chosen locally is kept; the response's job name and id are only used
                    // to fill a keyword or id that is empty.
                    if (!StrUtil.isEmpty(recommendseekersBean.jobPublicBean.onlineJobName)){
                        if(TextUtils.isEmpty(onlineJobId)) {
                            onlineJobId = recommendseekersBean.jobPublicBean.onlineJobId;
                        }

                        if(TextUtils.isEmpty(keyword)){
                            job_nameTV.setText(recommendseekersBean.jobPublicBean.onlineJobName);
                            keyword = recommendseekersBean.jobPublicBean.onlineJobName;
                        }

                        jobsCB.setVisibility(View.VISIBLE);
                        recommend_jobs_rl.setClickable(true);

                        isEmptyOnlinejobname = false;
                    }else {
                        isEmptyOnlinejobname = true;
                        job_nameTV.setText("推荐");
                        jobsCB.setVisibility(View.GONE);
                        recommend_jobs_rl.setClickable(false);
                    }

                    // The list is emptied before merging, so a refresh always replaces the rows.
                    // Example: a refresh returning 10 rows shows those 10 and moves currpage from
                    // 1 to 2; returning 4 rows shows the end footer and leaves currpage at 1.
                    resumeAdapter.dataSource.clear();
                    hasNextPage = recommendseekersBean.hasNextPage;
                    if (recommendseekersBean.jobSeekerlists != null && recommendseekersBean.jobSeekerlists.size() !=0) {
                        if(recommendseekersBean.jobSeekerlists.size()<PAGESIZE){
                        //小于每页展示条数不显示加载更多
                            loadComplete();
                            resumeAdapter.dataSource.clear();
                            resumeAdapter.dataSource.addAll(recommendseekersBean.jobSeekerlists);
                        } else {

                            resumeAdapter.dataSource.addAll(0, recommendseekersBean.jobSeekerlists);
                            currpage += 1;
                            resumesLV.setHasLoadMore(true);
                        }
                    } else {

                        // An empty refresh shows the no-resume view and a short toast; the rows
                        // were already cleared above.
                        noresume();
                        ToastUtil.showShortToast(mcontext, "就这么多数据了");
                    }
                    break;
                case FIRST:
                    if (recommendseekersBean != null){

                        if (!StrUtil.isEmpty(recommendseekersBean.jobPublicBean.onlineJobName)){
                            if(TextUtils.isEmpty(onlineJobId)) {
                                onlineJobId = recommendseekersBean.jobPublicBean.onlineJobId;
                            }

                            if(TextUtils.isEmpty(keyword)){
                                job_nameTV.setText(recommendseekersBean.jobPublicBean.onlineJobName);
                                keyword = recommendseekersBean.jobPublicBean.onlineJobName;
                            }

                            jobsCB.setVisibility(View.VISIBLE);
                            recommend_jobs_rl.setClickable(true);

                            isEmptyOnlinejobname = false;
                        }else {
                            isEmptyOnlinejobname = true;
                            job_nameTV.setText("推荐");
                            jobsCB.setVisibility(View.GONE);
                            recommend_jobs_rl.setClickable(false);
                        }

                        // The job converted from this response is passed to ResumeDetailActivity
                        // when a resume is opened.
                        jobManagerBean =  recommendseekersBean.jobPublicBean.toJobManagerBean();
                    }
                    if(recommendseekersBean!=null){
                        hasNextPage = recommendseekersBean.hasNextPage;
                        if (recommendseekersBean.jobSeekerlists!=null&&recommendseekersBean.jobSeekerlists.size()!=0) {
                            if(recommendseekersBean.jobSeekerlists.size()<PAGESIZE){
                                //小于每页展示条数不显示加载更多
                                loadComplete();
                                resumeAdapter.dataSource.clear();
                                resumeAdapter.dataSource.addAll(recommendseekersBean.jobSeekerlists);

                            }else {
                                // A full page the server marks as last shows the end footer
                                // without advancing currpage; otherwise the next up-load asks for
                                // the following page.
                                if (!recommendseekersBean.hasNextPage){
                                    loadComplete();
                                }else {
                                    currpage += 1;
                                    resumesLV.setHasLoadMore(true);
                                }
                                resumeAdapter.dataSource.clear();
                                resumeAdapter.dataSource.addAll(recommendseekersBean.jobSeekerlists);
                            }
                        } else {
                            // An empty first load gives the adapter a new empty list before the
                            // no-resume view is shown.
                            resumeAdapter.setList(new ArrayList<JobSeekerBean>());
                            noresume();
                        }
                    }
                    break;
                case isload:
                    // Appends to the rows already shown. Example: with currpage 3, 10 rows are
                    // added and currpage becomes 4; 6 rows are added and the end footer is shown;
                    // a null list adds nothing and ends loading.
                    hasNextPage = recommendseekersBean.hasNextPage;
                    if (recommendseekersBean.jobSeekerlists != null && recommendseekersBean.jobSeekerlists.size() < PAGESIZE) {
                        //小于每页展示条数不显示加载更多
                        loadComplete();
                        resumeAdapter.dataSource.addAll(recommendseekersBean.jobSeekerlists);
                    } else if (recommendseekersBean.jobSeekerlists != null){

                        resumeAdapter.dataSource.addAll(recommendseekersBean.jobSeekerlists);
                        currpage += 1;
                        resumesLV.setHasLoadMore(true);
                    } else {
                        loadComplete();
                    }
                    break;
            }
            // One notify covers every branch above.
            resumeAdapter.notifyDataSetChanged();
        } else{
            LegoUtil.writeClientLog("crecom","recomlist_fail");
            netError();
        }
    }

    /**
     * Turns off further up-loading and shows the end-of-list text in the footer.
     */
    final void loadComplete(){
        resumesLV.setHasLoadMore(false);
        resumesLV.setLoadAllViewText("暂时只有这么多啦");
        resumesLV.setLoadAllViewVisible(true);

    }

    private void loading(){
    }

    @Override
    public void noresume() {
        // The wording depends on isEmptyOnlinejobname: with no job it suggests trying search, and
        // with a job it suggests trying again later. The end footer is hidden so only one message
        // shows.
        LegoUtil.writeClientLog("crecom","recomlist_nodata");

        common_net_loading.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        noresumeView.setVisibility(View.VISIBLE);

        resumesLV.setLoadAllViewVisible(false);

        if (isEmptyOnlinejobname){
            no_resume_text1.setText("没有相关的人才推荐");
            no_resume_text2.setText("点击右上角搜索试试吧～");
        }else {
            no_resume_text1.setText("哎呀，没有找到简历");
            no_resume_text2.setText("等一下再试试吧～");
        }
    }

    @Override
    public void netloading() {
        // Only a first load shows the full-screen spinner; refresh and append rely on their own
        // list indicators.
        switch (requestType){
            case isRefreshRequest:
                if(bannerViewPager.mimageHandler!=null){
                    bannerViewPager.mimageHandler.sendEmptyMessage(2);
                }
                loading();
                break;
            case FIRST:
                common_net_loading.setVisibility(View.VISIBLE);
                mPtrFrameLayout.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                noresumeView.setVisibility(View.GONE);
                //开启动画
                ((AnimationDrawable) common_net_loading_iv.getDrawable()).start();
                break;
            case isload:
                loading();
                break;
        }

    }

    @Override
    public void netError() {
        // Both indicators stop for every request type. An append failure has no case below, so the
        // rows already shown stay as they are.
        resumesLV.setLoading(false);
        mPtrFrameLayout.refreshComplete();
        switch (requestType){
            case isRefreshRequest:
                //提示下拉刷新失败
                toastRefreshFail();
                mPtrFrameLayout.setVisibility(View.VISIBLE);
                break;
            case FIRST:
                common_net_loading.setVisibility(View.GONE);
                mPtrFrameLayout.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.VISIBLE);
                noresumeView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The company check comes first, so without a company id any result, even from another
        // request, shows the no-company screen.
        if (!StrUtil.isEmpty(UserInstance.getUserInstance().comId)){
            if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE)
            {
                // On an OK result from the job chooser, the returned job replaces the selection,
                // the rows are cleared at once, and page 1 is reloaded as FIRST.
                jobManagerBean = (JobManagerBean) data.getSerializableExtra("jobManagerBean");
                getJobManagerBean(jobManagerBean);
                resumeAdapter.clear();
                resumeAdapter.notifyDataSetChanged();
                requestType = RequestType.FIRST;
                presenter.getRecommendResume(currpage = 1, keyword, "boss", onlineJobId,requestType);
            }
        }else{
            noCompanyInfo();
        }
    }

    void getJobManagerBean(JobManagerBean jobManagerBean){
        // A null bean changes nothing. Name and id are applied separately: an empty name keeps the
        // old keyword and title, and a null id keeps the old id, but an empty id string replaces
        // it.
        if(jobManagerBean!=null){
            String onlineJobName = jobManagerBean.jobName;
            String onlinejobid = jobManagerBean.jobId;
            if(!StrUtil.isEmpty(onlineJobName)){
                keyword = onlineJobName;
                job_nameTV.setText(keyword);
                jobsCB.setVisibility(View.VISIBLE);
                recommend_jobs_rl.setClickable(true);
            }
            if(onlinejobid!=null){
                onlineJobId = onlinejobid;
            }
        }
    }

    @Override
    public void onTabClick() {
        // Registers this fragment again as the active-popup listener whenever its tab is tapped.
        ShowActiviePopupInstance.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only non-empty values are written, so clearing the selection leaves the last stored job
        // in preferences for initData to restore.
        if (!TextUtils.isEmpty(keyword)){
            SPUtil.putOnlineJobname(keyword);
        }

        if (!TextUtils.isEmpty(onlineJobId)){
            SPUtil.putOnlineJobid(onlineJobId);
        }

        // Static, so after the first pause it stays false for later instances in the same process.
        firstRecommend = false;
    }

    protected static boolean firstRecommend = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registrations made in initData, releases the presenter and the
        // auto-send board, and unregisters from EventBus as registerEventBus requires.
        recommendBrocastReceiver.unRegisterRecommendBrocast(getActivity());
        recommendBrocastReceiver.onDestroy();
        communicateBrocastReceiver.unRegisterCommunicateBrocast(getActivity());
        communicateBrocastReceiver.onDestroy();

        presenter.onDestry();
        autoSendBoard.onDestory();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void messageSend(AutoSendShow autoSendShow) {
        // Auto-send callback: passes the sendable-message state on to the board.
        autoSendBoard.setCanSendMessage(autoSendShow);
    }

    @Override
    public void showAutoSendCount(int count) {
        // Auto-send callback: shows the count on the board.
        autoSendBoard.setTextCount(count);
    }

}

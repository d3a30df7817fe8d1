/*
 * Shows one page of a job picker used before starting a chat: either the jobs currently hiring
 * (jobType 1) or the jobs under review (jobType 10). Jobs are fetched page by page through
 * ChooseCommunicateFragmentPersenter, which reports back through the netStatus methods of this
 * view. The host NewChooseCommunicateJobActivity supplies the inflater and receives the chosen
 * JobManagerBean. It also switches between the hiring and review pages when the header or footer
 * hint is tapped. jobType and hasOtherJob together decide which list is shown, which hints appear
 * and which click-log events are written. Views are built in getChildView, and loading waits in
 * lazyLoad until the fragment is both prepared and visible.
 */
package com.midavik.android.b.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.midavik.android.b.base.BaseNetFragment;
import com.midavik.android.b.job.PostJobFirstActivity;
import com.midavik.android.b.job.PostJobSettingPersenter;
import com.midavik.android.b.me.JobManagerBean;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.json.PreparePostJobJson;
import com.midavik.android.m.util.widget.MidaVikListView;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;

import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 选择审核中的职位界面的Item假的详细界面
 */
@SuppressLint("ValidFragment")
public class NewChooseCommunicateFragment extends BaseNetFragment implements ChooseCommuniacteFragmentView {

    // 审核中职位的提示
    public static final String ADUITHINT = "选择审核中的职位";
    // 在招职位的提示
    public static final String ONLINEHINT = "选择在招职位";

    // 判断当前界面跳转到哪个缓冲界面，是待审核的还是在招的
    public int jobType = 1;

    // 判断当前是否有其他type在招或者待审核的职位
    public boolean hasOtherJob = false;

    /**
     * Both item-click handlers read this adapter's dataSource, but only the list matching jobType
     * receives it in hasListviewVisibility. It is created in lazyLoad, and only when the host
     * activity is attached.
     */
    ChooseCommunicateJobAdapter chooseCommunicatejobAdapter;
    /**
     * Created in lazyLoad; every network path (initNetWork, refresh, pull-up, getPostJobSetting)
     * calls into it, so they rely on lazyLoad having passed its guard first.
     */
    ChooseCommunicateFragmentPersenter chooseCommunicateFragmentPersenter;

    // 当前页数
    int page = 1;
    /**
     * Pull-to-refresh wrapper around the hiring list; it is hidden in review mode, and its refresh
     * handler always asks for page 1.
     */
    private MaterialDesignPtrFrameLayout choosecommunicatehirejob_listviewlayout;// 在招
    private MidaVikListView choosecommunicatehirejob_listview;
    /**
     * Review-job list, given the adapter when jobType is 10.
     */
    private MidaVikListView choosecommunicateaduitjob_listview;
    /**
     * Footer hint, from the same layout as addHintView but inflated separately; footerStyle sets
     * its text and visibility.
     */
    private TextView footerHintView;
    /**
     * Header hint; headlerStyle sets its text and visibility.
     */
    private TextView addHintView;
    private View footerView;
    private View addView;
    /**
     * Set in getChildView once the views exist; lazyLoad does nothing while it is false.
     */
    private boolean isPrepared;

    /**
     * Keeps jobType at 1 and hasOtherJob false; Android uses this constructor when it recreates
     * the fragment, so the values given to the other constructor are not restored then.
     */
    public NewChooseCommunicateFragment() {

    }

    /**
     * Takes the list mode (1 = hiring, 10 = under review, as the hint and log branches treat them)
     * and whether jobs of the other mode exist; any other jobType matches no switch case, so no
     * list gets an adapter.
     */
    public NewChooseCommunicateFragment(int jobType, boolean hasOtherJob) {
        this.jobType = jobType;
        this.hasOtherJob = hasOtherJob;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_b_choosecommunicatejob;
    }

    @Override
    public void pbiCreate(Activity activity, View rootView) {
        super.pbiCreate(activity, rootView);
        // Both list ids get the same tag, chosen by jobType, so click statistics tell hiring picks
        // from review picks whichever list is on screen.
        PBIManager manager = new PBIManager(activity, PBIConstant.B_IM_MESSAGE_CHOOSEJOB);//设置点聚页面
        if (jobType == 1) {//在招职位
            manager.put(new PBIPointer(R.id.choosecommunicatehirejob_listviewview)
                    .putPBI(PBIConstant.B_IM_MESSAGE_CHOOSEJOB_LISTVIEW));//在招职位列表点聚
            manager.put(new PBIPointer(R.id.choosecommunicateaduitjob_listviewview)
                    .putPBI(PBIConstant.B_IM_MESSAGE_CHOOSEJOB_LISTVIEW));
        } else if (jobType == 10) {
            manager.put(new PBIPointer(R.id.choosecommunicatehirejob_listviewview)
                    .putPBI(PBIConstant.B_IM_MESSAGE_CHOOSEJOB_LISTVIEW_VERIFYINGJOB));//审核中职位列表点聚
            manager.put(new PBIPointer(R.id.choosecommunicateaduitjob_listviewview)
                    .putPBI(PBIConstant.B_IM_MESSAGE_CHOOSEJOB_LISTVIEW_VERIFYINGJOB));
        }
    }

    @Override
    protected void getChildView(View view) {
        // Must be set before lazyLoad below so its guard passes when the fragment is already
        // visible.
        isPrepared = true;
        initView(view);
        initListener();
        // Runs the first load now if the fragment is visible; otherwise lazyLoad returns early.
        lazyLoad();
    }

    private void initView(View view) {
        choosecommunicatehirejob_listviewlayout = (MaterialDesignPtrFrameLayout) view.findViewById(R.id.choosecommunicatehirejob_listviewlayout);
        choosecommunicatehirejob_listview = (MidaVikListView) view.findViewById(R.id.choosecommunicatehirejob_listviewview);
        choosecommunicateaduitjob_listview = (MidaVikListView) view.findViewById(R.id.choosecommunicateaduitjob_listviewview);

        // Sets the text of the base no-data button, which points the user to the other job list.
        setNodataHintText();

        // 设置footer的视图
        NewChooseCommunicateJobActivity newChooseCommunicateJobActivity = (NewChooseCommunicateJobActivity) getActivity();
        // The header, footer and their click handlers are built only when the host activity is
        // attached.
        if (newChooseCommunicateJobActivity != null) {
            footerView = newChooseCommunicateJobActivity.getLayoutInflater().inflate(R.layout.activity_b_newchoosecommunicatejob_head, null);
            addView = newChooseCommunicateJobActivity.getLayoutInflater().inflate(R.layout.activity_b_newchoosecommunicatejob_head, null);
            footerHintView = (TextView) footerView.findViewById(R.id.newcommunicate_head_tv);
            addHintView = (TextView) addView.findViewById(R.id.newcommunicate_head_tv);

            // Both lists get the header and footer, so in either mode item positions are shifted
            // by one header row.
            choosecommunicateaduitjob_listview.addHeaderView(addView);
            choosecommunicateaduitjob_listview.addFooterView(footerView);

            choosecommunicatehirejob_listview.addHeaderView(addView);
            choosecommunicatehirejob_listview.addFooterView(footerView);


            // Hidden until the first load succeeds; headlerStyle and footerStyle reveal them
            // depending on jobType and hasOtherJob.
            footerHintView.setVisibility(View.GONE);
            addHintView.setVisibility(View.GONE);

            footerHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LegoUtil.writeClientLog("zzcheck", "choosecheck");
                    PBIManager.updatePoint(new PBIPointer(PBIConstant.B_IM_MESSAGE_CHOOSEJOB)
                            .putPBI(PBIConstant.B_IM_MESSAGE_CHOOSEJOB_CHOOSEVERIFYJOB));
                    // Tapping the footer moves the host to the review page; footerStyle removes
                    // this listener in review mode.
                    newChooseCommunicateJobActivity.showAduitViewPager();

                }
            });

            addHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LegoUtil.writeClientLog("chatpost", "choosezz");
                    PBIManager.updatePoint(new PBIPointer(PBIConstant.B_IM_MESSAGE_CHOOSEJOB)
                            .putPBI(PBIConstant.B_IM_MESSAGE_CHOOSEJOB_CHOOSEEMPLOYINGJOB));// 跳转在招职位
                    // Tapping the header moves the host to the hiring page.
                    newChooseCommunicateJobActivity.showHireViewPager();
                }
            });
        }

    }

    private void initListener() {

        setReloadOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the base error page starts again at page 1 with the normal load
                // style.
                initNetWork();
            }
        });

        setOnclickNoDateBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no-data page's main button starts the post-a-job flow.
                getPostJobSetting();
            }
        });

        /***************** 在招listview **********************/
        // 监听listview的刷新
        choosecommunicatehirejob_listviewlayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh always reloads page 1; on success the adapter list is replaced with the
                // result.
                chooseCommunicateFragmentPersenter.getJobManagerList(jobType, 1, ChooseCommunicateFragmentPersenter.ListviewLoadStyle.LISTVIEW_REFERSH);
            }
        });

        // 监听listview的上拉刷新
        choosecommunicatehirejob_listview.setOnUpLoadListener(new MidaVikListView.OnUpLoadListener() {
            @Override
            public void onUpLoad() {
                // Requests `page`, which netStatusSuccess set to the currentPage the presenter
                // reported; which page that is, is decided by the presenter.
                chooseCommunicateFragmentPersenter.getJobManagerList(jobType, page, ChooseCommunicateFragmentPersenter.ListviewLoadStyle.LISTVIEW_PULLUP);
            }
        });

        // 监听listview的上拉刷新
        choosecommunicateaduitjob_listview.setOnUpLoadListener(new MidaVikListView.OnUpLoadListener() {
            @Override
            public void onUpLoad() {
                chooseCommunicateFragmentPersenter.getJobManagerList(jobType, page, ChooseCommunicateFragmentPersenter.ListviewLoadStyle.LISTVIEW_PULLUP);
            }
        });

        /***************** item点击 **********************/
        // listview的点击事件
        choosecommunicatehirejob_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and size+1 the footer, so only 1..size map to data;
                // with 3 jobs, positions 1-3 map to indices 0-2, and taps on 0 or 4 are ignored.
                if (position < 1 || position > chooseCommunicatejobAdapter.dataSource.size()) {
                    return;
                }
                // Logs the 1-based position and the job id under the chooser page tag.
                PBIManager.updatePoint(new PBIPointer(PBIConstant.B_IM_MESSAGE_CHOOSEJOB)
                        .putPBI(PBIConstant.B_IM_MESSAGE_CHOOSEJOB_LISTVIEW, position, chooseCommunicatejobAdapter.dataSource.get(position - 1).jobId,
                                PBIConstant.B_IM_MESSAGE_CHOOSEJOB_TYPE));
                legoOnlineOnItemPoint();
                onItemCommunicate(chooseCommunicatejobAdapter.dataSource.get(position - 1));

            }
        });

        // 监听审核listview的点击事件
        choosecommunicateaduitjob_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 1 || position > chooseCommunicatejobAdapter.dataSource.size()) {
                    return;
                }
                // Unlike the hiring list, the review list uses the review-list tag as the page
                // key.
                PBIManager.updatePoint(new PBIPointer(PBIConstant.B_IM_MESSAGE_CHOOSEJOB_LISTVIEW_VERIFYINGJOB)
                        .putPBI(PBIConstant.B_IM_MESSAGE_CHOOSEJOB_LISTVIEW, position, chooseCommunicatejobAdapter.dataSource.get(position - 1).jobId,
                                PBIConstant.B_IM_MESSAGE_CHOOSEJOB_TYPE));
                legoAuditOnItemPoint();
                onItemCommunicate(chooseCommunicatejobAdapter.dataSource.get(position - 1));
            }
        });

        // noJobHintTv的点击事件
        setOnclickNoNextDateBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasNodataOnclick picks the action from jobType and hasOtherJob.
                hasNodataOnclick();
            }
        });


    }

    /**
     * 初始化一些业务数据
     */
    @Override
    protected void lazyLoad() {
        // Each call that gets past this guard builds a new presenter and adapter and restarts at
        // page 1.
        if (!isVisible || !isPrepared) {
            return;
        }
        // 初始化presenter
        chooseCommunicateFragmentPersenter = new ChooseCommunicateFragmentPersenter(this);
        // 初始化网络请求
        initNetWork();
        // 初始化数据适配器
        NewChooseCommunicateJobActivity newChooseCommunicateJobActivity = (NewChooseCommunicateJobActivity) getActivity();
        // Without an attached activity no adapter is created here.
        if (newChooseCommunicateJobActivity != null) {
            chooseCommunicatejobAdapter = new ChooseCommunicateJobAdapter(newChooseCommunicateJobActivity);
        }
        // 判断此界面显示哪个listview
        hasListviewVisibility();

        // 签点
        legoPagePoint();
    }

    // 签点
    private void legoPagePoint() {
        // Writes one page-view event for each of the four jobType and hasOtherJob combinations;
        // any other jobType logs nothing.
        if (jobType == 1 && hasOtherJob) {
            LegoUtil.writeClientLog("chatpost", "zzcheck"); //有在招职位有在审核显示
        } else if (jobType == 10 && hasOtherJob) {
            LegoUtil.writeClientLog("chatpost", "checking");  // 有在招职位有在审核显示
        } else if (jobType == 1 && !hasOtherJob) {
            LegoUtil.writeClientLog("chatpost", "zznocheck"); // 有在招职位无审核显示
        } else if (jobType == 10 && !hasOtherJob) {
            LegoUtil.writeClientLog("chatpost", "nozzchecking"); // 无在招职位无审核显示
        }
    }

    //选择在招职位item点击后签点
    final void legoOnlineOnItemPoint() {
        // 有在招职位有审核
        if (hasOtherJob) {
            // hasOtherJob picks the event group; the event name is the same.
            LegoUtil.writeClientLog("zzcheck", "postlistclick");
        } else {
            // 有在招职位无审核
            LegoUtil.writeClientLog("zznocheck", "postlistclick");
        }
    }

    //选择审核中职位item点击后签点
    final void legoAuditOnItemPoint() {
        // 有在招职位有审核
        if (hasOtherJob) {
            // Both review branches use the group "checking"; hasOtherJob changes only the event
            // name.
            LegoUtil.writeClientLog("checking", "postlistclick");

        } else {
            // 有在招职位无审核
            LegoUtil.writeClientLog("checking", "nozzpostlistclick");
        }
    }

    //根据jobtype判断最后一个文本提示
    private void setNodataHintText() {
        // Mode 1 labels the no-data button with the review hint and mode 10 with the hiring hint;
        // other values keep the base text.
        switch (jobType) {
            case 1:
                setCommunicateNoNextDateBtn(ADUITHINT);
                break;
            case 10:
                setCommunicateNoNextDateBtn(ONLINEHINT);
                break;
        }
    }

    // 选择的是哪个职位跳转到Im界面
    final void onItemCommunicate(JobManagerBean jobManagerBean) {
        // Passes the selected job to the host's onItemCommunicate; nothing happens when the
        // fragment is detached.
        NewChooseCommunicateJobActivity newChooseCommunicateJobActivity = (NewChooseCommunicateJobActivity) getActivity();
        if (newChooseCommunicateJobActivity != null) {
            newChooseCommunicateJobActivity.onItemCommunicate(jobManagerBean);
        }
    }

    //根据jobtype判断显示哪个listview
    private void hasListviewVisibility() {
        // Only the list for the current mode gets the adapter; in mode 10 the pull-to-refresh
        // wrapper is hidden.
        switch (jobType) {
            case 1:
                choosecommunicatehirejob_listviewlayout.setVisibility(View.VISIBLE);
                choosecommunicatehirejob_listview.setAdapter(chooseCommunicatejobAdapter);
                break;

            case 10:
                choosecommunicatehirejob_listviewlayout.setVisibility(View.GONE);
                choosecommunicateaduitjob_listview.setAdapter(chooseCommunicatejobAdapter);
                break;
        }
    }

    // 当无界面的btn文本被点击后
    final void hasNodataOnclick() {
        // With other jobs present the button switches the host's page; without them the host runs
        // checkJobList.
        NewChooseCommunicateJobActivity newChooseCommunicateJobActivity = (NewChooseCommunicateJobActivity) getActivity();
        if (jobType == 1 && hasOtherJob) {
            newChooseCommunicateJobActivity.showAduitViewPager();//切换页面
        } else if (jobType == 10 && hasOtherJob) {
            newChooseCommunicateJobActivity.showHireViewPager();
        } else if (jobType == 1 && !hasOtherJob) {
            newChooseCommunicateJobActivity.checkJobList();
        } else if (jobType == 10 && !hasOtherJob) {
            LegoUtil.writeClientLog("nochecking", "choosezz");

            newChooseCommunicateJobActivity.checkJobList();
        }

    }

    @Override
    protected NoDataShowStyle getNoDataShowStyle() {
        // Style of the base no-data page.
        return NoDataShowStyle.IMAGE_TEXT_TEXT_TEXT;
    }


    /**
     * 网络初始化
     */
    final void initNetWork() {
        // Shows the loading state before requesting page 1.
        netStatusLoading();
        chooseCommunicateFragmentPersenter.getJobManagerList(jobType, 1, ChooseCommunicateFragmentPersenter.ListviewLoadStyle.LISTVIEW_NORMAL);
    }

    // 去发布
    final void getPostJobSetting() {
        NewChooseCommunicateJobActivity newChooseCommunicateJobActivity = (NewChooseCommunicateJobActivity) getActivity();
        if (newChooseCommunicateJobActivity != null) {
            // The callbacks fetch the activity again because the fragment may be detached by the
            // time they run.
            chooseCommunicateFragmentPersenter.getPostJobSetting(new PostJobSettingPersenter.PostJobListener() {
                @Override
                public void okPostJob(PreparePostJobJson preparePostJobJson) {
                    NewChooseCommunicateJobActivity newChooseCommunicateJobActivity = (NewChooseCommunicateJobActivity) getActivity();
                    if (newChooseCommunicateJobActivity != null) {
                        Intent intent = new Intent(newChooseCommunicateJobActivity, PostJobFirstActivity.class);
                        // The prepared data goes to PostJobFirstActivity under the key
                        // "PreparePostJson".
                        intent.putExtra("PreparePostJson", preparePostJobJson);
                        startActivity(intent);
                    }
                }

                @Override
                public void noPostJob() {
                    NewChooseCommunicateJobActivity newChooseCommunicateJobActivity = (NewChooseCommunicateJobActivity) getActivity();
                    if (newChooseCommunicateJobActivity != null)
                        DialogUtil.showNoPostJob(newChooseCommunicateJobActivity, "", "", "", "", "");

                }
            }, (NewChooseCommunicateJobActivity) getActivity());
        }
    }

    // 网络请求时
    @Override
    public void netStatusLoading() {
        // sendLoadMessage takes a state code; its callers here use 0 for loading, 1 for success, 2
        // for a failed first load and 3 for the no-data or privacy page.
        sendLoadMessage(0);
    }

    // 网络请求成功
    @Override
    public void netStatusSuccess(List<JobManagerBean> jobManagerBeanList, ChooseCommunicateFragmentPersenter.ListviewLoadStyle listViewStyle, int currentPage) {

        // Only the first load sets up the header; a refresh only stops its spinner; pull-up needs
        // neither.
        switch (listViewStyle) {
            case LISTVIEW_NORMAL:
                headlerStyle();
                break;
            case LISTVIEW_REFERSH:
                choosecommunicatehirejob_listviewlayout.refreshComplete();
                break;
        }
        // Both lists are reset, the inactive one too, and loading more is turned back on after
        // every success.
        choosecommunicatehirejob_listview.setHasLoadMore(true);
        choosecommunicatehirejob_listview.setLoading(false);
        choosecommunicateaduitjob_listview.setHasLoadMore(true);
        choosecommunicateaduitjob_listview.setLoading(false);
        // Stores the page the presenter reported, for the next pull-up.
        page = currentPage;

        sendLoadMessage(1);
        // The adapter list is replaced, not appended to, so each success shows exactly
        // jobManagerBeanList.
        chooseCommunicatejobAdapter.dataSource = jobManagerBeanList;
        chooseCommunicatejobAdapter.notifyDataSetChanged();
    }

    // 网络请求成功但没有下一页数据
    @Override
    public void netStatusSuccessNoNextData() {
        // When no further page exists, the footer hint is set up and load-more is turned off on
        // both lists.
        footerStyle();
        choosecommunicatehirejob_listview.setLoadAllViewVisible(false);
        choosecommunicatehirejob_listview.setHasLoadMore(false);
        choosecommunicatehirejob_listview.setLoading(false);
        choosecommunicateaduitjob_listview.setLoadAllViewVisible(false);
        choosecommunicateaduitjob_listview.setHasLoadMore(false);
        choosecommunicateaduitjob_listview.setLoading(false);
    }

    /**
     * The header hint appears only in review mode when hiring jobs exist, as an underlined link;
     * in every other case it stays hidden.
     */
    public void headlerStyle() {
        // 有在审核职位有在招显示
        if (jobType == 10 && hasOtherJob) {
            addHintView.setText(ONLINEHINT);
            addHintView.getPaint().setFlags(addHintView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The hint text colour is set on the TextView, alongside the underline flag, in ARGB
            // grey.
            addHintView.setTextColor(Color.parseColor("#FF888888"));
            addHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In hiring mode with review jobs the footer becomes an underlined link; in review mode with
     * hiring jobs it becomes explanatory text.
     */
    public void footerStyle() {
        // 有在招职位有审核显示
        if (jobType == 1 && hasOtherJob) {
            footerHintView.setText(ADUITHINT);
            footerHintView.getPaint().setFlags(footerHintView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            footerHintView.setTextColor(Color.parseColor("#FF888888"));
            footerHintView.setVisibility(View.VISIBLE);
        }

        // 有在招职位有审核显示
        if (jobType == 10 && hasOtherJob) {
            footerHintView.setText("以上是你审核中的职位，\n审核不通过的职位将无法发起沟通");
            // Removing the listener makes the review-mode footer plain text instead of a link to
            // the other page.
            footerHintView.setOnClickListener(null);
            footerHintView.setVisibility(View.VISIBLE);
        }
    }

    // 网络请求失败
    @Override
    public void netStatusFailed(ChooseCommunicateFragmentPersenter.ListviewLoadStyle listViewStyle) {

        // A failed first load shows the error page (code 2), and a failed refresh only stops its
        // spinner. A failed pull-up clears the loading flag only on the list for the current
        // jobType.
        switch (listViewStyle) {
            case LISTVIEW_NORMAL:
                sendLoadMessage(2);
                break;
            case LISTVIEW_REFERSH:
                choosecommunicatehirejob_listviewlayout.refreshComplete();
                break;
            case LISTVIEW_PULLUP:
                switch (jobType) {
                    case 1:
                        choosecommunicatehirejob_listview.setLoading(false);
                        break;
                    case 10:
                        choosecommunicateaduitjob_listview.setLoading(false);
                        break;
                }
                break;
        }

    }

    // 网络请求显示无数据页面
    @Override
    public void netStatusNodata() {
        // Review mode writes an extra log event when it has no jobs.
        if (jobType == 10) {
            LegoUtil.writeClientLog("chatpost", "nochecking");
        }
        sendLoadMessage(3);
    }

    // 没有权限
    @Override
    public void netStatusNoPrivacy() {
        // Switches the base page to the privacy style, then shows it with code 3, the same code as
        // the no-data page.
        setCommonNoDataPage(NoDataShowStyle.PRIVACY_TEXT);
        sendLoadMessage(3);
    }

    //弹出Toast提示
    @Override
    public void showNetMsg(String msg) {
        // Messages from the presenter are shown as a long toast.
        ToastUtil.showLongToast(msg);
    }
}

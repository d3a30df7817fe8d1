/*
 * Shows a paged list of jobs for one job category inside a fragment. Creating the view sets up the
 * adapter, footer and scroll listener, then loads page 1 with getJobListData. Scrolling near the
 * end, or the footer callback, raises pageNum and asks for the next page. Each response either
 * adds cards to jobList, which the adapter shares, or goes to dealErrorData. dealErrorData steps
 * pageNum back for a failed later page, or swaps the list for an error panel on page 1. The last
 * traceLog received is sent as the pid of later requests and is read live by the adapter through
 * JobSimpleTraceLogListener.
 */
package com.midavik.android.m.c.home.simple;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.adapter.CommonJobListAdapter;
import com.midavik.android.m.c.home.beans.TraceLog;
import com.midavik.android.m.c.home.holder.JobTraceLogListener;
import com.midavik.android.m.c.home.simple.adapter.SimpleHomeJobListAdapter;
import com.midavik.android.m.c.home.simple.adapter.SimpleJobHomeFootViewItemCell;
import com.midavik.android.m.c.home.simple.itemcell.SimpleHomeJobNormalItemCell;
import com.midavik.android.m.c.home.simple.task.GetNewSimpleJobListTask;
import com.midavik.android.m.c.home.simple.vo.SimpleHomeAllPartsVo;
import com.midavik.android.m.c.home.simple.vo.SimpleHomeJobListVo;
import com.midavik.android.m.c.home.simple.vo.SimpleHomeJobVo;
import com.midavik.android.m.c.home.simple.vo.SimpleJobCateItem;
import com.midavik.android.m.c.home.widget.RefreshListState;
import com.midavik.android.m.c.job.helper.JobInfoExposureManager;
import com.midavik.android.m.common.interfaces.OnOptCallBack;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.Event;
import com.dortefen.client_core.utils.NetworkDetection;
import com.dortefen.client_framework.base.BaseBottomDialog;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.login.view.LoginActivity;
import com.dortefen.hrg.utils.CollectionUtil;
import com.dortefen.hrg.utils.ui.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class NewSimpleJobListFragment extends RxFragment {
    private RecyclerView recyclerView;
    private TraceLog traceLog = null;
    /**
     * Page to request next, starting at 1. onLoadMore raises it before the request, and a failed
     * later page lowers it again, so a retry asks for the same page.
     */
    private int pageNum = 1;
    /**
     * Set from the server's "true"/"false" string, or forced true when a page comes back empty;
     * once true, the scroll listener stops loading more.
     */
    private boolean lastPage = false;
    /**
     * The adapter holds this same list, so changes here show after notifyDataSetChanged; it must
     * be changed in place, never replaced.
     */
    private List<SimpleHomeJobVo> jobList = new ArrayList<>();
    private SimpleHomeJobListAdapter mAdapter;
    private BaseBottomDialog mLoginDialog;
    private SimpleJobCateItem mJobCateItem;
    /**
     * Reads traceLog each time it is called, so the adapter always gets the latest value without
     * being told of updates.
     */
    private JobTraceLogListener jobTraceLogListener = new JobSimpleTraceLogListener();
    private String REQUEST_TYPE = "getInfoList";
    private NestedScrollView mJobListErrorSv;
    private TextView mJobListErrorTitle;
    private TextView mJobListErrorBtn;
    /**
     * Android recreates fragments through this public no-arg constructor; the category is then
     * read back from the arguments in onCreateView.
     */
    public NewSimpleJobListFragment() {
    }

    public NewSimpleJobListFragment(SimpleJobCateItem jobCateItem) {
        mJobCateItem = jobCateItem;
        // kept in the arguments too, so a fragment the system recreates still has its category
        Bundle arguments = new Bundle();
        arguments.putSerializable("jobCateItem", jobCateItem);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_new_job_list_fragment, container, false);
        initView(view);
        initData();
        // initData does not use the category, so restoring it here, after setup, still comes
        // before the first request.
        if (mJobCateItem == null && getArguments() != null) {
            mJobCateItem = (SimpleJobCateItem) getArguments().getSerializable("jobCateItem");
        }
        // Each new view starts again from the first page, so a first-page failure shows the full
        // error panel rather than the footer error.
        pageNum = 1;
        getJobListData();
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.simple_job_list_recycle);
        mJobListErrorSv = view.findViewById(R.id.simple_job_list_error_sv);
        mJobListErrorTitle = view.findViewById(R.id.simple_job_list_error_title);
        mJobListErrorBtn = view.findViewById(R.id.simple_job_list_error_btn);
    }

    private void initData() {
        mAdapter = new SimpleHomeJobListAdapter(requireContext(), this, jobList, new CommonJobListAdapter.InitCallBack() {

            @Override
            public void init(CommonJobListAdapter adapter) {
                adapter.addDelegate(new SimpleHomeJobNormalItemCell(adapter, "visitor_index"));
            }
        }, jobTraceLogListener);


        View footerView = LayoutInflater.from(getIMActivity()).inflate(R.layout.item_home_job_foot_loading_layout, null);
        // Clearing first keeps exactly one loading footer if the view is built again; the returned
        // view type links the footer cell below to that footer.
        mAdapter.clearFooterView();
        int footerViewType = mAdapter.addFooterView(footerView);

        SimpleJobHomeFootViewItemCell simpleJobHomeFootViewItemCell = new SimpleJobHomeFootViewItemCell(mAdapter, new OnOptCallBack() {
            @Override
            public void callBack(int state) {
                //加载下一页
                mAdapter.setMListState(RefreshListState.LOADING);
                onLoadMore();
            }
        }, footerViewType, ScreenUtils.dp2px(84));

        mAdapter.addDelegate(simpleJobHomeFootViewItemCell);

        mAdapter.setMListState(RefreshListState.LOADING);
        recyclerView.setLayoutManager(new LinearLayoutManager(getIMActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Ignores horizontal-only or layout-only callbacks, so the tab animation and page
                // checks run only on vertical movement.
                if (dy == 0) {
                    return;
                }
                mainTabAnimation();
                LinearLayoutManager layoutManager = null;
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                }

                if (layoutManager == null) {
                    return;
                }

                if (lastPage) {
                    return;
                }
                if (CollectionUtil.isEmpty(jobList)) {
                    return;
                }

                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Counts cards below the last fully visible row; e.g. 20 jobs with row 16 fully
                // visible leaves 20-1-16=3, which triggers loading. With the footer visible the
                // value can be -1, which still triggers.
                int remainingItemCount = jobList.size() - 1 - lastVisibleItemPosition;
                RefreshListState mListState = mAdapter.getMListState();
                if (remainingItemCount <= 3) {
                    // LOADING and NOMORE block this, so one request is active at a time; ERROR
                    // allows a retry by scrolling once more.
                    if (mListState == RefreshListState.IDLE || mListState == RefreshListState.ERROR) {
                        if (NetworkDetection.isNetworkAvailable(requireContext())) {
                            mAdapter.setMListState(RefreshListState.LOADING);
                            onLoadMore();
                        }
                    }
                }
            }
        });

        // A top event on the main thread sends the list back to its first row; addSubscription
        // ties the subscription to the fragment.
        addSubscription(RxBus.getInstance().toObservableOnMain("simple_home_top_event").subscribe(new SimpleSubscriber<Event>() {
            @Override
            public void onNext(Event event) {
                super.onNext(event);
                recyclerView.scrollToPosition(0);
            }
        }));
    }

    private void mainTabAnimation() {
        if (mActivity instanceof YCSimpleMainActivity) {
            ((YCSimpleMainActivity) mActivity).mainTableLayoutAnimation();
        }
    }

    private void getJobListData() {
        // With no category or an empty cateId no request is sent, and the adapter stays in its
        // LOADING state.
        if (mJobCateItem == null || TextUtils.isEmpty(mJobCateItem.cateId)) {
            return;
        }
        // Before the first response there is no traceLog, so the first page is requested with an
        // empty pid.
        String pid = "";
        if (traceLog != null) {
            pid = traceLog.pid;
        }

        // The busy indicator is for the first page only; later pages show progress in the footer.
        if (pageNum == 1) {
            setOnBusy(true);
        }
        addSubscription(new GetNewSimpleJobListTask().setType(REQUEST_TYPE)
                .setPid(pid)
                .setDispcateid(mJobCateItem.cateId)
                .setPage(pageNum)
                .exeForObservable().subscribe(new SimpleSubscriber<SimpleHomeAllPartsVo>() {
                    @Override
                    public void onNext(SimpleHomeAllPartsVo simpleHomeAllPartsVo) {
                        setOnBusy(false);

                        if (simpleHomeAllPartsVo == null) {
                            return;
                        }
                        // A response with no job model at all counts as "zero jobs": on page 1 it
                        // shows the login prompt, on later pages the footer error.
                        if (simpleHomeAllPartsVo.jobListModel == null) {
                            //zerojob
                            dealErrorData(true, true);
                        } else {
                            dealResponseData(simpleHomeAllPartsVo.jobListModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setOnBusy(false);
                        dealErrorData(false, true);
                    }
                }));
    }

    private void dealResponseData(SimpleHomeJobListVo listBean) {
        if (listBean == null) {
            return;
        }
        final String PAGE_TYPE = "jobcard_show";
        new ActionTrace.Builder(pageInfo())
                .with("visitor_index", PAGE_TYPE, "viewshow")
                .trace();
        recyclerView.setVisibility(View.VISIBLE);
        mJobListErrorSv.setVisibility(View.GONE);
        // Setting traceLog before adding the cards means rows bound by notifyDataSetChanged
        // already see the new pagetype and pid through the listener.
        if (listBean.traceLog != null) { //先赋值traceLog
            traceLog = listBean.traceLog;
            JobInfoExposureManager.getInstance(requireContext()).setup(traceLog);
        }
        if (!CollectionUtil.isEmpty(listBean.jobCard)) {
            lastPage = TextUtils.equals(listBean.lastPage, "true");
            // Page 1 replaces the list, as after the error panel's refresh; later pages append.
            if (pageNum == 1)
                jobList.clear();

            if (lastPage) {
                mAdapter.setMListState(RefreshListState.NOMORE);
            } else {
                mAdapter.setMListState(RefreshListState.IDLE);
            }
            jobList.addAll(listBean.jobCard);
            mAdapter.notifyDataSetChanged();
        } else {
            //当前列表无数据
            boolean isError = TextUtils.equals(listBean.lastPage, "false");
            dealErrorData(true, isError);
            lastPage = true;
        }
    }

    /**
     * 处理错误的数据
     *
     * @param isZeroJob：是否是zerojob（提示用户登录），为false表示joberror（刷新列表）
     * @param isError，分页加载时 true:标记为加载失败，false:标记为没有更多
     */
    private void dealErrorData(boolean isZeroJob, boolean isError) {
        final String PAGE_ERROR_TYPE = "error_show";
        // A failed later page undoes the increment from onLoadMore, so the next scroll or footer
        // tap asks for the same page again.
        if (pageNum != 1) {
            //分页加载异常处理
            pageNum--;
            if (isError) {
                mAdapter.setMListState(RefreshListState.ERROR);
            } else {
                mAdapter.setMListState(RefreshListState.NOMORE);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            //首页访问异常处理：首页访问zerojob，首页访问joberror
            recyclerView.setVisibility(View.GONE);
            mJobListErrorSv.setVisibility(View.VISIBLE);
            if (isZeroJob) {
                mJobListErrorTitle.setText("职位走丢了，请登录重试");
                mJobListErrorBtn.setText("登录");
                new ActionTrace.Builder(pageInfo())
                        .with("visitor_index", PAGE_ERROR_TYPE, "viewshow")
                        .appendParam("type", "zerojob")
                        .trace();
            } else {
                mJobListErrorTitle.setText("职位走丢了，请刷新重试");
                mJobListErrorBtn.setText("刷新");
                new ActionTrace.Builder(pageInfo())
                        .with("visitor_index", PAGE_ERROR_TYPE, "viewshow")
                        .appendParam("type", "joblist")
                        .trace();
            }
            // Set again on every first-page error so the click follows the latest isZeroJob.
            // Refresh calls getJobListData with pageNum still at 1, which replaces the list on
            // success.
            mJobListErrorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isZeroJob) {
                        toLogin();
                    } else {
                        getJobListData();
                    }
                }
            });
        }
    }

    private void onLoadMore() {
        // Raised before the request is sent; dealErrorData relies on this when it lowers it after
        // a failed page.
        pageNum++;
        getJobListData();
    }


    private void toLogin() {
        // Built once on first use and then reused, so repeated taps show the same dialog.
        if (mLoginDialog == null) {
            mLoginDialog = new BaseBottomDialog(getIMActivity(), new BaseBottomDialog.OnConfirmListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK ends the current task, so Back from login cannot
                    // return to this visitor list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                }
            }, "温馨提示", "您需要登录后才能访问更多页面", "取消", "去登录");
        }
        mLoginDialog.show();
    }

    /**
     * Gives the adapter's cells the current trace values, returning empty strings while no
     * traceLog has arrived. The tab index is always "0".
     */
    private class JobSimpleTraceLogListener implements JobTraceLogListener {

        @Override
        public boolean isOpen() {
            return traceLog != null && traceLog.isOpen();
        }

        @Override
        public String pageType() {
            return traceLog != null && !TextUtils.isEmpty(traceLog.pagetype) ? traceLog.pagetype : "";
        }

        @Override
        public String pid() {
            return traceLog != null && !TextUtils.isEmpty(traceLog.pid) ? traceLog.pid : "";
        }

        @Override
        public String tabIndex() {
            return "0";
        }
    }
}

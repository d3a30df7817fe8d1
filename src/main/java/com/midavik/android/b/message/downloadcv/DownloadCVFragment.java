/*
 * Shows a paged, pull-to-refresh list of downloaded CVs for one status value, with
 * DownloadCVFragmentPresenter doing the network work and reporting back through the
 * IDownloadCVFragmentView methods. getChildView reads the status, then loadData creates the list
 * and the presenter and starts the first-page request, then initView builds the adapter around
 * that same list. Pull-to-refresh, the error container and scrolling to the bottom are what start
 * requests. Results come back to showNormalView, showNoDataView and showLoadingMoreFail, which
 * share the isLoading, hasNextPage and currentPage state with the scroll listener.
 */
package com.midavik.android.b.message.downloadcv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.b.base.BaseNetFragment;
import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.b.resume.ResumeSingleton;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

public class DownloadCVFragment extends BaseNetFragment implements DownloadCVListAdapter.OnItemClickListener, IDownloadCVFragmentView {
    private TextView noDataBtn;
    private MaterialDesignPtrFrameLayout downloadResumeFl;
    private RecyclerView downloadResumeListRv;
    private List<DownloadCVListBean.DataBean.CvListBean> cvList;
    /**
     * Status filter sent with every list request and passed to the adapter; newInstance stores it
     * in the arguments and getChildView reads it back.
     */
    int cvStatus;
    /**
     * Last page shown: reset to 1 on a refresh and increased by one after each successful
     * load-more, so the scroll listener always asks for currentPage + 1.
     */
    int currentPage = 1;
    /**
     * Row picked by the last item click or by the last successful handling action; removeItem
     * deletes this index.
     */
    public int handlePosition;
    boolean hasNextPage;
    /**
     * Set when a load-more request starts and cleared when its result arrives, so one
     * bottom-of-list stop sends only one request.
     */
    boolean isLoading;
    DownloadCVFragmentPresenter presenter;
    LinearLayoutManager layoutManager;
    DownloadCVListAdapter cvListAdapter;
    /**
     * Adapter position of the last fully visible row, updated on every scroll.
     */
    int lastPosition;

    private void initListener() {
        setReloadOnClickListener(this);
        noDataBtn.setOnClickListener(this);
        cvListAdapter.setOnItemClickListener(this);
        downloadResumeListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 是否是到了最后一个item, isLoading 防止一次下载布局持续加载数据
                if (!isLoading && hasNextPage && newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition + 1 == cvListAdapter.getItemCount()) {
                    presenter.loadMoreCVList(cvStatus, currentPage + 1);
                    isLoading = true;
                }
            }
        });
    }

    @Override
    protected void getChildView(View contentView) {
        if (getArguments() != null) {
            // If the key is missing, the value newInstance already set on the field is kept.
            cvStatus = getArguments().getInt("cvStatus", cvStatus);
        }
        // loadData must run before initView, because the adapter is built from the list and
        // presenter that loadData creates.
        loadData();
        initView(contentView);
        initListener();
    }


    private void initView(View view) {
        TextView noDataTv = (TextView) view.findViewById(R.id.reumemanager_nodate_tv);
        noDataTv.setText("\u6682\u65f6\u6ca1\u6709\u76f8\u5173\u7b80\u5386");
        noDataBtn = (TextView) view.findViewById(R.id.resumemanager_nodata_btn);
        noDataBtn.setText("\u770b\u770b\u63a8\u8350\u7b80\u5386");
        downloadResumeFl = (MaterialDesignPtrFrameLayout) view.findViewById(R.id.download_resume_fl);
        downloadResumeListRv = (RecyclerView) view.findViewById(R.id.download_resume_list_rv);
        downloadResumeFl.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });
        layoutManager = new LinearLayoutManager(downloadResumeListRv.getContext());
        downloadResumeListRv.setLayoutManager(layoutManager);
        cvListAdapter = new DownloadCVListAdapter(cvList, cvStatus, getActivity(), presenter);
        downloadResumeListRv.setAdapter(cvListAdapter);
    }

    private void loadData() {
        cvList = new ArrayList<>();
        presenter = new DownloadCVFragmentPresenter(this);
        sendLoadMessage(0);
        presenter.refreshCVList(cvStatus);
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_b_downloadcv;
    }


    public static DownloadCVFragment newInstance(int status) {
        DownloadCVFragment fragment = new DownloadCVFragment();
        // Only 2, 3 and 4 are copied into cvStatus; any other value leaves it at 0, so
        // newInstance(5) stores 0 in the arguments.
        switch (status) {
            case 2:
                fragment.cvStatus = 2;
                break;
            case 3:
                fragment.cvStatus = 3;
                break;
            case 4:
                fragment.cvStatus = 4;
                break;
        }
        Bundle args = new Bundle();
        args.putInt("cvStatus", fragment.cvStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Three instrumentation calls wrap each click, with the exit call last so it comes after
        // super.onClick.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The error container shows state code 0 again and re-requests page 1; the empty-state
        // button posts EnterRecommend(true) on the default EventBus.
        switch (v.getId()) {
            case R.id.common_b_net_error_container:
                sendLoadMessage(0);
                refreshData();
                break;
            case R.id.resumemanager_nodata_btn:
                EventBus.getDefault().post(new EventManager.EnterRecommend(true));
                break;
        }
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected NoDataShowStyle getNoDataShowStyle() {
        return NoDataShowStyle.IMAGE_TEXT_BUTTON;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Stored so a handling action started from the detail screen can later remove this row
        // through removeItem.
        this.handlePosition = position;
        Intent intent = new Intent(getActivity(), ResumeDetailActivity.class);
        intent.putExtra("id", this.cvList.get(position).cvid);
        intent.putExtra("unid", "" + this.cvList.get(position).unid);
        ResumeSingleton.getInstance().setSource("5");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Later presenter callbacks check cvList for null, so results that arrive after
        // destruction skip the list.
        if (cvList != null) {
            cvList.clear();
        }
        cvList = null;
    }

    public void refreshData() {
        presenter.refreshCVList(cvStatus);
    }

    @Override
    public void showNetErrorView() {
        sendLoadMessage(2);
    }

    @Override
    public void showLoadingMoreFail() {
        isLoading = false;
        cvListAdapter.setFooterViewStyle(DownloadCVListAdapter.FooterStyle.FAILED);
    }

    @Override
    public void showNoDataView() {
        // With one item or none, or when a refresh returns nothing, the full-page empty state
        // (code 3) is shown instead of a "no more" footer.
        if (isLoading && cvList != null && cvList.size() > 1) {
            isLoading = false;
            cvListAdapter.setFooterViewStyle(DownloadCVListAdapter.FooterStyle.NODATA);
            // lastPosition is the row last seen fully visible at the bottom, so its loading view
            // is hidden and its complete view shown directly, along with the footer style change.
            if (layoutManager.findViewByPosition(lastPosition).findViewById(R.id.listview_footer_loading) != null) {
                layoutManager.findViewByPosition(lastPosition).findViewById(R.id.listview_footer_loading).setVisibility(View.GONE);
            }
            if (layoutManager.findViewByPosition(lastPosition).findViewById(R.id.listview_footer_complete) != null) {
                layoutManager.findViewByPosition(lastPosition).findViewById(R.id.listview_footer_complete).setVisibility(View.VISIBLE);
            }
        } else {
            // A refresh that returns no data empties the list. During load-more, the existing
            // one-item list is kept behind the empty state.
            if (!isLoading && cvList != null) {
                cvList.clear();
                cvListAdapter.notifyDataSetChanged();
            }
            downloadResumeFl.refreshComplete();
            sendLoadMessage(3);
        }
    }


    @Override
    public void showNormalView(DownloadCVListBean.DataBean dataBean, boolean isRefresh) {
        // hasNextPage gates the scroll listener's next request.
        hasNextPage = dataBean.hasNext;
        if (hasNextPage) {
            cvListAdapter.setFooterViewStyle(DownloadCVListAdapter.FooterStyle.LOADING);
            // If the new page's rows would not fill the refresh frame, the footer shows NODATA
            // even though hasNext is true. For example, 5 rows of 100 px give 500, which is less
            // than an 800 px frame.
            if (dataBean.cvList != null && dataBean.cvList.size() > 0 && downloadResumeListRv.getChildAt(layoutManager.findLastVisibleItemPosition()) != null
                    && downloadResumeListRv.getChildAt(layoutManager.findLastVisibleItemPosition()).getHeight() * dataBean.cvList.size() < downloadResumeFl.getHeight()) {
                cvListAdapter.setFooterViewStyle(DownloadCVListAdapter.FooterStyle.NODATA);
            }
        } else {
            cvListAdapter.setFooterViewStyle(DownloadCVListAdapter.FooterStyle.NODATA);
        }
        // A refresh replaces the list and ends the pull-to-refresh animation. A load-more appends
        // and moves currentPage forward by one.
        if (isRefresh) {
            if (cvList != null) {
                cvList.clear();
            }
            currentPage = 1;
            downloadResumeFl.refreshComplete();
            sendLoadMessage(1);
        } else {
            currentPage++;
        }
        if (cvList != null) {
            cvList.addAll(dataBean.cvList);
        }
        cvListAdapter.notifyDataSetChanged();
        isLoading = false;
    }

    @Override
    public void showHandleFail(String msg) {
        ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "网络不太好" : msg);
    }

    @Override
    public void showHandleSuccess(int status, int position) {
        // Status 3 posts UpdateDownloadCVStatus(1, 2) and status 4 posts (1, 3). Any other status
        // records nothing and posts nothing.
        if (status == 3) {
            this.handlePosition = position;
            EventBus.getDefault().post(new EventManager.UpdateDownloadCVStatus(1, 2));
        } else if (status == 4) {
            this.handlePosition = position;
            EventBus.getDefault().post(new EventManager.UpdateDownloadCVStatus(1, 3));
        }
    }

    public void removeItem(){
        // When the list becomes empty, state code 3 replaces the list. Otherwise the range change
        // after the removal makes later rows rebind with their shifted positions.
        cvList.remove(handlePosition);
        if (cvList.size() == 0) {
            sendLoadMessage(3);
        } else {
            cvListAdapter.notifyItemRemoved(handlePosition);
            cvListAdapter.notifyItemRangeChanged(handlePosition,cvList.size());
        }
    }
}

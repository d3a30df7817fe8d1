/*
 * Shows one page of the coin-detail pager, listing either consumed or obtained records depending
 * on ifConsume. onCreateView binds the views, creates a presenter, wires pull-to-refresh and
 * load-more, attaches the adapter and then posts an automatic refresh. The field page is shared
 * state: refresh and the error-container click reset it to 1, load-more increments it, and
 * showNormalView clears the adapter's list only when page is 1. The presenter calls back into the
 * view methods to switch between the normal, empty and error layouts.
 */
package com.midavik.android.b.resumepoint.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midavik.android.b.resumepoint.model.GetResumeCoinDetail;
import com.midavik.android.common.fragment.BaseFragment;
import com.midavik.android.m.R;
import com.midavik.android.m.util.widget.MidaVikListView;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * ValidFragment is suppressed for the boolean constructor; it also keeps ifConsume in the
 * arguments, which a system-recreated instance (through the no-arg one) reads back in onCreate.
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class ResumePointDetailFragmentItem extends BaseFragment implements
        ResumePointDetailContract.View {
    @BindView(R.id.lv_resumepointdetail)
    MidaVikListView lvResumepointdetail;

    @BindView(R.id.subscript_ptr)
    MaterialDesignPtrFrameLayout subscriptPtr;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_normalview)
    LinearLayout llNormalview;
    @BindView(R.id.common_b_net_error_container)
    LinearLayout commonBNetErrorContainer;

    private View mView;
    ResumePointDetailPresenter mPresenter;
    private ResumePointDetailAdapter mAdapter;
    // Number of the most recently requested page; the first request uses 1.
    int page = 1;
    // The same list instance is handed to the adapter, so rows are added through the adapter and
    // land in this list.
    private List<GetResumeCoinDetail.DataEntity.DetailEntity> detailEntityList = new ArrayList<>();
    boolean ifConsume;

    public ResumePointDetailFragmentItem() {
    }

    public ResumePointDetailFragmentItem(boolean ifconsume) {
        ifConsume = ifconsume;
        Bundle args = new Bundle();
        args.putBoolean("ifConsume", ifconsume);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the default, so a bundle without the key keeps whatever
            // the constructor set.
            ifConsume = getArguments().getBoolean("ifConsume", ifConsume);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.resumepointfragmentitem, container, false);
        ButterKnife.bind(this, mView);
        // A new presenter is created each time the view is created, and its callbacks refer to
        // this fragment.
        mPresenter = new ResumePointDetailPresenter(this);
        initData();
        return mView;
    }

    private void initData() {
        lvResumepointdetail.setOnUpLoadListener(new MidaVikListView.OnUpLoadListener() {
            @Override
            public void onUpLoad() {
                // The pre-increment requests the next page, so from page 1 this asks for page 2;
                // page stays advanced even if that request fails.
                mPresenter.getCoinInfo(ifConsume, ++page);

            }
        });
        subscriptPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting page before the request makes showNormalView replace the list instead
                // of appending to it.
                page = 1;
                mPresenter.getCoinInfo(ifConsume, page);

            }
        });
        mAdapter = new ResumePointDetailAdapter(getActivity(), detailEntityList, ifConsume);
        lvResumepointdetail.setAdapter(mAdapter);
        // Posting delays the automatic refresh until after onCreateView has returned and the frame
        // is attached.
        subscriptPtr.post(new Runnable() {
            @Override
            public void run() {
                // The refresh handler set above runs the page-1 request, so this performs the
                // initial load.
                subscriptPtr.autoRefresh(true);
            }
        });
    }

    @Override
    public void hideLoading() {
        subscriptPtr.refreshComplete();
    }

    @Override
    public void showNormalView(GetResumeCoinDetail getResumeCoinDetail) {
        lvResumepointdetail.setLoading(false);
        llEmpty.setVisibility(View.GONE);
        commonBNetErrorContainer.setVisibility(View.GONE);
        llNormalview.setVisibility(View.VISIBLE);
        // The page-1 check picks between replacing and appending: after a refresh the list holds
        // only the new rows, while page 3 is added below pages 1 and 2.
        mAdapter.addData(getResumeCoinDetail.data.detail, page == 1);
        // hasNext enables or disables further load-more calls. When it is false, a footer reads
        // "no more records".
        lvResumepointdetail.setHasLoadMore(getResumeCoinDetail.data.hasNext);
        if (!getResumeCoinDetail.data.hasNext) {
            lvResumepointdetail.setLoadAllViewVisible(true);
            lvResumepointdetail.setLoadAllViewText("没有更多记录了");
        } else
            lvResumepointdetail.setLoadAllViewVisible(false);

    }

    @Override
    public void showEmptyView() {
        llEmpty.setVisibility(View.VISIBLE);
        commonBNetErrorContainer.setVisibility(View.GONE);
        llNormalview.setVisibility(View.GONE);
    }

    // Left empty because the pull-to-refresh frame already shows progress; hideLoading ends it.
    @Override
    public void showLoading() {

    }

    @Override
    public void showNetErrorView() {
        commonBNetErrorContainer.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
        llNormalview.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // The binding class attaches this to the network-error container, so tapping the error page
    // retries from page 1.
    @OnClick
    public void onClick() {
        page = 1;
        mPresenter.getCoinInfo(ifConsume, page);

    }
}

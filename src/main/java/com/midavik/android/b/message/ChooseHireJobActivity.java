/*
 * Lets the user pick one hiring job from a list that JobManagerPresenter loads, and hands it back
 * to the caller as the "jobManagerBean" extra with RESULT_OK. onCreate reads the "activity" and
 * "jobId" extras, sets up the list, pull-to-refresh and reload button, registers itself as the
 * presenter's view, then calls load. The presenter answers through the JobManagerView callbacks
 * below. Those callbacks update page, the list's loading flags, the load-status message and the
 * adapter's dataSource. onDestroy detaches the view again.
 */
package com.midavik.android.b.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.b.me.JobManagerBean;
import com.midavik.android.b.me.JobManagerPresenter;
import com.midavik.android.b.me.JobManagerView;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;
import com.midavik.android.m.util.widget.MidaVikListView;

import java.util.List;

/**
 * 选择在招职位：从推荐页进入不含“全部简历”，从简历管理进入含“全部简历”；选中后带回 jobManagerBean
 */
public class ChooseHireJobActivity extends NewActionBarActivity implements JobManagerView {

    public enum ListviewLoadStyle {
        LISTVIEW_REFERSH, LISTVIEW_PULLUP, LISTVIEW_NORMAL
    }

    /**
     * 来源页面："MainActivity" 或 "MessageResumeManagerActivity"
     */
    String activity;
    /**
     * Set in onCreate. This activity registers itself as its view there and clears that
     * registration in onDestroy.
     */
    JobManagerPresenter jobManagerPresenter;
    /**
     * Next page to fetch, taken from netStatusSuccess's nextPage. It starts at 1, the page that
     * load() always requests.
     */
    int page = 1;
    private ChooseHireJobAdapter adapter;
    private MidaVikListView listView;
    private MaterialDesignPtrFrameLayout ptrLayout;
    private JobManagerPresenter.ShowStyle showStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getIntent().getStringExtra("activity");
        // Only the exact string "MessageResumeManagerActivity" gives SHOW. Any other value,
        // including a missing extra, gives NOSHOW. Calling equals on the literal keeps a null
        // extra from throwing.
        showStyle = "MessageResumeManagerActivity".equals(activity) ? JobManagerPresenter.ShowStyle.SHOW : JobManagerPresenter.ShowStyle.NOSHOW;
        listView = (MidaVikListView) findViewById(R.id.choosehirejob_listview);
        ptrLayout = (MaterialDesignPtrFrameLayout) findViewById(R.id.choosehirejob_ptr);
        adapter = new ChooseHireJobAdapter(this, showStyle);
        // The caller's jobId, which may be null, lets the adapter mark the job that is currently
        // chosen.
        adapter.setSelected(getIntent().getStringExtra("jobId"));
        listView.setAdapter(adapter);
        listView.setOnUpLoadListener(new ChooseHireJobLoadListener(this));
        ptrLayout.setPtrHandler(new ChooseHireJobRefreshHandler(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Position indexes adapter.dataSource directly. MessageChatActivity and
                // MessageResumeManagerActivity read the bean back with getSerializableExtra under
                // this same key.
                intent.putExtra("jobManagerBean", adapter.dataSource.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The reload button reruns the same first-page request as onCreate.
        setReloadOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });

        // The view is registered before load() so the presenter's first callbacks have somewhere
        // to go.
        jobManagerPresenter = JobManagerPresenter.getJobManagerInstance(false);
        jobManagerPresenter.setJobManagerView(this);
        load();
    }

    private void load() {
        netStatusLoading();
        // Always uses the NORMAL style, so a failure here shows the full-page failed state in
        // netStatusFailed rather than only stopping a spinner.
        jobManagerPresenter.getJobManagerHireList(1, 1, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_NORMAL, showStyle);
    }

    @Override
    public void netStatusSuccess(List<JobManagerBean> jobManagerList, JobManagerPresenter.ListviewLoadStyle listviewstyle, int nextPage) {
        // Only a refresh-style response has an open pull-to-refresh header to close.
        if (listviewstyle == JobManagerPresenter.ListviewLoadStyle.LISTVIEW_REFERSH) {
            ptrLayout.refreshComplete();
        }
        page = nextPage;
        // Every success re-enables load-more. Only netStatusSuccessNoNextData turns it off.
        listView.setHasLoadMore(true);
        listView.setLoading(false);
        sendLoadMessage(LOAD_STATUS_SUCCESS);
        // Replaces the adapter's list with the reference the presenter passes, instead of
        // appending to the current rows.
        adapter.dataSource = jobManagerList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void netStatusFailed(JobManagerPresenter.ListviewLoadStyle listviewstyle) {
        // Each style clears only its own indicator: NORMAL shows the failed page, REFRESH closes
        // the header, and PULLUP stops the footer spinner.
        switch (listviewstyle) {
            case LISTVIEW_NORMAL:
                sendLoadMessage(LOAD_STATUS_FAILED);
                break;
            case LISTVIEW_REFERSH:
                ptrLayout.refreshComplete();
                break;
            case LISTVIEW_PULLUP:
                listView.setLoading(false);
                break;
        }
    }

    @Override
    public void netStatusSuccessNoNextData() {
        // The last page was reached, so the "all loaded" footer shows and further pull-up loading
        // is disabled.
        listView.setLoadAllViewVisible(true);
        listView.setLoading(false);
        listView.setHasLoadMore(false);
    }

    @Override
    public void netStatusNodata() {
        // Closes the header too, because an empty result can come from a pull-to-refresh.
        ptrLayout.refreshComplete();
        sendLoadMessage(LOAD_STATUS_NODATA);
    }

    @Override
    public void netStatusLoading() {
        sendLoadMessage(LOAD_STATUS_LOADING);
    }

    @Override
    public void netResetStatusLoading() {
        sendLoadMessage(LOAD_STATUS_LOADING);
    }

    @Override
    public void netStatusNoPrivacy() {
        // A missing privacy permission is shown with the same state as an empty list.
        sendLoadMessage(LOAD_STATUS_NODATA);
    }

    @Override
    public void showNetMsg(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public int getStatus() {
        return 1;
    }

    @Override
    protected void onDestroy() {
        // Pairs with setJobManagerView(this) in onCreate, so the presenter no longer holds this
        // activity.
        jobManagerPresenter.setJobManagerView(null);
        super.onDestroy();
    }

    @Override
    protected int getTitleResId() {
        return R.string.b_choosehirejob_title;
    }

    @Override
    protected int getEditResId() {
        // Zero means no right-side text, which matches the LARROW_MTEXT_RNULL style below.
        return 0;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_b_choosehirejob;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RNULL;
    }
}

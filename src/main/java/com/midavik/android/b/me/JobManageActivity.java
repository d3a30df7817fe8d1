/*
 * Lists the recruiter's jobs in one of four statuses, with pull-to-refresh, load-more paging and a
 * title drop-down to switch status. onCreate builds the drop-down rows from states, binds the
 * views, picks the adapter for the current status, wires the listeners and requests page 1. The
 * requests go through a JobManagerPresenter obtained from getJobManagerInstance. Results come back
 * through the JobManagerView callbacks, which update page, the list footer, the refresh header and
 * the base load state. The status field selects the adapter and the request filter, and getStatus
 * exposes it.
 */
package com.midavik.android.b.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;
import com.midavik.android.m.util.widget.MidaVikListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 职位管理：标题下拉切换状态（招聘中、审核中、已下线、未通过），下拉刷新、上拉加载，发布新职位
 */
public class JobManageActivity extends NewActionBarActivity implements JobManagerView {

    /**
     * The display names are in the same order as status codes 1 to 4, so states[status - 1] names
     * the current status.
     */
    final String[] states = {"招聘中", "审核中", "已下线", "未通过"};
    /**
     * Holds one map per state, with its name under the key "item", in the same order as states.
     */
    final ArrayList<HashMap<String, String>> data = new ArrayList<>();
    String currentJobState = states[0];
    /**
     * 1 招聘中，2 审核中，3 已下线，4 未通过
     */
    int status = 1;
    /**
     * The next page to request. Each successful load replaces it with the nextPage value it
     * reports.
     */
    int page = 1;
    /**
     * Set back to true whenever dismissWindow closes the drop-down.
     */
    boolean isChooseDown = true;
    boolean isChooseTitle = true;
    AlphaAnimation alphaAnimation;
    LinearLayout job_manage_window_background;
    View job_manage_window_view;
    JobManagerPresenter jobManagePresenter;
    JobManageAdapter jobManageAdapter;
    JobManageCheckAdapter jobManageCheckAdapter;
    private MidaVikListView listView;
    private MaterialDesignPtrFrameLayout ptrLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String state : states) {
            HashMap<String, String> map = new HashMap<>();
            map.put("item", state);
            data.add(map);
        }
        job_manage_window_background = (LinearLayout) findViewById(R.id.job_manage_window_background);
        job_manage_window_view = findViewById(R.id.job_manage_window_view);
        listView = (MidaVikListView) findViewById(R.id.job_manage_listview);
        ptrLayout = (MaterialDesignPtrFrameLayout) findViewById(R.id.job_manage_ptr);
        jobManageAdapter = new JobManageAdapter(this);
        jobManageCheckAdapter = new JobManageCheckAdapter(this);
        // The list adapter receives the starting status before it is attached.
        jobManageAdapter.jobManageStatus(status);
        setAdapter();

        setTitleWithRightIcon(currentJobState, R.drawable.choose_drop_down_red);
        setTitleOnClickListener(new TitleClickListener(this));
        job_manage_window_view.setOnClickListener(new JobManageDismissListener(this));
        setEditOnClickListener(new PublishClickListener(this));
        setNoDataButtonOnClickListener(new RePublishClickListener(this));
        setReloadOnClickListener(new StatusRefreshClickListener(this));
        listView.setOnItemClickListener(new JobItemClickListener(this));
        listView.setOnUpLoadListener(new LoadMoreListener(this));
        ptrLayout.setPtrHandler(new RefreshHandler(this));

        // The presenter comes from a factory method rather than a constructor, and onDestroy only
        // detaches this view from it.
        jobManagePresenter = JobManagerPresenter.getJobManagerInstance(false);
        jobManagePresenter.setJobManagerView(this);
        netStatusLoading();
        // The first request asks for page 1 with LISTVIEW_NORMAL, so a failure here shows the full
        // failed page rather than just ending a footer or header.
        jobManagePresenter.getJobManagerList(status, 1, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_NORMAL, JobManagerPresenter.ShowStyle.NOSHOW);
    }

    /**
     * 未通过的职位用可修改的列表，其余状态用普通列表
     */
    void setAdapter() {
        // Only the adapter matching status is on screen, and netStatusSuccess writes only to that
        // adapter. This method therefore has to be called again whenever status changes.
        listView.setAdapter(status == 4 ? jobManageCheckAdapter : jobManageAdapter);
    }

    /**
     * Restores the title with its drop-down arrow. It then fades the overlay background from
     * opaque to transparent over 300 ms, and WindowAnimationListener handles the end of the fade.
     */
    void dismissWindow() {
        setTitleWithRightIcon(currentJobState, R.drawable.choose_drop_down_red);
        alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(300L);
        alphaAnimation.setAnimationListener(new WindowAnimationListener(this));
        job_manage_window_background.startAnimation(alphaAnimation);
        isChooseDown = true;
    }

    void getPostJobSetting() {
        jobManagePresenter.getPostJobSetting(new JobManagePostJobListener(this), this);
    }

    void loading() {
        listView.setLoading(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 400 with RESULT_OK reloads page 1 of the current status. Any other result
        // is ignored.
        if (requestCode == 400 && resultCode == RESULT_OK) {
            jobManagePresenter.getJobManagerList(status, 1, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_NORMAL, JobManagerPresenter.ShowStyle.NOSHOW);
        }
    }

    @Override
    public void netStatusSuccess(List<JobManagerBean> jobManagerList, JobManagerPresenter.ListviewLoadStyle listviewstyle, int nextPage) {
        // Only a pull-to-refresh load closes the refresh header. Load-more is ended by
        // setLoading(false) below.
        if (listviewstyle == JobManagerPresenter.ListviewLoadStyle.LISTVIEW_REFERSH) {
            ptrLayout.refreshComplete();
        }
        page = nextPage;
        // Each success turns load-more back on, and netStatusSuccessNoNextData turns it off once
        // the last page is reached.
        listView.setHasLoadMore(true);
        listView.setLoading(false);
        sendLoadMessage(LOAD_STATUS_SUCCESS);
        // The whole list is replaced, not appended, in the adapter matching the current status.
        // For example, status 4 fills jobManageCheckAdapter and leaves jobManageAdapter untouched.
        if (status == 4) {
            jobManageCheckAdapter.dataSource = jobManagerList;
            jobManageCheckAdapter.notifyDataSetChanged();
        } else {
            jobManageAdapter.dataSource = jobManagerList;
            jobManageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void netStatusFailed(JobManagerPresenter.ListviewLoadStyle listviewstyle) {
        // Each load style undoes only its own indicator. The first load shows the failed page, a
        // refresh closes the header, and load-more stops the footer spinner.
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
        listView.setLoadAllViewVisible(true);
        listView.setLoading(false);
        listView.setHasLoadMore(false);
    }

    @Override
    public void netStatusNodata() {
        // Also ends a pending refresh, since a pull-to-refresh can come back empty.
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
        sendLoadMessage(LOAD_STATUS_NODATA);
    }

    @Override
    public void showNetMsg(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's view so it no longer points at this activity.
        jobManagePresenter.setJobManagerView(null);
        super.onDestroy();
    }

    @Override
    protected int getTitleResId() {
        return R.string.b_jobmanage_title;
    }

    @Override
    protected int getEditResId() {
        return R.string.b_jobmanage_publish;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_b_job_manage;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RTEXT;
    }

    @Override
    protected ActionBarAdapter.NoDataShowStyle getNoDataShowStyle() {
        return ActionBarAdapter.NoDataShowStyle.IMAGE_TEXT_BUTTON;
    }
}

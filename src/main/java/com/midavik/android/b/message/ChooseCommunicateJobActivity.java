/*
 * Lets the recruiter pick one of their hiring jobs and returns it to the caller as the
 * "jobManagerBean" extra with RESULT_OK. Jobs are loaded through the presenter from
 * JobManagerPresenter.getJobManagerInstance, with pull-to-refresh and load-more. The screen
 * handles the same JobManagerView callbacks as the job-management list, but with a single adapter.
 * getStatus is fixed at 1, and the empty page's button goes through
 * ChooseCommunicateJobActivity$2.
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
 * 选择沟通职位（旧页面）：在招职位列表，选中后带回 jobManagerBean；没有职位时可去发布
 */
public class ChooseCommunicateJobActivity extends NewActionBarActivity implements JobManagerView {

    public enum ListviewLoadStyle {
        LISTVIEW_REFERSH, LISTVIEW_PULLUP, LISTVIEW_NORMAL
    }

    JobManagerPresenter jobManagerPresenter;
    /**
     * The next page number. Each successful load replaces it with the nextPage value it reports.
     */
    int page = 1;
    private ChooseCommunicateJobAdapter adapter;
    private MidaVikListView listView;
    private MaterialDesignPtrFrameLayout ptrLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = (MidaVikListView) findViewById(R.id.choosecommunicatejob_listview);
        ptrLayout = (MaterialDesignPtrFrameLayout) findViewById(R.id.choosecommunicatejob_ptr);
        adapter = new ChooseCommunicateJobAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnUpLoadListener(new ChooseCommunicateJobActivity$4(this));
        ptrLayout.setPtrHandler(new ChooseCommunicateJobActivity$5(this));
        setBackOnClickListener(new ChooseCommunicateJobActivity$1(this));
        setNoDataButtonOnClickListener(new ChooseCommunicateJobActivity$2(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The clicked position indexes adapter.dataSource directly, so the list must show
                // the same rows the adapter was last given.
                intent.putExtra("jobManagerBean", adapter.dataSource.get(position));
                // The screen closes after one pick, and the caller reads the bean back from the
                // result Intent.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setReloadOnClickListener(new ChooseCommunicateJobActivity$3(this));

        // Uses the same factory call as the job-management screen. This activity stays the
        // presenter's view until onDestroy detaches it.
        jobManagerPresenter = JobManagerPresenter.getJobManagerInstance(false);
        jobManagerPresenter.setJobManagerView(this);
        netStatusLoading();
        // Requests the first page of the hiring list with LISTVIEW_NORMAL, so a failure shows the
        // full failed page.
        jobManagerPresenter.getJobManagerHireList(1, 1, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_NORMAL, JobManagerPresenter.ShowStyle.NOSHOW);
    }

    /**
     * Turns on the load-more footer. The success, no-more-data and pull-up failure callbacks each
     * turn it off again.
     */
    void loading() {
        listView.setLoading(true);
    }

    void getPostJobSetting() {
        jobManagerPresenter.getPostJobSetting(new ChooseCommunicateJobActivity$6(this), this);
    }

    @Override
    public void netStatusSuccess(List<JobManagerBean> jobManagerList, JobManagerPresenter.ListviewLoadStyle listviewstyle, int nextPage) {
        // Only a refresh load closes the pull header.
        if (listviewstyle == JobManagerPresenter.ListviewLoadStyle.LISTVIEW_REFERSH) {
            ptrLayout.refreshComplete();
        }
        page = nextPage;
        listView.setHasLoadMore(true);
        listView.setLoading(false);
        sendLoadMessage(LOAD_STATUS_SUCCESS);
        // Replaces the whole list. page keeps the nextPage value for the next load-more.
        adapter.dataSource = jobManagerList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void netStatusFailed(JobManagerPresenter.ListviewLoadStyle listviewstyle) {
        // Each load style resets only its own indicator, mirroring the job-management list.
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
        // Shows the all-loaded footer and turns load-more off until a later success turns it back
        // on.
        listView.setLoadAllViewVisible(true);
        listView.setLoading(false);
        listView.setHasLoadMore(false);
    }

    @Override
    public void netStatusNodata() {
        // Ends any pending refresh and shows the no-data page with its button.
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
        // Fixed at 1 regardless of any request, matching the single hiring list this screen
        // offers.
        return 1;
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's view so it no longer points at this activity.
        jobManagerPresenter.setJobManagerView(null);
        super.onDestroy();
    }

    @Override
    protected int getTitleResId() {
        return R.string.b_choosehirejob_title;
    }

    @Override
    protected int getEditResId() {
        return 0;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_b_choosecommunicatejob_list;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RNULL;
    }

    @Override
    protected ActionBarAdapter.NoDataShowStyle getNoDataShowStyle() {
        return ActionBarAdapter.NoDataShowStyle.IMAGE_TEXT_BUTTON;
    }
}

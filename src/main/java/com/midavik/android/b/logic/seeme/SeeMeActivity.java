/*
 * Shows a paged list of CvList entries in a list view wrapped by a pull-to-refresh layout.
 * onCreate wires the adapter, item clicks, pull-up paging, pull-down refresh, the retry button and
 * the no-data button, then starts the first load of page 1 in normal style. Each SeeMeView
 * callback below resets the indicator that belongs to the load style it is given: the refresh
 * header, the list footer, or the page-level load status.
 */
package com.midavik.android.b.logic.seeme;

import android.os.Bundle;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.b.logic.module.CvList;
import com.midavik.android.m.R;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;
import com.midavik.android.m.util.widget.MidaVikListView;

import java.util.List;

/**
 * 谁看过我：对我的职位感兴趣的求职者，下拉刷新、上拉加载；无人时引导去看推荐简历
 */
public class SeeMeActivity extends NewActionBarActivity implements SeeMeView {

    SeeMePersenter seeMePersenter;
    SeeMeAdapter seeMeAdapter;
    /**
     * Current page; starts at 1 for the first request and is overwritten by each successful load
     * with the page that load reports.
     */
    int page = 1;
    private MidaVikListView listView;
    private MaterialDesignPtrFrameLayout ptrLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seeMePersenter = new SeeMePersenter(this);
        seeMeAdapter = new SeeMeAdapter(this);
        listView = (MidaVikListView) findViewById(R.id.seeme_listview);
        ptrLayout = (MaterialDesignPtrFrameLayout) findViewById(R.id.seeme_ptr);
        listView.setAdapter(seeMeAdapter);
        listView.setOnItemClickListener(new SeeMeItemClickListener(this));
        listView.setOnUpLoadListener(new SeeMePullUpListener(this));
        ptrLayout.setPtrHandler(new SeeMeRefreshHandler(this));
        setReloadOnClickListener(new SeeMeRetryClickListener(this));
        setNoDataButtonOnClickListener(new SeeMeRecommendClickListener(this));
        // The loading status is shown before the request so the page is not blank while the first
        // page is fetched.
        sendLoadMessage(LOAD_STATUS_LOADING);
        seeMePersenter.getSeeMeList(page, SeeMePersenter.ListviewLoadStyle.LISTVIEW_NORMAL);
    }

    @Override
    public void netStatusSuccessNoData() {
        ptrLayout.refreshComplete();
        sendLoadMessage(LOAD_STATUS_NODATA);
    }

    @Override
    public void netStatusSuccessNoNextData() {
        // When no further page exists, the footer switches to its all-loaded view and stops
        // offering more loads, while the rows already shown stay.
        listView.setLoadAllViewVisible(true);
        listView.setLoading(false);
        listView.setHasLoadMore(false);
    }

    @Override
    public void netStatusSuccess(List<CvList> cvLists, SeeMePersenter.ListviewLoadStyle style, int upCurPage) {
        if (style == SeeMePersenter.ListviewLoadStyle.LISTVIEW_REFERSH) {
            ptrLayout.refreshComplete();
        }
        page = upCurPage;
        listView.setHasLoadMore(true);
        listView.setLoading(false);
        // The adapter's whole data source is replaced by cvLists, so the rows shown are exactly
        // this list, not this list added to earlier rows.
        seeMeAdapter.dataSource = cvLists;
        seeMeAdapter.notifyDataSetChanged();
        sendLoadMessage(LOAD_STATUS_SUCCESS);
    }

    @Override
    public void netStatusFailed(SeeMePersenter.ListviewLoadStyle style) {
        switch (style) {
            case LISTVIEW_REFERSH:
                ptrLayout.refreshComplete();
                break;
            case LISTVIEW_PULLUP:
                listView.setLoading(false);
                break;
            // Any other style, including the first normal load, has no inline indicator to reset,
            // so the whole page switches to the failed status, whose reload button was wired in
            // onCreate.
            default:
                sendLoadMessage(LOAD_STATUS_FAILED);
        }
    }

    @Override
    protected void onDestroy() {
        seeMePersenter.onDestory();
        super.onDestroy();
    }

    @Override
    protected int getTitleResId() {
        return R.string.b_seeme_title;
    }

    @Override
    protected int getEditResId() {
        return 0;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_b_seeme;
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

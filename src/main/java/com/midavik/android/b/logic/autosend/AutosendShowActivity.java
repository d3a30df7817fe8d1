/*
 * Lists the job seekers that automatic talent seeking has invited, with today's invite count above
 * the list. The presenter fetches the list a page at a time; pull-down refreshes it and pull-up
 * extends it. Every answer comes back through a net* callback tagged with its load style, and
 * showList applies it. When the caller already holds a result, it arrives in the "AutoSendShow"
 * extra and goes to the presenter instead of a fresh request. The action bar carries a right-hand
 * text labelled from b_setting_title.
 */
package com.midavik.android.b.logic.autosend;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.b.logic.module.autosend.AutoSendShow;
import com.midavik.android.b.logic.module.autosend.ResumeBean;
import com.midavik.android.m.R;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;
import com.midavik.android.m.util.widget.MidaVikListView;

import java.util.List;

/**
 * 自动求贤结果：今日已邀请人数、被邀请的求职者列表，可进入设置
 */
public class AutosendShowActivity extends NewActionBarActivity implements AutosendShowView {

    AutosendShowPersenter autosendShowPersenter;
    AutosendShowAdapter autosendShowAdapter;
    MidaVikListView autosend_showdata_listview;
    TextView autosend_sendsuccess_tv;
    /**
     * The last page number applied to the list, starting at 1. showList overwrites it with the
     * page each response reports.
     */
    int page = 1;
    private MaterialDesignPtrFrameLayout ptrLayout;

    /**
     * Starting through this method carries an existing result, so the page can skip its first
     * request.
     */
    public static void startAutosendShowActivity(Context context, AutoSendShow autoSendShow) {
        Intent intent = new Intent(context, AutosendShowActivity.class);
        intent.putExtra("AutoSendShow", autoSendShow);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autosendShowPersenter = new AutosendShowPersenter(this);
        autosendShowAdapter = new AutosendShowAdapter(this);
        autosend_showdata_listview = (MidaVikListView) findViewById(R.id.autosend_showdata_listview);
        autosend_sendsuccess_tv = (TextView) findViewById(R.id.autosend_sendsuccess_tv);
        ptrLayout = (MaterialDesignPtrFrameLayout) findViewById(R.id.autosend_show_ptr);
        autosend_showdata_listview.setAdapter(autosendShowAdapter);
        autosend_showdata_listview.setOnItemClickListener(new AutosendShowActivity$3(this));
        autosend_showdata_listview.setOnUpLoadListener(new AutosendShowActivity$5(this));
        ptrLayout.setPtrHandler(new AutosendShowActivity$4(this));
        setEditOnClickListener(new AutosendShowActivity$1(this));
        setReloadOnClickListener(new AutosendShowActivity$2(this));

        AutoSendShow autoSendShow = (AutoSendShow) getIntent().getSerializableExtra("AutoSendShow");
        if (autoSendShow != null) {
            // This path does not set the loading state that getAutoSendShowList sets.
            autosendShowPersenter.checkAutoSendState(autoSendShow, 1, AutosendShowPersenter.ListviewLoadStyle.LISTVIEW_NORMAL);
        } else {
            getAutoSendShowList();
        }
    }

    void getAutoSendShowList() {
        // Always restarts from page 1 with the normal load style, so a failure shows the full-page
        // failed state.
        sendLoadMessage(LOAD_STATUS_LOADING);
        autosendShowPersenter.getAutoSendShowList(1, AutosendShowPersenter.ListviewLoadStyle.LISTVIEW_NORMAL);
    }

    private void showList(List<ResumeBean> cvList, AutosendShowPersenter.ListviewLoadStyle style, int currentPage) {
        // Only a pull-down refresh has a spinner to stop; normal and pull-up loads skip this step.
        if (style == AutosendShowPersenter.ListviewLoadStyle.LISTVIEW_REFERSH) {
            ptrLayout.refreshComplete();
        }
        page = currentPage;
        autosend_showdata_listview.setLoading(false);
        // The adapter's list is replaced, not appended to, so the rows shown are exactly those in
        // cvList.
        autosendShowAdapter.dataSource = cvList;
        autosendShowAdapter.notifyDataSetChanged();
        sendLoadMessage(LOAD_STATUS_SUCCESS);
    }

    /**
     * 今日邀请人数从0滚动到实际值
     */
    @Override
    public void netStatusSuccess(List<ResumeBean> cvList, AutosendShowPersenter.ListviewLoadStyle style, int page, int todaySeekCount) {
        showList(cvList, style, page);
        // With todaySeekCount at 0, the animator still runs its 500 ms but only yields 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, todaySeekCount);
        animator.setDuration(500);
        animator.addUpdateListener(new AutosendShowActivity$6(this, animator));
        animator.start();
    }

    @Override
    public void netStatusSuccessNoNextData() {
        // Turns off further pull-up loading once the last page has arrived.
        autosend_showdata_listview.setLoadAllViewVisible(true);
        autosend_showdata_listview.setHasLoadMore(false);
    }

    @Override
    public void netStatusSuccessNoData() {
        ptrLayout.refreshComplete();
        sendLoadMessage(LOAD_STATUS_NODATA);
    }

    @Override
    public void netStatusNoHireJob(List<ResumeBean> cvList, AutosendShowPersenter.ListviewLoadStyle loadViewStyle, int currentPage) {
        showList(cvList, loadViewStyle, currentPage);
        // With no job hiring, the count text shows a notice instead of a number, while the list is
        // still drawn.
        autosend_sendsuccess_tv.setText(R.string.b_autosend_nojob);
    }

    @Override
    public void netStatusNoInvite(List<ResumeBean> cvList, AutosendShowPersenter.ListviewLoadStyle loadViewStyle, int currentPage) {
        showList(cvList, loadViewStyle, currentPage);
        // Set directly, with no count animation.
        autosend_sendsuccess_tv.setText("0");
    }

    @Override
    public void netStatusFailed(AutosendShowPersenter.ListviewLoadStyle loadViewStyle) {
        // A refresh or pull-up failure only stops its own indicator and keeps the rows already
        // shown. Any other style replaces the page with the failed state.
        switch (loadViewStyle) {
            case LISTVIEW_REFERSH:
                ptrLayout.refreshComplete();
                break;
            case LISTVIEW_PULLUP:
                autosend_showdata_listview.setLoading(false);
                break;
            default:
                sendLoadMessage(LOAD_STATUS_FAILED);
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.b_autosend_title;
    }

    @Override
    protected int getEditResId() {
        return R.string.b_setting_title;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_b_autosend_show;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RTEXT;
    }
}

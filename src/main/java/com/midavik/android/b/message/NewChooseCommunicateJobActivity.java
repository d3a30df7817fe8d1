/*
 * Lets the user pick one job to talk about and hands it back to the calling screen as a result.
 * onCreate sets the load state to loading and hands the job-list request to the presenter, which
 * is built with this activity. The pager is built only when one of the three init*ViewPager
 * callbacks runs; the net status callbacks set a no-data or failed state instead. Choosing an item
 * ends the screen with RESULT_OK and the chosen bean under the key jobManagerBean.
 */
package com.midavik.android.b.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.b.me.JobManagerBean;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择沟通职位：在招职位和审核中职位两页，选中后带回 jobManagerBean；没有职位时可去发布
 */
public class NewChooseCommunicateJobActivity extends NewActionBarActivity implements NewChooseCommunicateJobView {

    private NewChooseCommunicateJobPersenter persenter;
    private ViewPager viewPager;

    /**
     * Must be started for a result: the chosen job comes back only through onActivityResult of the
     * given activity, under this requestCode.
     */
    public static void startNewChooseCommunicateJobActivity(Activity activity, String from, int requestCode) {
        Intent intent = new Intent(activity, NewChooseCommunicateJobActivity.class);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewPager has to be set before any init*ViewPager callback can reach initPager, so it is
        // looked up before loading starts.
        viewPager = (ViewPager) findViewById(R.id.newchoosecommunicate_viewpager);
        persenter = new NewChooseCommunicateJobPersenter(this);
        setBackOnClickListener(new NewChooseCommunicateJobActivity$3(this));
        setReloadOnClickListener(new NewChooseCommunicateJobActivity$2(this));
        setImageTextButtonClickListener(new NewChooseCommunicateJobActivity$1(this));
        checkJobList();
    }

    void checkJobList() {
        sendLoadMessage(LOAD_STATUS_LOADING);
        persenter.checkJobList();
    }

    void getPostJobSetting() {
        persenter.getPostJobSetting(new NewChooseCommunicateJobActivity$4(this), this);
    }

    /**
     * Ends the screen and sends the bean back as the jobManagerBean extra with RESULT_OK, which
     * the caller reads under its request code.
     */
    void onItemCommunicate(JobManagerBean jobManagerBean) {
        Intent intent = new Intent();
        intent.putExtra("jobManagerBean", jobManagerBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    void showHireViewPager() {
        viewPager.setCurrentItem(0);
    }

    /**
     * Jumps to the last page, which is the audit page whenever that page exists. With both pages
     * the count is 2, so item 1 is shown; with only the audit page the count is 1, so item 0 is
     * shown. An adapter must already have been set by initPager.
     */
    void showAduitViewPager() {
        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
    }

    /**
     * 1 在招职位，10 审核中职位；两种都有时各一页
     */
    private void initPager(boolean online, boolean audit) {
        // The order fixes positions: when the online page exists it is index 0, which
        // showHireViewPager relies on. Each fragment is also told whether the other page exists;
        // e.g. initPager(true, true) gives NewChooseCommunicateFragment(1, true) and
        // NewChooseCommunicateFragment(10, true).
        List<Fragment> fragments = new ArrayList<>();
        if (online) {
            fragments.add(new NewChooseCommunicateFragment(1, audit));
        }
        if (audit) {
            fragments.add(new NewChooseCommunicateFragment(10, online));
        }
        // A new adapter replaces any earlier one. The load state becomes success only after the
        // pages are in place.
        viewPager.setAdapter(new NewChooseCommunicateJobPageAdapter(getSupportFragmentManager(), fragments));
        sendLoadMessage(LOAD_STATUS_SUCCESS);
    }

    @Override
    public void showNetMsg(String string) {
        ToastUtil.showShortToast(string);
    }

    @Override
    public void netStatusNodata() {
        sendLoadMessage(LOAD_STATUS_NODATA);
    }

    /**
     * No privacy is shown the same way as no data.
     */
    @Override
    public void netStatusNoPrivacy() {
        sendLoadMessage(LOAD_STATUS_NODATA);
    }

    @Override
    public void netStatusFailed() {
        sendLoadMessage(LOAD_STATUS_FAILED);
    }

    @Override
    public void initOnlineViewPager() {
        initPager(true, false);
    }

    @Override
    public void initAuditViewPager() {
        initPager(false, true);
    }

    @Override
    public void initOnlineAuditViewPager() {
        initPager(true, true);
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before super.onDestroy tears the activity down.
        persenter.onDestory();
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
        return R.layout.activity_b_newchoosecommunicatejob;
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

/*
 * Manages received resumes as four MessageResumeFragment pages in a ViewPager, with tab views that
 * jump to a page. The fragments ask this activity for the current tab type, the job filter,
 * per-tab refresh flags and lists of resumes moved from other tabs. The edit button opens a job
 * chooser. Its result with request 200 replaces the filter, marks all four tabs for refresh and
 * nudges the visible page.
 */
package com.midavik.android.b.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.b.me.JobManagerBean;
import com.midavik.android.m.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的简历管理：待筛选、待处理、邀面试、不合适四个Tab，可按职位筛选
 */
public class MessageResumeManagerActivity extends NewActionBarActivity {

    public enum ListviewLoadStyle {
        LISTVIEW_REFERSH, LISTVIEW_PULLUP, LISTVIEW_NORMAL
    }

    /**
     * 当前Tab：1 待筛选，2 待处理，3 邀面试，4 不合适
     */
    int reusmeManagerType = 1;
    /**
     * Starts from the "jobId" extra. It becomes null when the chooser returns no bean.
     */
    String jobId;
    private JobManagerBean jobManagerBean;
    private ViewPager viewPager;
    /**
     * Each flag is true when its tab must reload. Fragments read and reset the flags through the
     * getters and setters below.
     */
    private boolean waitChooseRefresh, waitHandleRefresh, interviewRefresh, nogoodRefresh;
    /**
     * 在其他Tab里被移过来的简历，切到对应Tab时并入列表
     */
    private final List<ResumeManagerBean> waitHandlerList = new ArrayList<>();
    private final List<ResumeManagerBean> interviewResumeList = new ArrayList<>();
    private final List<ResumeManagerBean> nogoodResumeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobId = getIntent().getStringExtra("jobId");
        viewPager = (ViewPager) findViewById(R.id.resumemanager_viewpager);
        List<Fragment> fragments = new ArrayList<>();
        // Four new fragments whose order matches the tabs array and types 1 to 4.
        for (int i = 0; i < 4; i++) {
            fragments.add(new MessageResumeFragment());
        }
        viewPager.setAdapter(new MessageResumeManagerPageAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps page index to type, for example page 2 becomes 3.
                reusmeManagerType = position + 1;
            }
        });
        int[] tabs = {R.id.resumemanager_tab_waitchoose, R.id.resumemanager_tab_waithandle, R.id.resumemanager_tab_interview, R.id.resumemanager_tab_nogood};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of the index is needed for the click listener to capture it.
            final int index = i;
            findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
        setBackOnClickListener(new MessageResumeManagerBackClickListener(this));
        setEditOnClickListener(new MessageResumeManagerChooseJobClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            jobManagerBean = (JobManagerBean) data.getSerializableExtra("jobManagerBean");
            jobId = jobManagerBean == null ? null : jobManagerBean.jobId;
            // A new job filter invalidates every tab, not only the visible one.
            waitChooseRefresh = waitHandleRefresh = interviewRefresh = nogoodRefresh = true;
            // The fragment at the current position receives setUserVisibleHint(true), the same
            // call a page switch makes, so it can reload without the user changing pages.
            Fragment current = ((MessageResumeManagerPageAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
            current.setUserVisibleHint(true);
        }
    }

    public int getReusmeManagerType() {
        // Computed from the pager itself, so it matches the visible page even if reusmeManagerType
        // is stale.
        return viewPager.getCurrentItem() + 1;
    }

    public String getJobId() {
        return jobId;
    }

    public JobManagerBean getJobManagerBean() {
        return jobManagerBean;
    }

    /**
     * 待筛选的简历在详情页处理过：待处理Tab需要刷新
     */
    public void setChooseHandle() {
        // Only the flag is set. The tab reloads when its fragment reads it.
        waitHandleRefresh = true;
    }

    public void netStatusNoPrivacy() {
        sendLoadMessage(LOAD_STATUS_NODATA);
    }

    public boolean getWaitChooseRefresh() {
        return waitChooseRefresh;
    }

    public void setWaitChooseRefresh(boolean refresh) {
        waitChooseRefresh = refresh;
    }

    public boolean getWaitHandleRefresh() {
        return waitHandleRefresh;
    }

    public void setWaitHandleRefresh(boolean refresh) {
        waitHandleRefresh = refresh;
    }

    public boolean getInterviewRefresh() {
        return interviewRefresh;
    }

    public void setInterviewRefresh(boolean refresh) {
        interviewRefresh = refresh;
    }

    public boolean getNogoodRefresh() {
        return nogoodRefresh;
    }

    public void setNogoodRefresh(boolean refresh) {
        nogoodRefresh = refresh;
    }

    public List<ResumeManagerBean> getWaitHandlerList() {
        // Returns the live list rather than a copy. Appended beans stay until
        // clearWaitHandlerList.
        return waitHandlerList;
    }

    public void setWaitHandlerResumeList(ResumeManagerBean bean) {
        // Appends with no check, so the same bean can be added twice.
        waitHandlerList.add(bean);
    }

    public void clearWaitHandlerList() {
        waitHandlerList.clear();
    }

    public List<ResumeManagerBean> getInterviewResumeList() {
        // Returns the live list. clearInterviewResumeList empties it.
        return interviewResumeList;
    }

    public void setInterviewResumeList(ResumeManagerBean bean) {
        interviewResumeList.add(bean);
    }

    public void clearInterviewResumeList() {
        interviewResumeList.clear();
    }

    public List<ResumeManagerBean> getNogoodResumeList() {
        // Returns the live list. clearNogoodResumeList empties it.
        return nogoodResumeList;
    }

    public void setNogoodResumeList(ResumeManagerBean bean) {
        nogoodResumeList.add(bean);
    }

    public void clearNogoodResumeList() {
        nogoodResumeList.clear();
    }

    @Override
    protected int getTitleResId() {
        return R.string.b_resumemanager_title;
    }

    @Override
    protected int getEditResId() {
        // The right-side text reuses the job chooser's title, since that button opens the chooser.
        return R.string.b_choosehirejob_title;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_b_resumemanager;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RTEXT;
    }
}

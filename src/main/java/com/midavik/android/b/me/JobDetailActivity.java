/*
 * Shows a job the recruiter owns and lets them take it offline, put it back online, or share it.
 * onCreate works out which job to load, binds the views and listeners, shows the loading state and
 * calls initNetWork. JobDetailPresenter answers through the JobDetailView callbacks.
 * netStatusSuccess stores the returned bean, and changeJobStatus, isOnline, share and setWelfare
 * read it from then on. A successful status change sets RESULT_OK and reloads the job, and an
 * EventBus edit event also triggers a reload.
 */
package com.midavik.android.b.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;
import com.midavik.android.m.detail.PopwindowsShare;
import com.midavik.android.m.extralib.ShareInterface;
import com.midavik.android.m.json.PostJobSecondJson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘者自己的职位详情：职位信息、福利、下线或重新上线、分享
 */
public class JobDetailActivity extends NewActionBarActivity implements JobDetailView {

    /**
     * 福利收起时最多显示的个数，第8个位置显示“更多...”
     */
    private static final int WELFARE_FOLD = 8;

    /**
     * Stays null until the first successful load. changeJobStatus and share check it, and isOnline
     * and setWelfare run only after it has been set.
     */
    CompanyJobDetailInfoBean companyJobDetailInfoBean;
    JobDetailPresenter jobDetailPresenter;
    /**
     * Read once from SPUtil in onCreate. When it is true, taking an online job offline shows a
     * confirm dialog first.
     */
    boolean isFirstStopJob;
    PopwindowsShare popwindowsShare;
    private String jobId, cuserid;
    private TextView jobNameTv, salaryTv, infoTv, descTv, companyTv, statusBtn;
    private GridView welfareGv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobDetailPresenter = new JobDetailPresenter(this);
        isFirstStopJob = SPUtil.getIsFirstStopJobKey();
        JobManagerBean jobManagerBean = (JobManagerBean) getIntent().getSerializableExtra("JobManagerBean");
        // A JobManagerBean extra takes priority, and the plain "id" extra is used only when that
        // bean is absent.
        jobId = jobManagerBean != null ? jobManagerBean.jobId : getIntent().getStringExtra("id");
        // When cuserid is present, initNetWork loads the job by relation instead of by jobId.
        cuserid = getIntent().getStringExtra("cuserid");

        jobNameTv = (TextView) findViewById(R.id.jobdetail_jobname_tv);
        salaryTv = (TextView) findViewById(R.id.jobdetail_salary_tv);
        infoTv = (TextView) findViewById(R.id.jobdetail_info_tv);
        descTv = (TextView) findViewById(R.id.jobdetail_desc_tv);
        companyTv = (TextView) findViewById(R.id.jobdetail_company_tv);
        statusBtn = (TextView) findViewById(R.id.jobdetail_status_btn);
        welfareGv = (GridView) findViewById(R.id.jobdetail_welfare_gv);

        setReloadOnClickListener(new JobDetailActivity$1(this));
        setEditOnClickListener(new JobDetailActivity$2(this));
        findViewById(R.id.jobdetail_phone_tv).setOnTouchListener(new JobDetailActivity$3(this));
        findViewById(R.id.jobdetail_email_tv).setOnTouchListener(new JobDetailActivity$4(this));
        companyTv.setOnTouchListener(new JobDetailActivity$5(this));
        statusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeJobStatus();
            }
        });
        popwindowsShare = new PopwindowsShare(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        // The loading state is shown only before this first request. Later reloads through
        // initNetWork don't reset it.
        netStatusLoading();
        initNetWork();
    }

    /**
     * Picks the request: a non-empty cuserid loads by relation, otherwise the job is loaded by
     * jobId.
     */
    void initNetWork() {
        if (!TextUtils.isEmpty(cuserid)) {
            jobDetailPresenter.getJobByRelation(cuserid);
        } else {
            jobDetailPresenter.getCompanyJobDetail(jobId);
        }
    }

    /**
     * 在线职位：下线（第一次下线先确认）；已下线职位：确认后重新上线
     */
    private void changeJobStatus() {
        // Does nothing until a job has loaded successfully, so taps before then are ignored.
        if (companyJobDetailInfoBean == null || companyJobDetailInfoBean.jobSummary == null) {
            return;
        }
        // An online job goes offline with op 2, which setCompanyStatusSuccess treats as the
        // offline case when it picks its toast. Without the first-time flag, the request goes out
        // at once behind a progress dialog. With the flag, the confirm dialog's listeners decide
        // what happens.
        if (isOnline()) {
            if (isFirstStopJob) {
                DialogUtil.showTwoButtonDialog(this, getString(R.string.b_jobdetail_offline_tip), getString(R.string.b_cancel),
                        getString(R.string.b_ok), new JobDetailActivity$6(this), new JobDetailActivity$7(this));
            } else {
                DialogUtil.showProgress(this);
                jobDetailPresenter.setCompanyDetailStatus(companyJobDetailInfoBean.jobSummary.jobId, 2);
            }
        } else {
            // Putting an offline job back online always asks for confirmation first.
            DialogUtil.showTwoButtonDialog(this, getString(R.string.b_jobdetail_online_tip), getString(R.string.b_cancel),
                    getString(R.string.b_ok), new JobDetailActivity$8(this), new JobDetailActivity$9(this));
        }
    }

    private boolean isOnline() {
        // Only the exact string "1" counts as online. Any other value, null included, is treated
        // as offline, so the button then offers to go online.
        return "1".equals(companyJobDetailInfoBean.jobSummary.jobValid);
    }

    /**
     * 用系统分享发送职位标题和链接
     */
    private void share() {
        if (companyJobDetailInfoBean == null) {
            return;
        }
        // Builds a plain-text ACTION_SEND with the job title as subject and its click URL as text.
        // It is wrapped in a chooser so the user picks the receiving app.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, companyJobDetailInfoBean.getTitle(ShareInterface.shareInterStyle.WXSCENEPEOPLE));
        intent.putExtra(Intent.EXTRA_TEXT, companyJobDetailInfoBean.getOnclickUrl());
        startActivity(Intent.createChooser(intent, getString(R.string.b_share)));
    }

    /**
     * 福利标签：收起时只显示前7个加“更多...”，展开显示全部
     */
    void setWelfare(boolean fold) {
        List<String> names = new ArrayList<>();
        // Reads the welfare list from the stored bean, so this must run after netStatusSuccess has
        // set companyJobDetailInfoBean.
        for (CompanyJobDetailInfoBean.JobDetailInfoJobSummary.JobDetailInfoJobSummaryWelfares welfare : companyJobDetailInfoBean.jobSummary.welfares) {
            names.add(welfare.name);
        }
        CommonListAdapter<String> adapter;
        // Up to WELFARE_FOLD names are shown in full whatever fold says. With more names and fold
        // true, the first WELFARE_FOLD - 1 are kept and "更多..." fills the last cell. For example,
        // 10 welfares become 7 names plus the more cell, 8 cells in all. With fold false, every
        // name is shown.
        if (names.size() <= WELFARE_FOLD) {
            adapter = new JobDetailActivity$10(this);
        } else if (fold) {
            // subList returns a view of names. Copying it gives a separate list, so the more entry
            // can be added without touching the full list.
            names = new ArrayList<>(names.subList(0, WELFARE_FOLD - 1));
            names.add("更多...");
            adapter = new JobDetailActivity$11(this);
        } else {
            adapter = new JobDetailActivity$12(this);
        }
        adapter.addAll(names);
        welfareGv.setAdapter(adapter);
    }

    /**
     * Runs on the main thread when a job edit is reported, and reloads the job so the screen shows
     * the edited values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editJobStatusSuccessEvent(EventManager.EditJobSuccessEvent event) {
        initNetWork();
    }

    @Override
    public void netStatusFailed() {
        sendLoadMessage(LOAD_STATUS_FAILED);
    }

    @Override
    public void showNetMsg(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void setCompanyStatusFailed() {
        // Only the progress dialog is closed. The status button and the stored bean stay as they
        // were.
        DialogUtil.closeProgress();
    }

    @Override
    public void setCompanyStatusSuccess(PostJobSecondJson postJobSecondJson, int op) {
        DialogUtil.closeProgress();
        // Op 2 shows the offline message and any other op shows the online message. RESULT_OK is
        // returned to the caller when this screen finishes, and the reload refreshes the button
        // text from the new state.
        ToastUtil.showShortToast(getString(op == 2 ? R.string.b_jobdetail_offlined : R.string.b_jobdetail_onlined));
        setResult(RESULT_OK);
        initNetWork();
    }

    @Override
    public void netStatusLoading() {
        sendLoadMessage(LOAD_STATUS_LOADING);
    }

    @Override
    public void netStatusSuccess(CompanyJobDetailInfoBean bean) {
        // A missing bean or jobSummary keeps any earlier bean in place and shows no-data.
        if (bean == null || bean.jobSummary == null) {
            sendLoadMessage(LOAD_STATUS_NODATA);
            return;
        }
        // Stored before isOnline and setWelfare run, because both read the field rather than the
        // parameter.
        companyJobDetailInfoBean = bean;
        CompanyJobDetailInfoBean.JobDetailInfoJobSummary job = bean.jobSummary;
        jobNameTv.setText(job.jobName);
        salaryTv.setText(job.salary);
        // Workplace, experience and degree are joined with single spaces on one line.
        infoTv.setText(job.workplaceList + " " + job.experience + " " + job.degree);
        descTv.setText(bean.jobDesc);
        companyTv.setText(bean.comSummary == null ? "" : bean.comSummary.comName);
        // The button names the action, not the state: an online job shows the offline label.
        statusBtn.setText(isOnline() ? R.string.b_jobdetail_offline : R.string.b_jobdetail_online);
        // The welfare grid always starts folded after a load.
        setWelfare(true);
        sendLoadMessage(LOAD_STATUS_SUCCESS);
    }

    @Override
    public void netStatusNoPrivacy(CompanyJobDetailInfoBean bean) {
        // A privacy-restricted result is shown as no data, and the bean passed in is not used.
        sendLoadMessage(LOAD_STATUS_NODATA);
    }

    @Override
    protected void onDestroy() {
        jobDetailPresenter.onDestory();
        super.onDestroy();
    }

    @Override
    protected int getTitleResId() {
        return R.string.b_jobdetail_title;
    }

    @Override
    protected int getEditResId() {
        return R.string.b_share;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_b_jobdetail;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RTEXT;
    }
}

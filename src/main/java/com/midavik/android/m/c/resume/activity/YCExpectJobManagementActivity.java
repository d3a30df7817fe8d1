/*
 * Shows a résumé's expected-job intentions and its work status. It lets the user open an editor
 * for a new or existing intention, or change the work status through a wheel picker. onCreate
 * loads everything with GetExpectJobMsgTask, and fillPageData keeps the response in
 * jobIntentionMsg and rebuilds the count, the rows and the status label from it. Later actions
 * read that stored response, so until a load succeeds the picker stays closed and editor launches
 * carry an empty resume id. When the editor returns result code 101 the page reloads and remembers
 * the edit, which finish reports to the caller under IS_EDIT.
 */
package com.midavik.android.m.c.resume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midavik.android.m.R;
import com.midavik.android.m.c.resume.task.EditResumeStatusTask;
import com.midavik.android.m.c.resume.task.GetExpectJobMsgTask;
import com.midavik.android.m.c.resume.vo.EditResumeParam;
import com.midavik.android.m.c.resume.vo.JobIntentionMsgVo;
import com.midavik.android.m.common.view.wheels.SingleWheelDialog;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 期望工作管理页面
 */
public class YCExpectJobManagementActivity extends RxActivity implements IMHeadBar.IOnBackClickListener {
    private IMHeadBar headBar;
    private TextView jobCountTv;
    private ViewGroup jobListArea;
    private View addJobArea;
    private TextView workStatusTv;
    /**
     * Whole last successful response, read later by the status picker, the status update and the
     * editor navigation.
     */
    private JobIntentionMsgVo jobIntentionMsg;
    /**
     * Becomes true only when the editor returns result code 101, and is handed back to the caller
     * in finish.
     */
    private boolean isEditJobIntention = false;    //是否编辑过意向

    /**
     * Request code that onActivityResult matches to recognise the editor's reply.
     */
    private final int EDIT_JOB_INTENTION_REQ_CODE = 100;
    public static final int EDIT_JOB_INTENTION_RESULT_CODE = 200;
    public static final String IS_EDIT = "IS_EDIT";

    /**
     * Status currently shown. fillPageData seeds it from the server, and modifyWorkStatus replaces
     * it only after the server accepts a change. The picker opens on this value.
     */
    private String selectJobStatusCode = "";
    private String selectJobStatusText = "";

    private final String JOB_INTENTION_STR_TMPL = "[%s-%s]·%s";//[1.5k-3k]·上海

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_expect_job_management);
        ARouter.getInstance().inject(this);
        initView();
        initListener();

        // Runs after the listeners are attached, so the rows and status filled in by the response
        // are already clickable.
        getExpectJobInfo();

        new ActionTrace.Builder(pageInfo()).with("expjob_adm_page", "expjob_adm_pageshow", "pageshow").trace();
    }

    private void initView() {
        headBar = findViewById(R.id.title_bar);
        jobCountTv = findViewById(R.id.expect_job_management_count);
        jobListArea = findViewById(R.id.expect_job_list_area);
        addJobArea = findViewById(R.id.add_expect_job_list_area);
        workStatusTv = findViewById(R.id.tv_work_status);
    }

    public void initListener() {
        headBar.setOnBackClickListener(this);
        // Both views route to the onClick override below, which tells them apart by view id.
        addJobArea.setOnClickListener(this);
        workStatusTv.setOnClickListener(this);
    }

    /**
     * 获取期望工作信息
     */
    private void getExpectJobInfo() {
        setOnBusy(true);
        GetExpectJobMsgTask job = new GetExpectJobMsgTask();
        // The busy indicator is cleared on success and on error alike. On error the page keeps
        // whatever it showed before.
        addSubscription(job.exeForObservable().subscribe(new SimpleSubscriber<JobIntentionMsgVo>() {
            @Override
            public void onNext(JobIntentionMsgVo jobIntention) {
                setOnBusy(false);
                fillPageData(jobIntention);
            }

            @Override
            public void onError(Throwable e) {
                setOnBusy(false);
            }
        }));
    }

    private void fillPageData(JobIntentionMsgVo jobIntention) {
        // A null response leaves both the screen and the stored jobIntentionMsg field untouched.
        if (jobIntention == null) return;

        jobIntentionMsg = jobIntention;
        // This local is only the intention section, which shadows the field. The field still holds
        // the whole response.
        JobIntentionMsgVo.JobIntentionMag jobIntentionMsg = jobIntention.chrTargetJobVo;

        if (jobIntentionMsg != null) {
            int maxNum = jobIntentionMsg.jobMaxNum;
            List<JobIntentionMsgVo.JobIntention> values = jobIntentionMsg.chrTargetJobEntities;
            int curCount = ArrayUtils.getSize(values);

            // 多个期望职位
            jobCountTv.setText(Html.fromHtml(getJobCountStr(curCount, maxNum)));
            // With 2 entries and a maxNum of 3, the count reads 2/3, two rows appear and the add
            // row stays visible. With 3 of 3, the add row is hidden.
            fillJobIntentions(values, maxNum);

            //如果小于maxNum，显示添加期望工作职位tab
            addJobArea.setVisibility(curCount < maxNum ? View.VISIBLE : View.GONE);
        }

        JobIntentionMsgVo.ResumeBean resumeBean = jobIntention.resumeBean;
        if (resumeBean != null) {
            selectJobStatusCode = resumeBean.jobStateCode;
            selectJobStatusText = resumeBean.jobStateMsg;
            workStatusTv.setText(selectJobStatusText);
        }
    }

    private void fillJobIntentions(List<JobIntentionMsgVo.JobIntention> values, int maxNum) {
        // Cleared first, so a reload after editing replaces the rows rather than appending to
        // them.
        jobListArea.removeAllViews();

        if (values != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Bounded by both limits. With 5 entries and a maxNum of 3, only the first 3 are
            // rendered. A null entry inside that range gives no row but still uses up one slot.
            for (int i = 0; i < maxNum && i < values.size(); i++) {
                final JobIntentionMsgVo.JobIntention item = values.get(i);
                if (item != null) {
                    View view = inflater.inflate(R.layout.layout_expect_job_management_item, null);
                    jobListArea.addView(view);

                    TextView titleTv = view.findViewById(R.id.tv_expect_job_title);
                    TextView salaryCityTv = view.findViewById(R.id.tv_expect_job_salary_city);
                    titleTv.setText(item.targetCateName);
                    // [1.5k-3k]·上海
                    salaryCityTv.setText(String.format(JOB_INTENTION_STR_TMPL, item.salaryLow, item.salaryHigh, item.targetAreaName));
                    view.setOnClickListener(new View.OnClickListener() {
                        // Each listener holds its own entry, so a tap edits the row that was
                        // tapped.
                        private final JobIntentionMsgVo.JobIntention intention = item;

                        @Override
                        public void onClick(View v) {
                            jumpEditJobIntentionPage(intention);

                            // The click trace is sent with an empty content id when there is no
                            // entity.
                            String contentId = "";
                            if (intention != null) {
                                contentId = intention.entityId;
                            }

                            new ActionTrace.Builder(pageInfo()).with("expjob_adm_page", "expjob_click", "click").appendParam("content_id", contentId).trace();
                        }
                    });
                }
            }
        }
    }


    /**
     * For 3 of 3, the whole "3/3" is red. For 1 of 3, only the "1" is red and "/3" is dark grey.
     */
    private String getJobCountStr(int curCount, int maxNum) {
        return curCount >= maxNum ? "<font color='#FF3131'>" + curCount + "/" + maxNum + "</font>"
                : "<font color='#FF3131'>" + curCount + "</font><font color='#333333'>/" + maxNum + "</font>";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        if (id == R.id.add_expect_job_list_area) {  //跳转到编辑添加意向的界面
            jumpEditJobIntentionPage(null);
            new ActionTrace.Builder(pageInfo()).with("expjob_adm_page", "addexpjob_click", "click").trace();
        } else if (id == R.id.tv_work_status) {
            showWorkStatePickerDialog();
            new ActionTrace.Builder(pageInfo()).with("expjob_adm_page", "condition_click", "click").trace();
        }
    }

    private void showWorkStatePickerDialog() {
        // The picker opens only after a load that included résumé data, because its options come
        // from that data.
        if (jobIntentionMsg == null || jobIntentionMsg.resumeBean == null)
            return;

        List<JobIntentionMsgVo.JobStateItem> jobStates = jobIntentionMsg.resumeBean.jobStateEntities;
        List<SingleWheelDialog.IDataBean> values = new ArrayList<>();

        for (JobIntentionMsgVo.JobStateItem item : jobStates) {
            if (item != null) {
                values.add(item);
            }
        }

        // Built from the current selection, so the wheel starts at the status now shown.
        JobIntentionMsgVo.JobStateItem initItem = new JobIntentionMsgVo.JobStateItem(selectJobStatusCode, selectJobStatusText);
        SingleWheelDialog.SingleWheelDialogBuilder builder = new SingleWheelDialog.SingleWheelDialogBuilder(values, initItem);
        new SingleWheelDialog(this, builder, new SingleWheelDialog.OnConfirmListener() {

            @Override
            public void onConfirmClick(SingleWheelDialog.IDataBean item) {
                // The chosen code and text go to the server. The label changes only once the
                // server call succeeds.
                modifyWorkStatus(item.getCode(), item.getText());
                new ActionTrace.Builder(pageInfo()).with("expjob_adm_page", "conditionoption_click", "click").appendParam("content_id", item.getCode()).trace();
            }

            @Override
            public void onCancelClick() {
                new ActionTrace.Builder(pageInfo()).with("expjob_adm_page", "status_cancel_click", "click").trace();
            }
        }).show();
    }

    private void modifyWorkStatus(final String code, final String text) {
        setOnBusy(true);
        EditResumeParam param = new EditResumeParam();
        // Without a loaded résumé, resumeId is left at its default in the request.
        if (jobIntentionMsg != null && jobIntentionMsg.resumeBean != null) {
            param.resumeId = jobIntentionMsg.resumeBean.resumeId;
        }
        param.jobStateId = code;

        EditResumeStatusTask task = new EditResumeStatusTask(param);
        addSubscription(task.exeForObservable().subscribe(new SimpleSubscriber<EditResumeStatusTask.EditResumeResult>() {
            @Override
            public void onNext(EditResumeStatusTask.EditResumeResult vo) {
                setOnBusy(false);
                // Local state and the label are updated only inside onNext. After an error the old
                // status stays visible.
                selectJobStatusCode = code;
                selectJobStatusText = text;
                workStatusTv.setText(text);
            }

            @Override
            public void onError(Throwable e) {
                setOnBusy(false);
            }
        }));
    }

    /**
     * 跳转到编辑期望职位界面, 若intention传有意向实体则跳转到修改期望职位。
     *
     * @param intention 期望职位意向实体
     */
    private void jumpEditJobIntentionPage(JobIntentionMsgVo.JobIntention intention) {
        String resId = "";
        if (jobIntentionMsg != null && jobIntentionMsg.resumeBean != null) {
            resId = jobIntentionMsg.resumeBean.resumeId;
        }

        // No entity means add mode, so only the resume id is passed.
        if (intention == null) {
            ZRouter.navigation(this, new ZRouterPacket("/cresume/editjobintention").putParams("resumeId", resId), EDIT_JOB_INTENTION_REQ_CODE);
        } else {
            // True only when more than one intention exists. With a single entry, the editor
            // receives canDelete false.
            boolean canDelete = false;
            if (jobIntentionMsg != null && jobIntentionMsg.chrTargetJobVo != null) {
                canDelete = ArrayUtils.getSize(jobIntentionMsg.chrTargetJobVo.chrTargetJobEntities) > 1;
            }

            ZRouter.navigation(this, new ZRouterPacket("/cresume/editjobintention").putParams("canDelete", canDelete).putParams("salaryLow", intention.salaryLow).putParams("salaryHigh", intention.salaryHigh).putParams("resumeId", resId).putParams("entityId", intention.entityId).putParams("targetCateID", intention.targetCateID).putParams("targetCateName", intention.targetCateName).putParams("targetAreaID", intention.targetAreaID).putParams("targetAreaName", intention.targetAreaName), EDIT_JOB_INTENTION_REQ_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 101 sets the edit flag and refetches. Any other reply leaves the page
        // as it is.
        if (requestCode == EDIT_JOB_INTENTION_REQ_CODE && resultCode == 101) {
            isEditJobIntention = true;
            getExpectJobInfo();//刷新数据
        }
    }

    @Override
    public void onBackClick(View v) {
        new ActionTrace.Builder(pageInfo()).with("expjob_adm_page", "back_click", "click").trace();
        finish();
    }

    @Override
    public void finish() {
        // Reached from the back button and from every other finish call, so the caller always
        // receives code 200 with the edit flag.
        Intent i = new Intent();
        i.putExtra(IS_EDIT, isEditJobIntention);
        setResult(EDIT_JOB_INTENTION_RESULT_CODE, i);
        super.finish();
    }
}

/*
 * Binds job beans from the inherited dataSource into jobmanager_check_item rows. Each row shows
 * name, salary, city, experience, degree, audit status and rejection reason, and lets the user
 * open the job editor for that row. Clicking a row's fix view logs the action, shows a progress
 * dialog, asks the JobEditStartPersenter for that job's edit data and stores the row index in the
 * position field. The presenter reports back through the JobEditStartListener methods: on success
 * the editor starts for the stored row, and on failure the message is shown as a toast.
 */
package com.midavik.android.b.me;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.b.logic.jobedit.JobEditActivity;
import com.midavik.android.b.logic.jobedit.JobEditStartListener;
import com.midavik.android.b.logic.jobedit.JobEditStartPersenter;
import com.midavik.android.b.logic.module.container.JobEditContainer;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;

public class JobManageCheckAdapter extends CommonListAdapter<JobManagerBean> implements JobEditStartListener{

    /**
     * Used to inflate rows and to host the progress dialog; jobEditStartSuccess casts it to
     * JobManageActivity, so the adapter must be built with that activity.
     */
    Context context;
    /**
     * Created with this adapter as its listener, so its results arrive in jobEditStartSuccess and
     * jobEditStartFailure.
     */
    JobEditStartPersenter jobEditStartPersenter;
    /**
     * Index of the row last clicked; each click overwrites it, and jobEditStartSuccess reads jobId
     * and audit from dataSource at this index, so the data must not shift between the click and
     * the callback.
     */
    int position;
    public JobManageCheckAdapter(Context context) {
        this.context = context;
        jobEditStartPersenter = new JobEditStartPersenter(this);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder stored as the tag, while a recycled row reuses its
        // holder, so every property below is set again rather than assumed.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.jobmanager_check_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Colours and icons are reset on every bind so that recycled rows get the same look as new
        // ones.
        viewHolder.jobName.setTextColor(Color.parseColor("#FF555555"));
        viewHolder.jobSalary.setTextColor(Color.parseColor("#FFFF5A5A"));
        viewHolder.jobLocationIcon.setImageResource(R.drawable.recommend_item_location);
        viewHolder.jobEducationIcon.setImageResource(R.drawable.recommend_item_education);
        viewHolder.jobExperienceIcon.setImageResource(R.drawable.recommend_item_workexperience);
        viewHolder.jobName.setText(dataSource.get(position).jobName);
        viewHolder.jobSalary.setText(dataSource.get(position).salary);
        viewHolder.jobLocation.setText(dataSource.get(position).city);
        viewHolder.jobExperience.setText(dataSource.get(position).worktime);
        viewHolder.jobEducation.setText(dataSource.get(position).degree);
        // Each optional field hides both its icon and its text when empty and explicitly shows
        // them otherwise, because a recycled view may still carry the GONE state of an earlier
        // row.
        if (StrUtil.isEmpty(dataSource.get(position).city)) {
            viewHolder.jobLocationIcon.setVisibility(View.GONE);
            viewHolder.jobLocation.setVisibility(View.GONE);
        } else {
            viewHolder.jobLocationIcon.setVisibility(View.VISIBLE);
            viewHolder.jobLocation.setVisibility(View.VISIBLE);
        }
        if (StrUtil.isEmpty(dataSource.get(position).worktime)) {
            viewHolder.jobExperienceIcon.setVisibility(View.GONE);
            viewHolder.jobExperience.setVisibility(View.GONE);
        } else {
            viewHolder.jobExperienceIcon.setVisibility(View.VISIBLE);
            viewHolder.jobExperience.setVisibility(View.VISIBLE);
        }
        if (StrUtil.isEmpty(dataSource.get(position).degree)) {
            viewHolder.jobEducationIcon.setVisibility(View.GONE);
            viewHolder.jobEducation.setVisibility(View.GONE);
        } else {
            viewHolder.jobEducationIcon.setVisibility(View.VISIBLE);
            viewHolder.jobEducation.setVisibility(View.VISIBLE);
        }
        // Maps audit to status text: 0 shows AUDIT_ING and hides the fix view, 1 shows
        // AUDIT_FAILED and hides it, and 2 shows AUDIT_SUCCESS and shows it; any other value
        // changes nothing, so a recycled row keeps its earlier text and visibility.
        switch (dataSource.get(position).audit){
            case ISAUDIT_SUCCESS :
                viewHolder.audit.setText(AUDIT_ING);
                viewHolder.isAuditFix.setVisibility(View.GONE);
                break;
            case ISAUDIT_FAILED :
                viewHolder.audit.setText(AUDIT_FAILED);
                viewHolder.isAuditFix.setVisibility(View.GONE);
                break;
            case 2 :
                viewHolder.audit.setText(AUDIT_SUCCESS);
                viewHolder.isAuditFix.setVisibility(View.VISIBLE);
                break;
        }

        viewHolder.auditReason.setText(dataSource.get(position).auditReason);
        // isAuditFix 0 enables the fix view with fragment_b_red_shape_bg and ISAUDIT_SUCCESS_HINT,
        // and 1 disables it with fragment_b_gray_shape_bg and ISAUDIT_FAILED_HINT; whether the
        // view is visible at all is decided by audit above, not here.
        switch (dataSource.get(position).isAuditFix){
            case ISAUDIT_SUCCESS :
                viewHolder.isAuditFix.setBackgroundResource(R.drawable.fragment_b_red_shape_bg);
                viewHolder.isAuditFix.setText(ISAUDIT_SUCCESS_HINT);
                viewHolder.isAuditFix.setTextColor(Color.parseColor("#FF5A5A"));
                viewHolder.isAuditFix.setEnabled(true);
                break;
            case ISAUDIT_FAILED :
                viewHolder.isAuditFix.setBackgroundResource(R.drawable.fragment_b_gray_shape_bg);
                viewHolder.isAuditFix.setText(ISAUDIT_FAILED_HINT);
                viewHolder.isAuditFix.setTextColor(Color.parseColor("#DDDDDD"));
                viewHolder.isAuditFix.setEnabled(false);
                break;
        }
        // 修改职位
        viewHolder.isAuditFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bind installs a new listener that captures this row's position, replacing
                // any listener left from the view's earlier row.
                LegoUtil.writeClientLog("postdetail", "correction");
                DialogUtil.showProgress(context);
                // Requests edit data for this row's jobId, then records the row so that
                // jobEditStartSuccess can look it up.
                jobEditStartPersenter.getJobEdit(dataSource.get(position).jobId);
                JobManageCheckAdapter.this.position = position;
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    private static class ViewHolder {
        public TextView jobName; // 职位名称
        public TextView jobSalary; // 职位薪酬
        public TextView jobLocation; // 职位城市
        public TextView jobExperience; // 职位工作经验
        public TextView jobEducation; // 职位学历
        public ImageView jobLocationIcon; // 职位城市图标
        public ImageView jobExperienceIcon; // 职位工作经验图标
        public ImageView jobEducationIcon; // 职位学历图标
        public TextView audit;//审核
        public TextView auditReason;//驳回原因
        public TextView isAuditFix;//是否可以修正
        public ViewHolder (View view) {
            jobName = (TextView) view.findViewById(R.id.job_manage_jobname_tv);
            jobSalary = (TextView) view.findViewById(R.id.job_manage_jobsalary_tv);
            jobLocation = (TextView) view.findViewById(R.id.job_manage_joblocation_tv);
            jobExperience = (TextView) view.findViewById(R.id.job_manage_jobexperience_tv);
            jobEducation = (TextView) view.findViewById(R.id.job_manage_jobeducation_tv);
            jobLocationIcon = (ImageView) view.findViewById(R.id.job_manage_joblocation_img);
            jobExperienceIcon = (ImageView) view.findViewById(R.id.job_manage_jobexperience_img);
            jobEducationIcon = (ImageView) view.findViewById(R.id.job_manage_jobeducation_img);
            audit = (TextView) view.findViewById(R.id.job_manage_audit_tv);
            auditReason = (TextView) view.findViewById(R.id.job_manage_auditReason_tv);
            isAuditFix = (TextView) view.findViewById(R.id.job_manage_isAuditFix_tv);
        }
    }

    /**
     * Used as case labels for both audit and isAuditFix; for isAuditFix, 0 enables the fix view
     * and 1 disables it.
     */
    public static final int ISAUDIT_SUCCESS = 0;// 数据审核中
    public static final int ISAUDIT_FAILED = 1;// 数据审核未通过

    public static final String AUDIT_SUCCESS ="未通过:";
    public static final String AUDIT_ING ="审核中...";
    public static final String AUDIT_FAILED ="未通过:";

    public static final String ISAUDIT_SUCCESS_HINT ="修正";
    public static final String ISAUDIT_FAILED_HINT ="不可修正";

    /**
     * Starts the editor for the row stored in position, passing its jobId, the constant 4 and its
     * audit value.
     */
    @Override
    public void jobEditStartSuccess(JobEditContainer jobEditContainer) {
        // 跳转至编辑界面
        JobEditActivity.startJobEditActivity((JobManageActivity) context, jobEditContainer , dataSource.get(position).jobId , 4 ,dataSource.get(position).audit);
    }

    /**
     * Shows the presenter's failure message as a long toast; position is left unchanged.
     */
    @Override
    public void jobEditStartFailure(String msg) {
        ToastUtil.showLongToast(msg);
    }
}

/*
 * First screen of job posting. Picker clicks and their activity results are handed to
 * PostJobFirstInteract, which holds every choice and the caution labels. The IPostJobFirstView
 * getters read back from the interact, not from the widgets. The Next button stores the trimmed
 * job name and passes the presenter to the interact. The remaining view methods show progress,
 * errors or a sensitive-word toast, or open step two. The static ISPOSTJOBSECOND flag is shared
 * with PostJobSecondActivity.
 */
package com.midavik.android.b.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.b.logic.module.job.PostJobFirstInteract;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.json.PostJobFirstJson;
import com.midavik.android.m.json.PreparePostJobJson;

/**
 * 发布职位第一步：职位名称、性质、学历、经验、薪资、类别、工作区域、发布地点
 */
public class PostJobFirstActivity extends NewActionBarActivity implements IPostJobFirstView, View.OnClickListener {

    /**
     * 从第二步返回时置为 true，第二步据此回填草稿
     */
    public static boolean ISPOSTJOBSECOND = false;

    /**
     * Holds the form state. The getters below depend on it, so typed values count only once they
     * are copied into it.
     */
    private PostJobFirstInteract interact;
    private PostJobFirstPresenter presenter;
    private EditText jobNameEt;
    /**
     * Labels that show each picker's current choice; the interact updates them from clicks and
     * results.
     */
    private TextView workTypeTv, degreeTv, workExpTv, salaryTv, categoryTv, workAreaTv, postAreaTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on every creation of this screen, so a new posting starts with the flag false
        // until something sets it again.
        ISPOSTJOBSECOND = false;
        interact = new PostJobFirstInteract();
        presenter = new PostJobFirstPresenter(this);

        jobNameEt = (EditText) findViewById(R.id.postjobfirst_jobname_et);
        workTypeTv = (TextView) findViewById(R.id.postjobfirst_worktype_tv);
        degreeTv = (TextView) findViewById(R.id.postjobfirst_degree_tv);
        workExpTv = (TextView) findViewById(R.id.postjobfirst_workexp_tv);
        salaryTv = (TextView) findViewById(R.id.postjobfirst_salary_tv);
        categoryTv = (TextView) findViewById(R.id.postjobfirst_category_tv);
        workAreaTv = (TextView) findViewById(R.id.postjobfirst_workarea_tv);
        postAreaTv = (TextView) findViewById(R.id.postjobfirst_postarea_tv);
        // Caution labels are passed in the order job name, work experience, salary, category, work
        // area, post area; this must match setCaution's parameter order.
        interact.setCaution((TextView) findViewById(R.id.postjobfirst_jobname_caution),
                (TextView) findViewById(R.id.postjobfirst_workexp_caution),
                (TextView) findViewById(R.id.postjobfirst_salary_caution),
                (TextView) findViewById(R.id.postjobfirst_category_caution),
                (TextView) findViewById(R.id.postjobfirst_workarea_caution),
                (TextView) findViewById(R.id.postjobfirst_postarea_caution));
        // The work type and degree labels start with the interact's default texts.
        workTypeTv.setText(interact.getDefaultWorkType());
        degreeTv.setText(interact.getDefaultDegree());

        // Optional extra; without it, or when it has no data, payment and last pay place are left
        // unset.
        PreparePostJobJson json = (PreparePostJobJson) getIntent().getSerializableExtra("PreparePostJson");
        if (json != null && json.getData() != null) {
            interact.setPaymentBean(json.getData().getPayment());
            interact.setLastPayPlace(json.getData().getLastPayPlace());
        }

        // One listener serves the seven picker labels and the Next button; onClick dispatches on
        // view id.
        for (View v : new View[]{workTypeTv, degreeTv, workExpTv, salaryTv, categoryTv, workAreaTv, postAreaTv,
                findViewById(R.id.postjobfirst_next_btn)}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.postjobfirst_worktype_tv) {
            // The simple pickers receive the label they update.
            interact.performWorkTypeClick(workTypeTv);
        } else if (id == R.id.postjobfirst_degree_tv) {
            interact.performDegreeRequireClick(degreeTv);
        } else if (id == R.id.postjobfirst_workexp_tv) {
            interact.performWorkExperienceClick(workExpTv);
        } else if (id == R.id.postjobfirst_salary_tv) {
            interact.performSalaryRangeClick(salaryTv);
        } else if (id == R.id.postjobfirst_category_tv) {
            interact.performJobCategaryClick(categoryTv);
        } else if (id == R.id.postjobfirst_workarea_tv) {
            // Work area and post area receive the activity rather than a label; their results are
            // applied in onActivityResult under codes 2 and 3.
            interact.performWorkAreaClick(this);
        } else if (id == R.id.postjobfirst_postarea_tv) {
            interact.performPostAreaClick(this);
        } else if (id == R.id.postjobfirst_next_btn) {
            // The job name is copied only here, trimmed, so getJobName returns the value from the
            // last Next tap.
            interact.setJobName(jobNameEt.getText().toString().trim());
            interact.performNextClick(presenter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled result or missing data leaves the current selection untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Code 1 fills category, 2 fills work area and 3 fills post area; any other code is
        // ignored.
        switch (requestCode) {
            case 1:
                interact.performCategaryResult(data, categoryTv);
                break;
            case 2:
                interact.performAreaResult(data, workAreaTv);
                break;
            case 3:
                interact.performPayResult(data, postAreaTv);
                break;
        }
    }

    @Override
    public String getJobName() {
        return interact.getJobName();
    }

    @Override
    public String getWorkNatureId() {
        return interact.getWorkTypeId();
    }

    @Override
    public String getDegId() {
        return interact.getDegreeId();
    }

    @Override
    public String getMinSalary() {
        return interact.getMinSalary();
    }

    @Override
    public String getMaxSalary() {
        return interact.getMaxSalary();
    }

    @Override
    public String getExpId() {
        return interact.getWorkExpId();
    }

    @Override
    public String getJobCategoryId() {
        return interact.getJobTypeIds();
    }

    @Override
    public String getWorkAreaId() {
        // Returns an empty string instead of null when no work place has been chosen.
        return interact.getWorkPlaceBeans() == null ? "" : interact.getWorkPlaceBeans().getDistId();
    }

    @Override
    public String getWorkAreaDetail() {
        return interact.getWorkPlaceDetail();
    }

    /**
     * 本次选择的发布城市 id，逗号分隔；未选时为空，沿用上次的发布地点
     */
    @Override
    public String getPayPlaceIds() {
        // Joins the chosen city ids with commas; for example, ids 10 and 20 give "10,20", and a
        // null list gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (interact.getPayPlace() != null) {
            for (PreparePostJobJson.DataBean.JobInfoBean.PayPlaceBean payPlaceBean : interact.getPayPlace()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(payPlaceBean.getCityId());
            }
        }
        return sb.toString();
    }

    @Override
    public void startProgress() {
        DialogUtil.showProgress(this);
    }

    @Override
    public void endProgress() {
        DialogUtil.closeProgress();
    }

    @Override
    public void failed(String error) {
        // A null or empty error produces no toast.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showShortToast(error);
        }
    }

    @Override
    public void startPostJobSecondActivity(PostJobFirstJson postJobFirstJson) {
        startActivity(new Intent(this, PostJobSecondActivity.class));
    }

    @Override
    public void showSensorWord() {
        ToastUtil.showShortToast(getString(R.string.b_postjob_sensorword));
    }

    @Override
    protected int getTitleResId() {
        return R.string.b_postjob_title;
    }

    @Override
    protected int getEditResId() {
        return 0;
    }

    @Override
    protected int getContentResId() {
        // This layout must contain every R.id looked up in onCreate; a missing one yields null and
        // fails when its listener is set.
        return R.layout.activity_b_postjobfirst;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RNULL;
    }
}

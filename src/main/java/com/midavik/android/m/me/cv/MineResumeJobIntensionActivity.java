/*
 * Edits a resume's job expectation. onCreate prefills the fields from the cached resume detail,
 * including a copy of the chosen job ids, and shows one of two salary rows depending on whether
 * salary text exists. Each field opens a picker. Jobs and industry use child activities whose
 * results arrive in onActivityResult; the other fields use wheel or list dialogs whose listeners
 * receive this activity. postJobIntensionMessage reads every field back from its TextView,
 * requires jobs and location, joins the ids with commas and sends a single update request.
 */
package com.midavik.android.m.me.cv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.ChooseJWorkBean;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.ResumeDetailBean;
import com.midavik.android.m.bean.cv.itembean.JobIntensionBean;
import com.midavik.android.m.json.JobIntentsionJson;
import com.midavik.android.m.me.ChooseIndustryActivity;
import com.midavik.android.m.me.ChooseWorkActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 编辑求职意向：期望职位、地点、月薪（可面议）、行业、公司性质、工作性质、到岗时间
 * intent: cvid 简历id
 */
public class MineResumeJobIntensionActivity extends Activity implements View.OnClickListener {
    /**
     * Request codes that tell the two child-activity results apart in onActivityResult.
     */
    private static final int REQUEST_JOBS = 1;
    private static final int REQUEST_INDUSTRY = 2;

    String cvId;
    /**
     * The string fields are filled only inside postJobIntensionMessage, just before sending; while
     * the user edits, the TextViews hold the state. isNegotiation is never read from a view in
     * this class.
     */
    String expJobNature;
    String expLocation;
    String expJobs;
    String expIndustry;
    String expCompamyNature;
    String expSalary;
    boolean isNegotiation;
    String workState;
    /**
     * Ids that match the names shown in job_intension_jobs_TV. The list starts empty, so joining
     * it gives an empty string.
     */
    List<Integer> jobIdList = new ArrayList<>();
    JobIntentsionJson jobIntentsionJson;
    /**
     * Fixed option texts passed to the selection dialogs.
     */
    List<String> natureLists = Arrays.asList("全职", "兼职", "实习");
    List<String> workingStateLists = Arrays.asList("随时到岗", "一周内", "一个月内", "三个月内", "暂不考虑");

    TextView job_intension_jobs_TV;
    TextView job_intension_location_TV;
    TextView job_intension_salary_TV;
    View job_intension_face_discuss_salary_ll;
    View job_intension_salary_none_LL;
    TextView job_intension_industry_TV;
    TextView job_intension_company_TV;
    TextView job_intension_nature_TV;
    TextView job_intension_working_nature_TV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_resume_job_intension);
        cvId = getIntent().getStringExtra("cvid");
        job_intension_jobs_TV = (TextView) findViewById(R.id.job_intension_jobs_TV);
        job_intension_location_TV = (TextView) findViewById(R.id.job_intension_location_TV);
        job_intension_salary_TV = (TextView) findViewById(R.id.job_intension_salary_TV);
        job_intension_face_discuss_salary_ll = findViewById(R.id.job_intension_face_discuss_salary_ll);
        job_intension_salary_none_LL = findViewById(R.id.job_intension_salary_none_LL);
        job_intension_industry_TV = (TextView) findViewById(R.id.job_intension_industry_TV);
        job_intension_company_TV = (TextView) findViewById(R.id.job_intension_company_TV);
        job_intension_nature_TV = (TextView) findViewById(R.id.job_intension_nature_TV);
        job_intension_working_nature_TV = (TextView) findViewById(R.id.job_intension_working_nature_TV);
        for (View v : new View[]{job_intension_jobs_TV, job_intension_location_TV, job_intension_salary_TV, job_intension_industry_TV,
                job_intension_company_TV, job_intension_nature_TV, job_intension_working_nature_TV}) {
            v.setOnClickListener(this);
        }
        CheckBox negotiation = (CheckBox) findViewById(R.id.job_intension_negotiation_cb);
        negotiation.setOnCheckedChangeListener(new NegotiationCheckedListener(this));
        findViewById(R.id.job_intension_back).setOnClickListener(new BackTipClickListener(this));
        findViewById(R.id.job_intension_ok).setOnClickListener(new JobIntensionOkClickListener(this));

        ResumeDetailBean detail = ResumeBeansManager.resumeDetailBeansMap.get(cvId);
        // All three levels are checked because a resume may have no expectation yet; in that case
        // the form starts empty.
        if (detail != null && detail.data != null && detail.data.expectation != null) {
            JobIntensionBean.ShowBean show = detail.data.expectation.showBean;
            job_intension_jobs_TV.setText(show.expJobs);
            job_intension_location_TV.setText(show.expLocation);
            job_intension_salary_TV.setText(show.expSalary);
            job_intension_industry_TV.setText(show.expIndustry);
            job_intension_company_TV.setText(show.expCompanyNature);
            job_intension_nature_TV.setText(show.expJobNature);
            job_intension_working_nature_TV.setText(show.workState);
            // The checked-change listener is attached before this call, so restoring a checked
            // state also reaches NegotiationCheckedListener.
            negotiation.setChecked(show.isNegotiation);
            if (show.jobIdList != null) {
                // Copied, so that replacing or editing jobIdList here leaves the cached list
                // untouched.
                jobIdList = new ArrayList<>(show.jobIdList);
            }
        }
        // Cached salary text shows the negotiation row and hides the no-salary row; an empty
        // salary does the reverse. These visibilities are set only here.
        boolean hasSalary = !TextUtils.isEmpty(job_intension_salary_TV.getText());
        job_intension_face_discuss_salary_ll.setVisibility(hasSalary ? View.VISIBLE : View.GONE);
        job_intension_salary_none_LL.setVisibility(hasSalary ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == job_intension_jobs_TV) {
            Intent intent = new Intent(this, ChooseWorkActivity.class);
            intent.putExtra("workStrings", job_intension_jobs_TV.getText().toString());
            // A copy of the ids goes to the chooser, and the chooser is capped at three jobs.
            intent.putExtra("workIdStrings", new ArrayList<>(jobIdList));
            intent.putExtra("workMaxSize", 3);
            intent.putExtra("workTitle", "期望职位");
            startActivityForResult(intent, REQUEST_JOBS);
        } else if (v == job_intension_location_TV) {
            DialogUtil.showCityWheel(this, "期望地点", "", "", new LocationWheelOkListener(this));
        } else if (v == job_intension_salary_TV) {
            DialogUtil.salaryNewWheel(this, job_intension_salary_TV.getText().toString(), new SalaryWheelOkListener(this));
        } else if (v == job_intension_industry_TV) {
            startActivityForResult(new Intent(this, ChooseIndustryActivity.class)
                    .putExtra("industryNames", job_intension_industry_TV.getText().toString()), REQUEST_INDUSTRY);
        } else if (v == job_intension_company_TV) {
            DialogUtil.companyTypeWheel(this, job_intension_company_TV.getText().toString(), new CompanyWheelOkListener(this));
        } else if (v == job_intension_nature_TV) {
            DialogUtil.showSelectDialogWithCancle(this, natureLists, new NatureItemClickListener(this), "resedit", "cancel");
        } else if (v == job_intension_working_nature_TV) {
            DialogUtil.showSelectDialogWithCancle(this, workingStateLists, new WorkingStateItemClickListener(this), "resedit", "cancel");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result intent leaves the fields as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_JOBS) {
            List<ChooseJWorkBean> works = (List<ChooseJWorkBean>) data.getSerializableExtra("workList");
            // The id list is replaced from the same result as the names, so the two stay matched.
            jobIdList = (ArrayList<Integer>) data.getSerializableExtra("workIdList");
            StringBuilder names = new StringBuilder();
            for (ChooseJWorkBean work : works) {
                // Names are joined with commas; for example, names A and B give "A,B".
                names.append(names.length() > 0 ? "," : "").append(work.jName);
            }
            job_intension_jobs_TV.setText(names);
        } else if (requestCode == REQUEST_INDUSTRY) {
            job_intension_industry_TV.setText(data.getStringExtra("industryNames"));
        }
    }

    /** 保存求职意向 */
    void postJobIntensionMessage() {
        expJobs = job_intension_jobs_TV.getText().toString();
        expLocation = job_intension_location_TV.getText().toString();
        expSalary = job_intension_salary_TV.getText().toString();
        expIndustry = job_intension_industry_TV.getText().toString();
        expCompamyNature = job_intension_company_TV.getText().toString();
        expJobNature = job_intension_nature_TV.getText().toString();
        workState = job_intension_working_nature_TV.getText().toString();
        // Only jobs and location are required; all other fields may be sent empty.
        if (TextUtils.isEmpty(expJobs) || TextUtils.isEmpty(expLocation)) {
            ToastUtil.showShortToast(this, "请填写期望职位和期望地点");
            return;
        }
        StringBuilder jobIds = new StringBuilder();
        // For example, ids [12, 7] give "12,7", and an empty list gives "".
        for (Integer id : jobIdList) {
            jobIds.append(jobIds.length() > 0 ? "," : "").append(id);
        }
        DialogUtil.showProgress(this);
        ApiUtils.getMyApiService().updateJobIntension(cvId, expJobNature, expLocation, jobIds.toString(), expIndustry,
                expCompamyNature, expSalary, isNegotiation ? "1" : "0", workState).enqueue(new JobIntensionCallBack(this));
    }

    void showBackTip() {
        DialogUtil.showTwoButtonDialog(this, "内容尚未保存，确定离开吗？", "离开", "继续编辑",
                new CloseClickListener(this), new EmptyClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // The back key always asks for confirmation before leaving.
        showBackTip();
    }
}

/*
 * Second step of creating a resume: collects degree, major and graduation date, plus a job title
 * and start and end dates when the user has experience. It then submits them with the resume,
 * company and job ids from the intent. Wheel dialogs hand picked values to listener objects that
 * hold this activity, and postForJobMessage reads the filled TextViews back. EventBus registration
 * in onCreate and removal in onDestroy let a create-finish event close the screen.
 */
package com.midavik.android.m.me.cv;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 创建简历第二步（早期流程）：最高学历、专业、毕业时间；有实习/工作经历时填职位和起止时间
 * intent: cvid、comid、jobid
 */
public class CreateResumeForJobInfoActivity extends Activity implements View.OnClickListener {
    String cvid;
    String comid;
    String jobid;
    /**
     * Both start empty and are sent as they stand on submit.
     */
    String eduid = "";
    String expid = "";
    /**
     * Sent as text through String.valueOf; 0 if never assigned.
     */
    int degree;
    String degreeName = "";
    String major = "";
    String job_name = "";
    /** "1" 有经历（要填职位），"0" 没有 */
    String noPractice = "1";
    TextView educational_history_TV;
    TextView create_resume_for_prof_TV;
    LinearLayout create_resume_for_prof_LL;
    LinearLayout create_resume_for_place_LL;
    EditText major_et;
    TextView graduate_day_TV;
    EditText job_et;
    LinearLayout toHidden_ll;
    TextView work_first_TV;
    TextView work_last_TV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_resume_for_job_info);
        cvid = getIntent().getStringExtra("cvid");
        comid = getIntent().getStringExtra("comid");
        jobid = getIntent().getStringExtra("jobid");
        educational_history_TV = (TextView) findViewById(R.id.create_resume_for_degree_TV);
        create_resume_for_prof_TV = (TextView) findViewById(R.id.create_resume_for_prof_TV);
        create_resume_for_prof_LL = (LinearLayout) findViewById(R.id.create_resume_for_prof_LL);
        create_resume_for_place_LL = (LinearLayout) findViewById(R.id.create_resume_for_place_LL);
        major_et = (EditText) findViewById(R.id.create_resume_for_major_et);
        graduate_day_TV = (TextView) findViewById(R.id.create_resume_for_graduate_TV);
        job_et = (EditText) findViewById(R.id.create_resume_for_job_et);
        toHidden_ll = (LinearLayout) findViewById(R.id.create_resume_for_practice_ll);
        work_first_TV = (TextView) findViewById(R.id.create_resume_for_work_first_TV);
        work_last_TV = (TextView) findViewById(R.id.create_resume_for_work_last_TV);
        // The four picker fields share onClick and are matched by view identity.
        for (View v : new View[]{educational_history_TV, graduate_day_TV, work_first_TV, work_last_TV}) {
            v.setOnClickListener(this);
        }
        ((CheckBox) findViewById(R.id.create_resume_for_no_practice_cb)).setOnCheckedChangeListener(new CreateResumeNoPracticeCheckListener(this));
        findViewById(R.id.create_resume_for_complete).setOnClickListener(new CreateResumeCompleteClickListener(this));
        findViewById(R.id.create_resume_for_back).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (v == educational_history_TV) {
            // The degree wheel receives the current degree text; the three date wheels below get
            // empty strings instead.
            DialogUtil.degreeWheel(this, educational_history_TV.getText().toString(), new CreateResumeDegreeWheelListener(this));
        } else if (v == graduate_day_TV) {
            DialogUtil.endSchoolTimeWheel(this, "", "", new CreateResumeGraduateDateListener(this));
        } else if (v == work_first_TV) {
            DialogUtil.startJobTimeWheel(this, "", "", new CreateResumeWorkFirstDateListener(this));
        } else if (v == work_last_TV) {
            DialogUtil.endJobTimeWheel(this, "", "", new CreateResumeWorkLastDateListener(this));
        } else if (v.getId() == R.id.create_resume_for_back) {
            finish();
        }
    }

    /** 提交第二步 */
    void postForJobMessage() {
        // Major is stored before validation, so the field updates even when submit stops; major
        // itself is never required and may be empty.
        major = major_et.getText().toString().trim();
        String graduate = graduate_day_TV.getText().toString();
        // Degree and graduation date are always required; either one empty stops submit with a
        // toast.
        if (TextUtils.isEmpty(educational_history_TV.getText()) || TextUtils.isEmpty(graduate)) {
            ToastUtil.showShortToast(this, "请填写学历和毕业时间");
            return;
        }
        // Job fields are checked only when noPractice is exactly "1"; with "0", an empty title and
        // empty dates pass and are sent as empty strings.
        if ("1".equals(noPractice) && (TextUtils.isEmpty(job_et.getText().toString().trim())
                || TextUtils.isEmpty(work_first_TV.getText()) || TextUtils.isEmpty(work_last_TV.getText()))) {
            ToastUtil.showShortToast(this, "请填写职位和起止时间");
            return;
        }
        DialogUtil.showProgress(this);
        // Arguments are positional and must follow the service method's order: ids, degree, major,
        // graduation date, noPractice, job title, both dates, then comid and jobid.
        ApiUtils.getMyApiService().createResumeForJobInfo(cvid, eduid, expid, String.valueOf(degree), major, graduate, noPractice,
                job_et.getText().toString().trim(), work_first_TV.getText().toString(), work_last_TV.getText().toString(), comid, jobid)
                .enqueue(new CreateResumeJobInfoCallback(this));
    }

    @Subscribe
    public void createFinishEvent(EventManager.CreateFinishEvent event) {
        // A false flag leaves the screen open.
        if (event.isCreateFinish) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super means no later event is delivered to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

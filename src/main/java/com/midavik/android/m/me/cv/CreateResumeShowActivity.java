/*
 * Third step of creating a resume: sends a self-description and a work-content text against the
 * resume and experience ids from the intent. Neither text is required. The work field is shown
 * only when the noPractice extra is "1"; when hidden, its text is still read and sent. A callback
 * object holding this activity handles the response.
 */
package com.midavik.android.m.me.cv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;

/**
 * 创建简历第三步（早期流程）：自我描述（亮点）和工作内容，可跳过
 * intent: cvid、comid、jobid、expid、jobName、noPractice
 */
public class CreateResumeShowActivity extends Activity {
    String cvid;
    String comid;
    String jobid;
    String wonderfullPoint = "";
    EditText showBeautiful_ed;
    EditText work_experience_ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_resume_show);
        cvid = getIntent().getStringExtra("cvid");
        comid = getIntent().getStringExtra("comid");
        jobid = getIntent().getStringExtra("jobid");
        showBeautiful_ed = (EditText) findViewById(R.id.create_resume_show_beautiful_ed);
        work_experience_ed = (EditText) findViewById(R.id.create_resume_show_work_ed);
        showBeautiful_ed.setOnFocusChangeListener(new ShowBeautifulFocusListener(this));
        work_experience_ed.setOnFocusChangeListener(new WorkExperienceFocusListener(this));
        // Any other value, including a missing extra, hides the field with GONE.
        work_experience_ed.setVisibility("1".equals(getIntent().getStringExtra("noPractice")) ? View.VISIBLE : View.GONE);
        findViewById(R.id.create_resume_show_ok).setOnClickListener(new CreateResumeShowClickListener(this));
    }

    /** 提交（两项都可为空） */
    void postShowMessage() {
        // Stored in the field before sending; no validation, so empty text is submitted as "".
        wonderfullPoint = showBeautiful_ed.getText().toString().trim();
        DialogUtil.showProgress(this);
        // expid is read from the intent at submit time rather than kept as a field, and comid and
        // jobid are not part of this request.
        ApiUtils.getMyApiService().createResumeShow(cvid, getIntent().getStringExtra("expid"), wonderfullPoint,
                work_experience_ed.getText().toString().trim()).enqueue(new CreateResumeShowCallBack(this));
    }
}

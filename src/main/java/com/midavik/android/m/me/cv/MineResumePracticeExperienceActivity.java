/*
 * Edits or adds one internship entry of resume cvid. onCreate looks up the entry at position in
 * the cached practiceShowBeanList: if the position is valid it fills the fields and keeps the
 * entry's practiceId; otherwise the screen is in add mode and the delete button is hidden. Saving
 * builds a fresh bean from the fields, checks the required fields, and hands the bean to
 * PracticeExpenericeBean.updatePracticeExperienceNet together with a callback that holds the same
 * bean. Deleting sends cvid and practiceid. The system back key is rerouted to a confirm dialog.
 */
package com.midavik.android.m.me.cv;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.ResumeDetailBean;
import com.midavik.android.m.bean.cv.itembean.PracticeExpenericeBean;

/**
 * 编辑/新增一段实习经历
 * intent: cvid 简历id, position 在实习经历中的位置（-1 新增）
 */
public class MineResumePracticeExperienceActivity extends Activity implements View.OnClickListener {
    String cvid;
    /**
     * Stays null in add mode and is passed unchanged to both the save and the delete request.
     */
    String practiceid;
    TextView mine_resume_experience_work_first_TV;
    TextView mine_resume_experience_work_last_TV;
    private EditText companyEt;
    private EditText jobEt;
    private EditText descEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_resume_practice_experience);
        cvid = getIntent().getStringExtra("cvid");
        // A missing extra defaults to -1, which means add mode.
        int position = getIntent().getIntExtra("position", -1);
        companyEt = (EditText) findViewById(R.id.mine_resume_practice_company_ET);
        jobEt = (EditText) findViewById(R.id.mine_resume_practice_job_ET);
        descEt = (EditText) findViewById(R.id.mine_resume_practice_desc_ET);
        mine_resume_experience_work_first_TV = (TextView) findViewById(R.id.mine_resume_experience_work_first_TV);
        mine_resume_experience_work_last_TV = (TextView) findViewById(R.id.mine_resume_experience_work_last_TV);
        mine_resume_experience_work_first_TV.setOnClickListener(this);
        mine_resume_experience_work_last_TV.setOnClickListener(this);
        findViewById(R.id.mine_resume_practice_back).setOnClickListener(new MineResumePracticeExperienceBackClickListener(this));
        findViewById(R.id.mine_resume_practice_ok).setOnClickListener(new MineResumePracticeExperiencePracticeOkClickListener(this));
        View delete = findViewById(R.id.mine_resume_practice_delete);
        delete.setOnClickListener(new MineResumePracticeExperienceDeleteClickListener(this));
        ResumeDetailBean detail = ResumeBeansManager.resumeDetailBeansMap.get(cvid);
        // Every condition must hold to enter edit mode. A position at or past the end of the list,
        // for example 3 in a two-item list, falls through to add mode.
        if (position >= 0 && detail != null && position < detail.data.practiceShowBeanList.size()) {
            PracticeExpenericeBean.ShowBean old = detail.data.practiceShowBeanList.get(position);
            practiceid = old.practiceId;
            companyEt.setText(old.practiceComName);
            jobEt.setText(old.practiceJob);
            descEt.setText(old.practiceDesc);
            mine_resume_experience_work_first_TV.setText(old.practiceStartTime);
            // The times are copied as display strings; saving reads them back from these
            // TextViews.
            mine_resume_experience_work_last_TV.setText(old.practiceEndTime);
        } else {
            // With delete hidden, deletePraticeNet can only run in edit mode, where practiceid has
            // been set.
            delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mine_resume_experience_work_first_TV) {
            // Both wheels start with empty initial values; their listeners get this activity so
            // they can act on its views.
            DialogUtil.startJobTimeWheel(this, "", "", new MineResumePracticeExperienceFirstDateWheelListener(this));
        } else if (v.getId() == R.id.mine_resume_experience_work_last_TV) {
            DialogUtil.endJobTimeWheel(this, "", "", new MineResumePracticeExperienceLastDateWheelListener(this));
        }
    }

    /** 保存 */
    void postWorkExperienceMessage() {
        // A new bean is built rather than the cached one being edited, so the cache is not changed
        // by this method.
        PracticeExpenericeBean.ShowBean bean = new PracticeExpenericeBean.ShowBean();
        bean.practiceId = practiceid;
        bean.practiceComName = companyEt.getText().toString().trim();
        bean.practiceJob = jobEt.getText().toString().trim();
        bean.practiceDesc = descEt.getText().toString().trim();
        bean.practiceStartTime = mine_resume_experience_work_first_TV.getText().toString();
        bean.practiceEndTime = mine_resume_experience_work_last_TV.getText().toString();
        // The description is optional; the other four fields are required. With company and job
        // filled but no end date, a toast is shown and no request or progress dialog starts.
        if (TextUtils.isEmpty(bean.practiceComName) || TextUtils.isEmpty(bean.practiceJob)
                || TextUtils.isEmpty(bean.practiceStartTime) || TextUtils.isEmpty(bean.practiceEndTime)) {
            ToastUtil.showShortToast(this, "请填写完整的实习经历");
            return;
        }
        DialogUtil.showProgress(this);
        // The bean goes to both the callback and the request, so the callback sees exactly what
        // was submitted.
        PracticeExpenericeBean.updatePracticeExperienceNet(new MineResumePracticeExperienceSaveCallback(this, bean), cvid, practiceid, bean);
    }

    void deletePraticeNet() {
        DialogUtil.showProgress(this);
        ApiUtils.getMyApiService().deleteMineResumePractice(cvid, practiceid).enqueue(new MineResumePracticeExperienceDeleteCallback(this));
    }

    void showBackTip() {
        DialogUtil.showTwoButtonDialog(this, "内容尚未保存，确定离开吗？", "离开", "继续编辑",
                new MineResumePracticeExperienceFinishClickListener(this), new MineResumePracticeExperiencePlaceholderClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish: the screen closes only through the dialog's leave listener.
        showBackTip();
    }
}

/*
 * Lets the user edit or add one work-experience entry of a resume that is cached in
 * ResumeBeansManager.resumeDetailBeansMap under the cvid extra. onCreate binds the form. When the
 * position extra points at an existing entry, it fills every field from that entry and keeps it as
 * oldBean along with its workId; otherwise it hides the delete button and leaves workid null.
 * postWorkExperienceMessage builds a fresh ShowBean from the form, checks the required fields,
 * shows a progress dialog and sends the bean. deleteWorkExperienceNet sends a delete for cvid and
 * workid. The back key always opens a leave-or-keep-editing dialog instead of finishing.
 */
package com.midavik.android.m.me.cv;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.ResumeDetailBean;
import com.midavik.android.m.bean.cv.itembean.WorkExpenericeBean;

/**
 * 编辑/新增一段工作经历
 * intent: cvid 简历id, position 在工作经历中的位置（-1 新增）
 */
public class MineResumeWorkExperienceActivity extends Activity implements View.OnClickListener {
    String cvid;
    String workid;
    ScrollView work_experience_scrollview;
    TextView mine_resume_company_TV;
    TextView mine_resume_work_first_TV;
    TextView mine_resume_work_last_TV;
    private EditText companyEt;
    private EditText jobEt;
    private EditText descEt;
    /**
     * Entry being edited, taken from the cached list; it stays null in add mode and is only read,
     * never modified, when saving.
     */
    private WorkExpenericeBean.ShowBean oldBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_resume_work_experience);
        cvid = getIntent().getStringExtra("cvid");
        // A default of -1 means a missing extra puts the screen in add mode.
        int position = getIntent().getIntExtra("position", -1);
        work_experience_scrollview = (ScrollView) findViewById(R.id.work_experience_scrollview);
        companyEt = (EditText) findViewById(R.id.mine_resume_work_company_ET);
        jobEt = (EditText) findViewById(R.id.mine_resume_work_job_ET);
        descEt = (EditText) findViewById(R.id.mine_resume_work_desc_ET);
        mine_resume_company_TV = (TextView) findViewById(R.id.mine_resume_company_TV);
        mine_resume_work_first_TV = (TextView) findViewById(R.id.mine_resume_work_first_TV);
        mine_resume_work_last_TV = (TextView) findViewById(R.id.mine_resume_work_last_TV);
        mine_resume_company_TV.setOnClickListener(this);
        mine_resume_work_first_TV.setOnClickListener(this);
        mine_resume_work_last_TV.setOnClickListener(this);
        descEt.setOnTouchListener(new ScrollTouchListener(this));
        findViewById(R.id.mine_resume_work_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.mine_resume_work_ok).setOnClickListener(new OkClickListener(this));
        View delete = findViewById(R.id.mine_resume_work_delete);
        delete.setOnClickListener(new DeleteWorkClickListener(this));

        // The resume must already be in the shared in-memory map. If it is absent (null), the
        // screen falls back to add mode even for a valid position. With 2 cached entries, position
        // 2 also fails the bounds check and gives add mode.
        ResumeDetailBean detail = ResumeBeansManager.resumeDetailBeansMap.get(cvid);
        if (position >= 0 && detail != null && position < detail.data.workShowBeanList.size()) {
            oldBean = detail.data.workShowBeanList.get(position);
            workid = oldBean.workId;
            companyEt.setText(oldBean.workComName);
            jobEt.setText(oldBean.workJob);
            descEt.setText(oldBean.workDesc);
            mine_resume_company_TV.setText(oldBean.workComType);
            mine_resume_work_first_TV.setText(oldBean.workStartTime);
            mine_resume_work_last_TV.setText(oldBean.workEndTime);
        } else {
            // In add mode there is no saved entry to delete, and workid stays null.
            delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mine_resume_company_TV) {
            // The company-type wheel is given the current text so it can start from that
            // selection; the two date wheels below are given empty strings instead.
            DialogUtil.companyTypeWheel(this, mine_resume_company_TV.getText().toString(), new CompanyWheelListener(this));
        } else if (id == R.id.mine_resume_work_first_TV) {
            DialogUtil.startJobTimeWheel(this, "", "", new FirstDateWheelListener(this));
        } else if (id == R.id.mine_resume_work_last_TV) {
            DialogUtil.endJobTimeWheel(this, "", "", new LastDateWheelListener(this));
        }
    }

    /** 保存：必填项齐全才提交 */
    void postWorkExperienceMessage() {
        // A new bean is built, so the entry in the cached list keeps its old values here.
        WorkExpenericeBean.ShowBean bean = new WorkExpenericeBean.ShowBean();
        bean.workId = workid;
        bean.workComName = companyEt.getText().toString().trim();
        bean.workJob = jobEt.getText().toString().trim();
        bean.workDesc = descEt.getText().toString().trim();
        bean.workComType = mine_resume_company_TV.getText().toString();
        bean.workStartTime = mine_resume_work_first_TV.getText().toString();
        bean.workEndTime = mine_resume_work_last_TV.getText().toString();
        // Job type, its id and the industry list are not editable on this screen. They are copied
        // from the old entry so an edit does not send them empty; a new entry keeps the ShowBean
        // defaults.
        if (oldBean != null) {
            bean.jobTypeId = oldBean.jobTypeId;
            bean.workJobType = oldBean.workJobType;
            bean.industryTypeList = oldBean.industryTypeList;
        }
        // Company name, job and both dates are required; description and company type may be
        // empty. Name and job are trimmed first, so an input of only spaces counts as empty.
        if (TextUtils.isEmpty(bean.workComName) || TextUtils.isEmpty(bean.workJob)
                || TextUtils.isEmpty(bean.workStartTime) || TextUtils.isEmpty(bean.workEndTime)) {
            ToastUtil.showShortToast(this, "请填写完整的工作经历");
            return;
        }
        DialogUtil.showProgress(this);
        // For a new entry workid is null, both in the bean and in the request argument.
        WorkExpenericeBean.updateWorkExperienceNet(new SaveWorkCallBack(this, bean), cvid, workid, bean);
    }

    void deleteWorkExperienceNet() {
        DialogUtil.showProgress(this);
        // Both ids come from the intent and the loaded entry; the progress dialog is shown before
        // the request is queued.
        ApiUtils.getMyApiService().deleteMineResumeExperience(cvid, workid).enqueue(new DeleteWorkCallBack(this));
    }

    /** 返回时提示：不保存离开或继续编辑 */
    void showBackTip() {
        DialogUtil.showTwoButtonDialog(this, "内容尚未保存，确定离开吗？", "离开", "继续编辑",
                new CloseClickListener(this), new EmptyClickListener2(this));
    }

    @Override
    public void onBackPressed() {
        // The default finish is replaced, so an unsaved form is never closed without the
        // confirmation dialog.
        showBackTip();
    }
}

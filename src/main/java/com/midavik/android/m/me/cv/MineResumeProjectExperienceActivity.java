/*
 * Edits or adds one project entry of resume cvid, in the same way as the internship editor, but it
 * keeps the cached entry as oldBean so that edits can be compared. getAllFieldsContent copies the
 * fields into newBean; checkAll, checkInfoChange and updateProjectNet all read newBean, so it must
 * run first, because newBean is null until then. The listener classes set in onCreate handle back,
 * save and delete, and the two time pickers are handled by onClick.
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
import com.midavik.android.m.bean.cv.itembean.ProjectExpenericeBean;

/**
 * 编辑/新增一段项目经历
 * intent: cvid 简历id, position 在项目经历中的位置（-1 新增）
 */
public class MineResumeProjectExperienceActivity extends Activity implements View.OnClickListener {
    String cvid;
    String projectid;
    TextView tvStartTime;
    TextView tvEndTime;
    private EditText nameEt;
    private EditText dutyEt;
    private EditText descEt;
    /**
     * The cached entry itself, kept only to compare against; it is null in add mode.
     */
    private ProjectExpenericeBean.ShowBean oldBean;
    /**
     * Rebuilt from the current fields on every getAllFieldsContent call.
     */
    private ProjectExpenericeBean.ShowBean newBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_resume_project_experience);
        cvid = getIntent().getStringExtra("cvid");
        int position = getIntent().getIntExtra("position", -1);
        nameEt = (EditText) findViewById(R.id.mine_resume_project_name_ET);
        dutyEt = (EditText) findViewById(R.id.mine_resume_project_duty_ET);
        descEt = (EditText) findViewById(R.id.mine_resume_project_desc_ET);
        tvStartTime = (TextView) findViewById(R.id.mine_resume_project_start_TV);
        tvEndTime = (TextView) findViewById(R.id.mine_resume_project_end_TV);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        findViewById(R.id.mine_resume_project_back).setOnClickListener(new ProjectBackTipClickListener(this));
        findViewById(R.id.mine_resume_project_ok).setOnClickListener(new SaveProjectClickListener(this));
        View delete = findViewById(R.id.mine_resume_project_delete);
        delete.setOnClickListener(new DeleteProjectClickListener(this));
        ResumeDetailBean detail = ResumeBeansManager.resumeDetailBeansMap.get(cvid);
        // A position outside the list falls through to add mode, just as a negative one does.
        if (position >= 0 && detail != null && position < detail.data.projectShowBeanList.size()) {
            oldBean = detail.data.projectShowBeanList.get(position);
            projectid = oldBean.projectId;
            nameEt.setText(oldBean.projectName);
            dutyEt.setText(oldBean.projectYourDuty);
            descEt.setText(oldBean.projectDescription);
            tvStartTime.setText(oldBean.projectStartTime);
            tvEndTime.setText(oldBean.projectEndTime);
        } else {
            // Delete is hidden when there is no existing entry, so projectid is set whenever
            // delete can run.
            delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the stored TextViews instead of by id.
        if (v == tvStartTime) {
            // The target TextView is passed in, so the picker listener can write the chosen time
            // into it.
            DialogUtil.startTimeWheel(this, "", "", new StartTimePickListener(this, tvStartTime));
        } else if (v == tvEndTime) {
            DialogUtil.endTimeWheel(this, "", "", new EndTimePickListener(this, tvEndTime));
        }
    }

    void getAllFieldsContent() {
        newBean = new ProjectExpenericeBean.ShowBean();
        newBean.projectId = projectid;
        newBean.projectName = nameEt.getText().toString().trim();
        newBean.projectYourDuty = dutyEt.getText().toString().trim();
        newBean.projectDescription = descEt.getText().toString().trim();
        newBean.projectStartTime = tvStartTime.getText().toString();
        newBean.projectEndTime = tvEndTime.getText().toString();
    }

    boolean checkAll() {
        // Name, start and end are required; duty and description may be empty. A failed check
        // shows a toast and returns false without sending anything.
        if (TextUtils.isEmpty(newBean.projectName) || TextUtils.isEmpty(newBean.projectStartTime) || TextUtils.isEmpty(newBean.projectEndTime)) {
            ToastUtil.showShortToast(this, "请填写完整的项目经历");
            return false;
        }
        return true;
    }

    /** 内容没有变化 */
    boolean checkInfoChange() {
        return oldBean != null && TextUtils.equals(oldBean.projectName, newBean.projectName)
                && TextUtils.equals(oldBean.projectYourDuty, newBean.projectYourDuty)
                && TextUtils.equals(oldBean.projectDescription, newBean.projectDescription)
                && TextUtils.equals(oldBean.projectStartTime, newBean.projectStartTime)
                && TextUtils.equals(oldBean.projectEndTime, newBean.projectEndTime);
    }

    void updateProjectNet() {
        DialogUtil.showProgress(this);
        // The same newBean goes to the callback and the request; projectid is null when adding.
        ProjectExpenericeBean.updateProjectExperienceNet(new SaveProjectCallback(this, newBean), cvid, projectid, newBean);
    }

    void deleteProjectNet() {
        DialogUtil.showProgress(this);
        // Uses projectid, which is only set in edit mode.
        ApiUtils.getMyApiService().deleteMineResumeProject(cvid, projectid).enqueue(new DeleteProjectCallback(this));
    }

    void showBackTip() {
        DialogUtil.showTwoButtonDialog(this, "内容尚未保存，确定离开吗？", "离开", "继续编辑",
                new ProjectNoSaveBackClickListener(this), new ProjectGoOnEditClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly; the dialog's listeners decide.
        showBackTip();
    }
}

/*
 * Shows one resume as a stack of sections built at runtime, and sends each entry to its own editor
 * screen. onCreate reads the intent extras and loads the resume either by id (requestNetWork) or
 * by uid and toid; the replies go to the numbered callback objects. processNormal, the base
 * activity's normal-state hook, calls showResume, which reads the detail and display beans that
 * ResumeBeansManager's static maps hold under cvid, so those entries must be there before it runs.
 * Each row's click goes through startSomeActivity with the section type and the row index, which
 * opens the editor with cvid and position extras. EventBus messages rebuild the list after an
 * edit.
 */
package com.midavik.android.m.me.cv;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.base.ActionBarAdapter;
import com.midavik.android.m.base.NewActionBarActivity;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.ResumeDetailBean;
import com.midavik.android.m.bean.cv.itembean.CerbricateBean;
import com.midavik.android.m.bean.cv.itembean.EducationExpenericeBean;
import com.midavik.android.m.bean.cv.itembean.PracticeExpenericeBean;
import com.midavik.android.m.bean.cv.itembean.ProSkillBean;
import com.midavik.android.m.bean.cv.itembean.ProjectExpenericeBean;
import com.midavik.android.m.bean.cv.itembean.WorkExpenericeBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.List;

/**
 * 简历总览：基本信息、求职意向、工作/实习/教育/项目经历、专业技能、证书，点击进入各自的编辑页；可改名、刷新、删除
 * intent: id 简历id；或 uid + toid（从聊天里查看）
 */
public class MineResumeNormalEditActivity extends NewActionBarActivity implements View.OnClickListener {

    /** 可编辑的板块 */
    public enum ExperienceType {
        /**
         * Each constant selects one editor screen in startSomeActivity; CERT is reached through
         * its default branch.
         */
        BASIC, JOBINTENSION, WORK, PRACTICE, EDUCATION, PROJECT, PROSKILL, CERT
    }

    /**
     * Key into the ResumeBeansManager maps and the id sent with the detail, refresh, delete and
     * rename requests.
     */
    String cvid;
    /**
     * Used, together with toid, only when no "id" extra was given.
     */
    String uid;
    String toid;
    String fileName;
    TextView mine_resume_edit_base_resumename;

    private LinearLayout sections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null; onCreate checks this extra to choose how the resume is loaded.
        cvid = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");
        toid = getIntent().getStringExtra("toid");
        mine_resume_edit_base_resumename = (TextView) findViewById(R.id.mine_resume_edit_base_resumename);
        sections = (LinearLayout) findViewById(R.id.mine_resume_edit_sections);
        mine_resume_edit_base_resumename.setOnClickListener(this);
        findViewById(R.id.mine_resume_edit_photo).setOnClickListener(this);
        setEditOnClickListener(new MineResumeNormalEditActivity$4(this));
        setReloadOnClickListener(new MineResumeNormalEditActivity$5(this));
        // TextUtils.isEmpty treats both null and "" as empty, so a missing or blank "id" extra
        // triggers the lookup by uid and toid.
        if (TextUtils.isEmpty(cvid)) {
            requestResumeByUidAndToid(uid, toid);
        } else {
            requestNetWork(false);
        }
    }

    /**
     * isRefresh chooses a modal progress dialog instead of the base loading state, and the same
     * flag is passed on to the callback.
     */
    void requestNetWork(boolean isRefresh) {
        if (isRefresh) {
            DialogUtil.showProgress(this);
        } else {
            sendLoadMessage(LOAD_STATUS_LOADING);
        }
        // The reply is handled asynchronously by the callback object, not here.
        ApiUtils.getMyApiService().getResumeDetail(cvid).enqueue(new MineResumeNormalEditActivity$1(this, isRefresh));
    }

    void requestResumeByUidAndToid(String uid, String toid) {
        sendLoadMessage(LOAD_STATUS_LOADING);
        ApiUtils.getMyApiService().getResumeByUidAndToid(uid, toid).enqueue(new MineResumeNormalEditActivity$2(this));
    }

    void requestGetRefreshResume() {
        DialogUtil.showProgress(this);
        // Like the delete and rename requests below, this shows a progress dialog and then
        // enqueues a call keyed by cvid.
        ApiUtils.getMyApiService().refreshResume(cvid).enqueue(new MineResumeNormalEditActivity$9(this));
    }

    void requestDeleteResume() {
        DialogUtil.showProgress(this);
        ApiUtils.getMyApiService().deleteResume(cvid).enqueue(new MineResumeNormalEditActivity$3(this));
    }

    void requestUpdateResumeName(String resumeName) {
        DialogUtil.showProgress(this);
        // The new name goes into both the request and the callback, so the callback has the value
        // the server was sent.
        ApiUtils.getMyApiService().updateResumeName(cvid, resumeName).enqueue(new MineResumeNormalEditActivity$10(this, resumeName));
    }

    /**
     * Sets the text of the empty-state view in the layout.
     */
    void setNoDataBgText(String text) {
        ((TextView) findViewById(R.id.mine_resume_edit_nodata)).setText(text);
    }

    @Override
    protected void processNormal() {
        super.processNormal();
        showResume();
    }

    /** 按板块列出简历内容，每条可点进编辑，每个板块末尾可添加 */
    private void showResume() {
        // Both maps are keyed by cvid. If the detail bean or its data is missing, the method
        // returns before removeAllViews, so any rows already shown stay on screen.
        ResumeDetailBean detail = ResumeBeansManager.resumeDetailBeansMap.get(cvid);
        ResumeDetailBean.ResumeShowBean show = ResumeBeansManager.resumeShowBeansMap.get(cvid);
        if (detail == null || detail.data == null) {
            return;
        }
        // The display bean may be absent; the name header is then left as it was, and the basic
        // row below falls back to "".
        if (show != null) {
            mine_resume_edit_base_resumename.setText(show.cvName);
        }
        // showResume runs again for every EventBus message, so the old rows must be cleared first
        // or each section would appear twice.
        sections.removeAllViews();
        // The basic row is visibility, two spaces, then update time, for example "Public  2 days
        // ago". Arrays.asList makes exactly one row. Basic info and job intention pass canAdd
        // false, so they get no add row.
        section(R.string.resume_section_basic, ExperienceType.BASIC, Arrays.asList(show == null ? "" : show.cvVisibility + "  " + show.cvUpdateTime), false);
        // A null expectation gives ""; a null expJobs is turned into "" on the next line.
        String intension = detail.data.expectation == null ? "" : detail.data.expectation.showBean.expJobs;
        section(R.string.resume_section_jobintension, ExperienceType.JOBINTENSION, Arrays.asList(intension == null ? "" : intension), false);
        java.util.ArrayList<String> lines = new java.util.ArrayList<>();
        // One row per list entry, in list order, so a row's index equals that entry's position.
        // The second work entry becomes row 1, and its editor reads workShowBeanList.get(1). Each
        // line is company, two spaces, job.
        for (WorkExpenericeBean.ShowBean b : detail.data.workShowBeanList) lines.add(b.workComName + "  " + b.workJob);
        section(R.string.resume_section_work, ExperienceType.WORK, lines, true);
        // A new list for each section, because section keeps a reference to the one it was given.
        lines = new java.util.ArrayList<>();
        for (PracticeExpenericeBean.ShowBean b : detail.data.practiceShowBeanList) lines.add(b.practiceComName + "  " + b.practiceJob);
        section(R.string.resume_section_practice, ExperienceType.PRACTICE, lines, true);
        lines = new java.util.ArrayList<>();
        for (EducationExpenericeBean.ShowBean b : detail.data.educationShowBeanList) lines.add(b.educationSchool + "  " + b.educationMajor);
        section(R.string.resume_section_education, ExperienceType.EDUCATION, lines, true);
        lines = new java.util.ArrayList<>();
        for (ProjectExpenericeBean.ShowBean b : detail.data.projectShowBeanList) lines.add(b.projectName);
        section(R.string.resume_section_project, ExperienceType.PROJECT, lines, true);
        lines = new java.util.ArrayList<>();
        for (ProSkillBean.ShowBean b : detail.data.proskillShowList) lines.add(b.skillName + "  " + b.levelName);
        section(R.string.resume_section_proskill, ExperienceType.PROSKILL, lines, true);
        lines = new java.util.ArrayList<>();
        for (CerbricateBean.ShowBean b : detail.data.certShowList) lines.add(b.certName);
        section(R.string.resume_section_cert, ExperienceType.CERT, lines, true);
    }

    /**
     * Adds a grey title, one clickable dark row per line, and an optional blue add row. setPadding
     * takes pixels, and the colours are ARGB with full opacity.
     */
    private void section(int title, ExperienceType type, List<String> lines, boolean canAdd) {
        TextView titleTv = new TextView(this);
        titleTv.setText(title);
        titleTv.setPadding(16, 24, 16, 8);
        titleTv.setTextColor(0xFF999999);
        sections.addView(titleTv);
        for (int i = 0; i < lines.size(); i++) {
            TextView line = new TextView(this);
            line.setText(lines.get(i));
            line.setPadding(16, 12, 16, 12);
            line.setTextColor(0xFF333333);
            // Each listener stores the section type and this row's index for the later
            // startSomeActivity call.
            line.setOnClickListener(new MineResumeNormalEditActivity$6(this, type, i));
            sections.addView(line);
        }
        if (canAdd) {
            TextView add = new TextView(this);
            add.setText(R.string.resume_section_add);
            add.setPadding(16, 12, 16, 12);
            add.setTextColor(0xFF1E88E5);
            // Position -1 means a new entry: the editors treat any negative position as add mode
            // and hide their delete button.
            add.setOnClickListener(new MineResumeNormalEditActivity$6(this, type, -1));
            sections.addView(add);
        }
    }

    /**
     * 打开板块编辑页：cvid 简历id，position 条目位置（-1 为新增）
     */
    void startSomeActivity(ExperienceType type, int position) {
        Class<?> target;
        switch (type) {
            case BASIC:
                target = MineResumeBaseEditActivity.class;
                break;
            case JOBINTENSION:
                target = MineResumeJobIntensionActivity.class;
                break;
            case WORK:
                target = MineResumeWorkExperienceActivity.class;
                break;
            case PRACTICE:
                target = MineResumePracticeExperienceActivity.class;
                break;
            case EDUCATION:
                target = MineResumeEducationActivity.class;
                break;
            case PROJECT:
                target = MineResumeProjectExperienceActivity.class;
                break;
            case PROSKILL:
                target = MineResumeSkillActivity.class;
                break;
            default:
                target = MineResumeCertificateActivity.class;
                break;
        }
        // The extra keys "cvid" and "position" match what the editor screens read; they use -1 as
        // the default when position is missing.
        startActivity(new Intent(this, target).putExtra("cvid", cvid).putExtra("position", position));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mine_resume_edit_base_resumename) {
            // The dialog is pre-filled with the name currently shown in the header.
            DialogUtil.showSingleEditDialog(this, "简历名称", mine_resume_edit_base_resumename.getText().toString(), "", new MineResumeNormalEditActivity$8(this));
        } else if (v.getId() == R.id.mine_resume_edit_photo) {
            // Offers two photo sources, album and camera; the chosen index goes to the listener.
            DialogUtil.showSelectDialogWithCancle(this, Arrays.asList("从相册选择", "拍照"), new MineResumeNormalEditActivity$7(this), "resedit", "cancel");
        }
    }

    /** 板块编辑保存后重新显示 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUIbyMessage(ResumeMessage.MesssageType type) {
        showResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_mine_resume_normal_edit;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RTEXT;
    }

    @Override
    protected int getTitleResId() {
        return R.string.resume_edit_title;
    }

    @Override
    protected int getEditResId() {
        // Label of the action bar's right-hand text button; its clicks reach the edit listener set
        // in onCreate.
        return R.string.resume_edit_more;
    }
}

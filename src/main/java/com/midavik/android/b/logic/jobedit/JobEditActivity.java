/*
 * Edits an existing job posting. The job arrives either in the "JobEditContainer" extra or from
 * the presenter by jobId, and netJobEditSuccess copies it into jobEditModel and the form. Pickers
 * and dialogs write their choices back into the model, and getAppEmailList copies in the text
 * fields. addViewJobEdit builds the required-field check from the model, and isUserRead runs it
 * and commits through the presenter. The presenter answers with success, a sensitive-word notice
 * or a redirect to the credit flow. On success the job list is told by an event and by the
 * activity result, and hasEdit decides whether leaving asks first.
 */
package com.midavik.android.b.logic.jobedit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.b.logic.module.JobInfo;
import com.midavik.android.b.logic.module.Welfares;
import com.midavik.android.b.logic.module.container.JobEditContainer;
import com.midavik.android.b.logic.zmcredit.CreditStartActivity;
import com.midavik.android.b.me.JobManageActivity;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.model.FirstModel;
import com.midavik.android.common.model.SecondModel;
import com.midavik.android.common.utils.BussinessDialogUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.common.widget.dialog.FullDialogContainer;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.FilterBean;
import com.midavik.android.m.json.PostJobSecondJson;
import com.midavik.android.m.newdb.FilterDBManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改职位：名称、部门、性质、薪资、经验、学历、类别、描述、联系人与手机验证码、电话、邮箱及公开开关
 */
public class JobEditActivity extends NewActionBarActivity implements JobEditView, View.OnClickListener {

    /**
     * Holds every value that is committed. View text is display only; the text fields reach the
     * model through getAppEmailList.
     */
    JobEditModel jobEditModel = new JobEditModel();
    JobEditPersenter jobEditPersenter;
    String jobId;
    /**
     * 改动过任一项后返回需确认
     */
    boolean hasEdit;
    /**
     * 已勾选同意信息标准
     */
    boolean isShowUserRead = true;
    TextView jobEdit_worktype_tv, jobEdit_salary_tv, jobEdit_workexperience_tv, jobEdit_degree_tv, jobEdit_jobsubscript_tv;
    TextView jobEdit_emailed_tv, jobEdit_emailhint_tv, jobEdit_msgcode_btn;
    CheckBox jobEdit_userread_check;
    private TextView jobTypeTv;
    private EditText jobNameEt, departmentEt, linkNameEt, phoneEt, msgCodeEt, telephoneEt;
    private JobEditEmailLayout emailLayout;
    private JobEditValidator validator;
    /**
     * The countdown started after a code is sent, kept so onDestroy can cancel it.
     */
    private JobEditActivity$27 msgCodeTimer;

    /**
     * Started for a result with request code 400, which commitJobEditSuccess answers with
     * RESULT_OK.
     */
    public static void startJobEditActivity(JobManageActivity activity, JobEditContainer jobEditContainer, String jobId, int status, int audit) {
        Intent intent = new Intent(activity, JobEditActivity.class);
        intent.putExtra("JobEditContainer", jobEditContainer);
        intent.putExtra("jobId", jobId);
        intent.putExtra("status", status);
        intent.putExtra("audit", audit);
        activity.startActivityForResult(intent, 400);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobId = getIntent().getStringExtra("jobId");
        jobEditPersenter = new JobEditPersenter(this);
        jobNameEt = (EditText) findViewById(R.id.jobEdit_jobname_et);
        departmentEt = (EditText) findViewById(R.id.jobEdit_department_et);
        linkNameEt = (EditText) findViewById(R.id.jobEdit_linkname_et);
        phoneEt = (EditText) findViewById(R.id.jobEdit_phone_et);
        msgCodeEt = (EditText) findViewById(R.id.jobEdit_msgcode_et);
        telephoneEt = (EditText) findViewById(R.id.jobEdit_telephone_et);
        jobEdit_worktype_tv = (TextView) findViewById(R.id.jobEdit_worktype_tv);
        jobEdit_salary_tv = (TextView) findViewById(R.id.jobEdit_salary_tv);
        jobEdit_workexperience_tv = (TextView) findViewById(R.id.jobEdit_workexperience_tv);
        jobEdit_degree_tv = (TextView) findViewById(R.id.jobEdit_degree_tv);
        jobEdit_jobsubscript_tv = (TextView) findViewById(R.id.jobEdit_jobsubscript_tv);
        jobTypeTv = (TextView) findViewById(R.id.jobEdit_jobtype_tv);
        jobEdit_emailed_tv = (TextView) findViewById(R.id.jobEdit_emailed_tv);
        jobEdit_emailhint_tv = (TextView) findViewById(R.id.jobEdit_emailhint_tv);
        jobEdit_msgcode_btn = (TextView) findViewById(R.id.jobEdit_msgcode_btn);
        jobEdit_userread_check = (CheckBox) findViewById(R.id.jobEdit_userread_check);
        emailLayout = (JobEditEmailLayout) findViewById(R.id.jobEdit_email_layout);
        emailLayout.setEmailVisiblityListener(new JobEditActivity$16(this));

        // One click handler serves all these views and dispatches on the view id in onClick.
        for (View v : new View[]{jobEdit_worktype_tv, jobEdit_salary_tv, jobEdit_workexperience_tv, jobEdit_degree_tv,
                jobEdit_jobsubscript_tv, jobTypeTv, jobEdit_msgcode_btn, findViewById(R.id.jobEdit_addemail_tv)}) {
            v.setOnClickListener(this);
        }
        ((CheckBox) findViewById(R.id.jobEdit_negotiate_check)).setOnCheckedChangeListener(new JobEditActivity$10(this));
        ((CheckBox) findViewById(R.id.jobEdit_openmobile_check)).setOnCheckedChangeListener(new JobEditActivity$11(this));
        ((CheckBox) findViewById(R.id.jobEdit_openphone_check)).setOnCheckedChangeListener(new JobEditActivity$12(this));
        ((CheckBox) findViewById(R.id.jobEdit_openemail_check)).setOnCheckedChangeListener(new JobEditActivity$13(this));
        ((CheckBox) findViewById(R.id.jobEdit_reccv_check)).setOnCheckedChangeListener(new JobEditActivity$14(this));
        jobEdit_userread_check.setOnCheckedChangeListener(new JobEditActivity$15(this));
        findViewById(R.id.jobEdit_commit_btn).setOnClickListener(new JobEditActivity$2(this));
        findViewById(R.id.jobEdit_call_tv).setOnClickListener(new JobEditActivity$29(this));
        setBackOnClickListener(new JobEditActivity$3(this));
        setReloadOnClickListener(new JobEditActivity$1(this));

        // A container passed in by the caller is shown straight away with no request; without one,
        // the job is fetched by jobId.
        JobEditContainer container = (JobEditContainer) getIntent().getSerializableExtra("JobEditContainer");
        if (container != null) {
            netJobEditSuccess(container);
        } else {
            jobEditPersenter.getJobEdit(jobId);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jobEdit_worktype_tv) {
            BussinessDialogUtil.comTypeSelect(this, new JobEditActivity$20(this));
        } else if (id == R.id.jobEdit_salary_tv) {
            // The wheels take thousands, so saved amounts are scaled down, and 8 and 13 are used
            // when nothing is set yet.
            BussinessDialogUtil.salaryRangeWheel(this, thousands(jobEditModel.minSalary, 8), thousands(jobEditModel.maxSalary, 13), new JobEditActivity$21(this));
        } else if (id == R.id.jobEdit_workexperience_tv) {
            BussinessDialogUtil.workExperience(this, jobEdit_workexperience_tv.getText().toString(), new JobEditActivity$22(this));
        } else if (id == R.id.jobEdit_degree_tv) {
            DialogUtil.degreeWheel(this, jobEdit_degree_tv.getText().toString(), new JobEditActivity$23(this));
        } else if (id == R.id.jobEdit_jobsubscript_tv) {
            // The limit of 2000 is passed alongside the current text and matches the upper bound
            // stated in the hint.
            JobEditActivity$24 editContainer = new JobEditActivity$24(this, this, jobEdit_jobsubscript_tv.getText().toString(), 2000);
            editContainer.setTitle(getString(R.string.b_postjob_jobintro));
            editContainer.setShowType("职位");
            editContainer.setHint("需50~2000字，详细的岗位职责和任职要求更容易招到人才");
            FullDialogContainer dialog = new FullDialogContainer(this, editContainer.getContentView());
            editContainer.setDialog(dialog);
            dialog.show();
        } else if (id == R.id.jobEdit_jobtype_tv) {
            // Only the last id of the comma-separated selection is passed on: "12,34,56" gives
            // "56", and with nothing chosen it passes null.
            String[] ids = TextUtils.isEmpty(jobEditModel.jobTypeIds) ? new String[0] : jobEditModel.jobTypeIds.split(",");
            // The lookup runs on a new thread, off the main thread.
            new Thread(new JobEditActivity$19(this, ids.length == 0 ? null : ids[ids.length - 1])).start();
        } else if (id == R.id.jobEdit_msgcode_btn) {
            // Sends the trimmed mobile number; the reply arrives in sendmsgSuccess or
            // sendmsgFailure.
            jobEditPersenter.sendMsgCode(phoneEt.getText().toString().trim());
        } else if (id == R.id.jobEdit_addemail_tv) {
            emailLayout.add();
        }
    }

    /**
     * 薪资轮以千为单位，空值用默认起点
     */
    private static String thousands(String amount, int def) {
        // Uses integer division, so "15000" gives "15" and "8500" gives "8". An empty or null
        // amount gives the default; any other amount must be a decimal integer, or parseInt
        // throws.
        return TextUtils.isEmpty(amount) ? def + "" : Integer.parseInt(amount) / 1000 + "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 carries the chosen job types as result_ids and result_names.
        // A cancelled pick or missing data leaves the model unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            hasEdit = true;
            jobEditModel.jobTypeIds = data.getStringExtra("result_ids");
            jobEditModel.jobTypes = data.getStringExtra("result_names");
            jobTypeTv.setText(jobEditModel.jobTypes);
        }
    }

    /**
     * 把输入框和邮箱列表写回职位数据
     */
    void getAppEmailList() {
        jobEditModel.jobName = jobNameEt.getText().toString().trim();
        jobEditModel.jobDepartment = departmentEt.getText().toString().trim();
        jobEditModel.linkName = linkNameEt.getText().toString().trim();
        jobEditModel.phoneNumber = phoneEt.getText().toString().trim();
        jobEditModel.msgcode = msgCodeEt.getText().toString().trim();
        jobEditModel.telephone = telephoneEt.getText().toString().trim();
        // The email list is taken from the layout, replacing whatever the model held.
        jobEditModel.appEmail = emailLayout.getList();
    }

    /**
     * 必填项：名称、性质、薪资、经验、学历、类别、描述、联系人、手机
     */
    void addViewJobEdit() {
        // A new validator is built on each call, and each add receives the model's value as it is
        // at that moment. The model must therefore be filled by getAppEmailList first, and later
        // edits are not seen until this runs again.
        validator = new JobEditValidator((ScrollView) findViewById(R.id.jobEdit_scroll));
        validator.add((TextView) findViewById(R.id.jobEdit_jobname_caution), jobEditModel.jobName);
        validator.add((TextView) findViewById(R.id.jobEdit_worktype_caution), jobEditModel.workTypeId);
        validator.add((TextView) findViewById(R.id.jobEdit_salary_caution), jobEditModel.minSalary);
        validator.add((TextView) findViewById(R.id.jobEdit_workexperience_caution), jobEditModel.workexpId);
        validator.add((TextView) findViewById(R.id.jobEdit_degree_caution), jobEditModel.degreeId);
        validator.add((TextView) findViewById(R.id.jobEdit_jobtype_caution), jobEditModel.jobTypeIds);
        validator.add((TextView) findViewById(R.id.jobEdit_jobsubscript_caution), jobEditModel.jobSubscript);
        validator.add((TextView) findViewById(R.id.jobEdit_linkname_caution), jobEditModel.linkName);
        validator.add((TextView) findViewById(R.id.jobEdit_phone_caution), jobEditModel.phoneNumber);
    }

    /**
     * 校验通过后：已同意信息标准直接提交，否则先询问
     */
    void isUserRead() {
        // validator is set only by addViewJobEdit, so that method must run before this check.
        if (!validator.check()) {
            return;
        }
        // isShowUserRead starts true, so unless it has been cleared, the commit goes straight
        // ahead.
        if (isShowUserRead) {
            commitJobEdit();
        } else {
            DialogUtil.showTwoButtonDialog(this, getString(R.string.b_jobedit_read_tip), getString(R.string.b_cancel),
                    getString(R.string.b_ok), new JobEditActivity$25(this), new JobEditActivity$26(this));
        }
    }

    void commitJobEdit() {
        // This progress dialog is closed by commitJobEditSuccess, commitJobEditZM or
        // showSensorWord.
        DialogUtil.showProgress(this);
        jobEditPersenter.commitJobEdit(jobEditModel);
    }

    void isCheckEdit() {
        // With no change recorded, back closes at once; otherwise a dialog asks first.
        if (hasEdit) {
            DialogUtil.showTwoButtonDialog(this, getString(R.string.b_personal_giveup), getString(R.string.b_personal_continue),
                    getString(R.string.b_back), new JobEditActivity$18(this), new JobEditActivity$17(this));
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        isCheckEdit();
    }

    @Override
    public void netJobEditSuccess(JobEditContainer jobEditContainer) {
        JobInfo info = jobEditContainer.jobInfo;
        if (info == null) {
            // A response without jobInfo shows the no-data state and leaves the form empty.
            sendLoadMessage(LOAD_STATUS_NODATA);
            return;
        }
        // The whole job is loaded into the model in one call. Salaries become strings here, which
        // the thousands helper later parses back.
        jobEditModel.setJobEditModel(info.jobId, info.jobName, info.depmName, info.jobDesc, info.mobile, info.contact, info.phone,
                info.isNegotiate, info.openMobileFlag, info.openPhoneFlag, info.openEmailFlag, info.isRecCv, info.workType,
                info.minSalary + "", info.maxSalary + "", info.expId, info.degId, info.welfares, info.jobTypes, info.workPlace,
                info.addr, info.payPlace, jobEditContainer.payment, info.appEmail);
        jobEditModel.jobTypeIds = info.jobTypeIds;
        // 已选的职位亮点，提交时由 getWelfares 读出
        FirstModel<BaseModel> tags = new FirstModel<>();
        // A null welfare list still yields one empty group, so after loading the model holds
        // exactly one first-level group.
        for (Welfares w : info.welfares == null ? new java.util.ArrayList<Welfares>() : info.welfares) {
            BaseModel m = new BaseModel();
            m.id = w.id;
            m.name = w.name;
            // Every loaded tag is marked selected, since these are the tags the job already has.
            m.isSelect = true;
            tags.models.add(m);
        }
        jobEditModel.welfares = new SecondModel();
        jobEditModel.welfares.firstModels.add(tags);
        jobNameEt.setText(info.jobName);
        departmentEt.setText(info.depmName);
        linkNameEt.setText(info.contact);
        phoneEt.setText(info.mobile);
        telephoneEt.setText(info.phone);
        // Shown as "min-max", so 8000 and 13000 give "8000-13000".
        jobEdit_salary_tv.setText(info.minSalary + "-" + info.maxSalary);
        // 性质、经验、学历按 id 取版本词典里的名称
        FilterBean workType = FilterDBManager.getInstance(this).queryJobTypeById(info.workType + "");
        FilterBean workexp = FilterDBManager.getInstance(this).queryWorkTimeById(info.expId + "");
        FilterBean degree = FilterDBManager.getInstance(this).queryDegreeNameById(info.degId + "");
        // An id missing from the local dictionary shows an empty label.
        jobEdit_worktype_tv.setText(workType == null ? "" : workType.name);
        jobEdit_workexperience_tv.setText(workexp == null ? "" : workexp.name);
        jobEdit_degree_tv.setText(degree == null ? "" : degree.name);
        jobEdit_jobsubscript_tv.setText(info.jobDesc);
        jobTypeTv.setText(info.jobTypes);
        // A job with no email list leaves the layout as it was.
        if (info.appEmail != null) {
            emailLayout.initList(info.appEmail);
        }
        // Cleared last, so a freshly loaded job counts as unedited and back closes without asking.
        hasEdit = false;
        sendLoadMessage(LOAD_STATUS_SUCCESS);
    }

    @Override
    public void netJobEditFailure() {
        sendLoadMessage(LOAD_STATUS_FAILED);
    }

    @Override
    public void netJobEditLoading() {
        sendLoadMessage(LOAD_STATUS_LOADING);
    }

    @Override
    public void commitJobEditSuccess(PostJobSecondJson postJobSecondJson) {
        DialogUtil.closeProgress();
        ToastUtil.showShortToast(getString(R.string.b_jobedit_saved));
        // Subscribers on the default EventBus learn of the edit here, while the request with code
        // 400 receives RESULT_OK.
        EventManager.EditJobSuccessEvent event = new EventManager.EditJobSuccessEvent();
        event.editJobSuccess = true;
        EventBus.getDefault().post(event);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void commitJobEditZM() {
        DialogUtil.closeProgress();
        // The credit flow gets the job id. This screen stays open underneath, with its progress
        // dialog closed.
        Intent intent = new Intent(this, CreditStartActivity.class);
        intent.putExtra("EXTRA_KEY_JOBID", jobEditModel.jobId);
        startActivity(intent);
    }

    @Override
    public void sendmsgSuccess(int result, String alerts) {
        ToastUtil.showShortToast(alerts);
        jobEdit_msgcode_btn.setEnabled(false);
        // Counts down 60 seconds in 1-second ticks. The button is disabled first, so it cannot
        // request a second code while the countdown runs.
        msgCodeTimer = new JobEditActivity$27(this, 60000, 1000);
        msgCodeTimer.start();
    }

    @Override
    public void sendmsgFailure(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void showSensorWord() {
        DialogUtil.closeProgress();
        ToastUtil.showShortToast(getString(R.string.b_postjob_sensorword));
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down.
        jobEditPersenter.onDestory();
        // Cancelling stops the countdown from ticking after the activity is gone.
        if (msgCodeTimer != null) {
            msgCodeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getTitleResId() {
        return R.string.b_jobedit_title;
    }

    @Override
    protected int getEditResId() {
        return 0;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_b_jobedit;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RNULL;
    }
}

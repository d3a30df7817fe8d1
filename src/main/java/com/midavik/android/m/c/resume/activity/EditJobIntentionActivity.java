/*
 * Lets the user edit one job-intention entry of a resume: desired position, city and salary range.
 * onCreate injects the intent extras, then initView wires the click handlers, and initData shows
 * the passed values and seeds selectParam and the salary picker. Position and city are picked in
 * routed screens whose answers come back through onActivityResult under request codes 101 and 102,
 * while salary comes from an in-page dialog. Each accepted choice updates both the visible text
 * and selectParam, which the save task sends. On a successful save or delete the activity posts a
 * targetJobModify bus event, returns result code 101 and finishes.
 */
package com.midavik.android.m.c.resume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midavik.android.m.R;
import com.midavik.android.m.c.resume.config.SalaryPickerBuilder;
import com.midavik.android.m.c.resume.dialog.SalaryPickerDialog;
import com.midavik.android.m.c.resume.task.DeleteJobIntentionTask;
import com.midavik.android.m.c.resume.task.SaveJobIntentionTask;
import com.midavik.android.m.c.resume.utils.ResumePickerDataUtils;
import com.midavik.android.m.c.resume.vo.DataPickerVo;
import com.midavik.android.m.c.resume.vo.JobIntentionParam;
import com.midavik.android.m.c.resume.vo.PositionDataVo;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.client.framework.protoconfig.job.vo.CityBean;
import com.dortefen.client.framework.protoconfig.job.vo.PositionEntity;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.SimpleEvent;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.StringUtils;

/**
 * 简历 -- 求职意向的编辑页面.
 */
public class EditJobIntentionActivity extends RxActivity implements View.OnClickListener, IMHeadBar.IOnBackClickListener {

    /**
     * Set as the result only after a save or delete succeeds, so the caller can tell that the
     * entry changed; leaving by the back button sets no result.
     */
    public static final int EDIT_JOB_INTENTION_RESULT_CODE = 101;

    private IMHeadBar mHeadbar;

    /**
     * 选择期望职位
     */
    private RelativeLayout mRlResumeWantPost;
    private TextView mResumeWantPost;

    /**
     * 期望城市
     */
    private RelativeLayout mRlResumeWantCity;
    private TextView mResumeWantCity;

    /**
     * 期望薪资
     */
    private RelativeLayout mRlResumeSalary;
    private TextView mResumeLowerSalary;
    private TextView mResumeUpperSalary;

    private TextView btnComplete;
    private TextView btnDelete;

    /**
     * Starting selection for the salary dialog, built in initData and overwritten by every
     * confirmed pick, so reopening the dialog starts at the last choice.
     */
    private SalaryPickerBuilder salaryPickerBuilder;

    public final static String ENTITY_ID_KEY = "entityId";
    public final static String RESUME_ID_KEY = "resumeId";
    public final static String CAN_DELETE_KEY = "canDelete";
    public final static String TARGET_AREA_ID_KEY = "targetAreaID";
    public final static String TARGET_AREA_NAME_KEY = "targetAreaName";
    public final static String TARGET_CATE_ID_KEY = "targetCateID";
    public final static String TARGET_CATE_NAME_KEY = "targetCateName";
    public final static String SALARY_LOW_KEY = "salaryLow";
    public final static String SALARY_HIGH_KEY = "salaryHigh";

    /**
     * Left package-private because the generated injector assigns this field and the ones below
     * directly.
     */
    String resumeId;

    String entityId;

    boolean canDelete = false;

    /**
     * The empty defaults only survive when no injection happens; a missing extra turns these into
     * null, so the checks below use null-tolerant isEmpty helpers.
     */
    String targetAreaId = "";

    String targetAreaName = "";

    String targetCateId = "";

    String targetCateName = "";

    String lowerSalary = "";

    String upperSalary = "";

    /**
     * The request body for save and the ids for delete, mutated in place as the user picks values.
     */
    private final JobIntentionParam selectParam = new JobIntentionParam();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, which reads the injected fields.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_apply_job_intention_management);
        initView();
        initData();
        new ActionTrace.Builder(pageInfo())
                .with("index_edit_exp_page", "exppage_show", "pageshow")
                .trace();
    }

    private void initView() {
        mHeadbar = findViewById(R.id.title_bar);
        mHeadbar.setOnBackClickListener(this);

        mRlResumeWantPost = findViewById(R.id.rl_resume_want_post);
        mRlResumeWantPost.setOnClickListener(this);
        mResumeWantPost = findViewById(R.id.tv_resume_want_post);

        mRlResumeWantCity = findViewById(R.id.rl_resume_want_city);
        mRlResumeWantCity.setOnClickListener(this);
        mResumeWantCity = findViewById(R.id.tv_resume_want_city);

        mRlResumeSalary = findViewById(R.id.rl_resume_salary);
        mRlResumeSalary.setOnClickListener(this);
        mResumeLowerSalary = findViewById(R.id.tv_resume_lower_salary);
        mResumeUpperSalary = findViewById(R.id.tv_resume_upper_salary);

        btnComplete = findViewById(R.id.btn_complete);
        btnComplete.setOnClickListener(this);

        btnDelete = findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);
    }

    private void initData() {
        // The delete button appears only when the caller passed canDelete=true.
        btnDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);

        // Each label is set only for a non-empty value; otherwise it keeps the layout's text,
        // which checkWorkData later tests.
        if (!StringUtils.isEmpty(targetCateName)) {
            mResumeWantPost.setText(targetCateName);
        }
        if (!StringUtils.isEmpty(targetAreaName)) {
            mResumeWantCity.setText(targetAreaName);
        }
        if (!StringUtils.isEmpty(lowerSalary)) {
            mResumeLowerSalary.setText(lowerSalary);
        }
        if (!StringUtils.isEmpty(upperSalary)) {
            mResumeUpperSalary.setText(upperSalary);
        }

        // Only ids and salary strings go into selectParam; the names are used for display alone.
        selectParam.id = entityId;
        selectParam.resumeId = resumeId;
        selectParam.targetCateId = targetCateId;
        selectParam.targetAreaId = targetAreaId;
        selectParam.salaryLow = lowerSalary;
        selectParam.salaryHigh = upperSalary;
        // With a stored salary, the picker indexes are derived by integer division. For example,
        // lowerSalary "5000" and upperSalary "8000" give low = max(5 - 1, 0) = 4 and high = max(8
        // - 4 - 2, 0) = 2. If parsing fails, the catch keeps whatever was already assigned: a good
        // low with a bad high leaves low set and high at 0.
        if (TextUtils.isEmpty(lowerSalary)) {
            salaryPickerBuilder = ResumePickerDataUtils.salaryPickerBuilder(0, 0);
        } else {
            int low = 0, high = 0;
            try {
                low = Math.max(Integer.parseInt(lowerSalary) / 1000 - 1, 0);
                high = Math.max(Integer.parseInt(upperSalary) / 1000 - low - 2, 0);
            } catch (Exception ignore) {
            }
            salaryPickerBuilder = new SalaryPickerBuilder(low, high);
        }
    }

    @Override
    public void onClick(View v) {
        // The save-click event is traced whether or not validation passes.
        if (v.getId() == R.id.btn_complete) {
            if (checkWorkData()) {
                saveJobIntention();
            }
            new ActionTrace.Builder(pageInfo())
                    .with("index_edit_exp_page", "exppage_save_click", "click")
                    .trace();
        } else if (v.getId() == R.id.rl_resume_want_post) {
            new ActionTrace.Builder(pageInfo())
                    .with("index_edit_exp_page", "job_click", "click")
                    .trace();
            // Request code 101 is the one that onActivityResult treats as the position result.
            ZRouter.navigation(this, new ZRouterPacket("/cjob/jobSelect").putParams("scene", "expectJob"), 101);
        } else if (v.getId() == R.id.rl_resume_want_city) {
            new ActionTrace.Builder(pageInfo())
                    .with("index_edit_exp_page", "city_click", "click")
                    .trace();
            // Request code 102 is the one that onActivityResult treats as the city result.
            ZRouter.navigation(this, new ZRouterPacket("/cjob/citychoose")
                    .putParams("scene", "indexeditexp").putParams("sourceType", "1"), 102);
        } else if (v.getId() == R.id.rl_resume_salary) {
            new ActionTrace.Builder(pageInfo())
                    .with("index_edit_exp_page", "pay_show_click", "click")
                    .trace();
            showSalaryPickerDialog();
        } else if (v.getId() == R.id.btn_delete) {
            // The delete request starts immediately, with no confirmation step.
            deleteJobIntention();
            new ActionTrace.Builder(pageInfo())
                    .with("index_edit_exp_page", "exppage_remove_click", "click")
                    .trace();
        }
    }

    /**
     * 保存
     */
    private void saveJobIntention() {
        // Busy is switched on before subscribing, and both callbacks switch it off again.
        setOnBusy(true);
        addSubscription(
                new SaveJobIntentionTask(selectParam).exeForObservable()
                        .subscribe(new SimpleSubscriber<SaveJobIntentionTask.SaveResult>() {
                            @Override
                            public void onNext(SaveJobIntentionTask.SaveResult vo) {
                                new ActionTrace.Builder(pageInfo())
                                        .with("index_edit_exp_page", "exppage_success_show", "success")
                                        .trace();
                                setOnBusy(false);
                                // Other screens subscribed to targetJobModify receive the current
                                // category id, then the result code is set before finishing.
                                RxBus.getInstance().postEvent(new SimpleEvent<>("targetJobModify", "{\"cateId:\":\"" + selectParam.targetCateId + "\"}"));
                                setResult(EDIT_JOB_INTENTION_RESULT_CODE);
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                setOnBusy(false);
                                showFailTip(getErrorMsgOrDefault(e));
                            }
                        })
        );
    }

    /**
     * 删除
     */
    private void deleteJobIntention() {
        setOnBusy(true);
        addSubscription(
                new DeleteJobIntentionTask(selectParam.resumeId, selectParam.id).exeForObservable()
                        .subscribe(new SimpleSubscriber<DeleteJobIntentionTask.SaveResult>() {
                            @Override
                            public void onNext(DeleteJobIntentionTask.SaveResult vo) {
                                setOnBusy(false);
                                RxBus.getInstance().postEvent(new SimpleEvent<>("targetJobModify", "{\"cateId:\":\"" + selectParam.targetCateId + "\"}"));
                                setResult(EDIT_JOB_INTENTION_RESULT_CODE);
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                setOnBusy(false);
                                showFailTip(getErrorMsgOrDefault(e));
                            }
                        })
        );
    }

    /**
     * Falls back to the generic error string when there is no throwable or its message is empty.
     */
    private String getErrorMsgOrDefault(Throwable e) {
        String msg;
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            msg = e.getMessage();
        } else {
            msg = getString(R.string.common_toast_error_str);
        }
        return msg;
    }

    /**
     * Validation reads the visible labels rather than selectParam and stops at the first empty
     * one, showing a toast; both salary labels share one message.
     */
    public boolean checkWorkData() {
        if (TextUtils.isEmpty(mResumeWantPost.getText().toString())) {
            Toast.makeText(this, "忘记选择期望职位啦", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(mResumeWantCity.getText().toString())) {
            Toast.makeText(this, "忘记选择意向城市啦", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(mResumeLowerSalary.getText().toString())) {
            Toast.makeText(this, "忘记选择期望薪资啦", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(mResumeUpperSalary.getText().toString())) {
            Toast.makeText(this, "忘记选择期望薪资啦", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void showSalaryPickerDialog() {
        // The dialog gets the shared builder, so it opens at the last confirmed indexes.
        new SalaryPickerDialog(this, salaryPickerBuilder, new SalaryPickerDialog.OnCallBackListener() {
            @Override
            public void onConfirmClick(DataPickerVo currentTime) {
                new ActionTrace.Builder(pageInfo())
                        .with("index_edit_exp_page", "pay_sure_click", "click")
                        .trace();
                // A null pick or one with empty strData is ignored. Otherwise the indexes are
                // stored back in the builder, and oneData and tweData become the low and high
                // salary for both the labels and the request.
                if (currentTime != null && !TextUtils.isEmpty(currentTime.strData)) {
                    salaryPickerBuilder.indexTime1 = currentTime.indexTime1;
                    salaryPickerBuilder.indexTime2 = currentTime.indexTime2;
                    salaryPickerBuilder.oneData = currentTime.oneData;
                    salaryPickerBuilder.tweData = currentTime.tweData;

                    mResumeLowerSalary.setText(currentTime.oneData);
                    mResumeUpperSalary.setText(currentTime.tweData);

                    selectParam.salaryLow = currentTime.oneData;
                    selectParam.salaryHigh = currentTime.tweData;
                }
            }

            @Override
            public void onCancelClick() {
                new ActionTrace.Builder(pageInfo())
                        .with("index_edit_exp_page", "pay_cancel_click", "click")
                        .trace();
            }
        }).show();

    }

    @Override
    public void onBackClick(View v) {
        new ActionTrace.Builder(pageInfo())
                .with("index_edit_exp_page", "back_click", "click")
                .trace();
        // No setResult call is made here, so the caller receives the default cancelled result.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when the picker sent no intent; resultCode is not checked, so any returned
        // intent carrying a valid extra is applied.
        if (data == null) {
            return;
        }
        if (requestCode == 102) {  // city picker
            // The instanceof test rejects both a missing extra and one of another type before the
            // cast.
            if (data.getSerializableExtra("city") instanceof CityBean) {
                CityBean city = (CityBean) data.getSerializableExtra("city");
                if (city != null && !TextUtils.isEmpty(city.getId()) && !TextUtils.isEmpty(city.getName())) {
                    setResultExpectCity(city.getId(), city.getName());
                }
            }
        } else if (requestCode == 101) {  // position picker
            if (data.getSerializableExtra("position_result") instanceof PositionEntity) {
                PositionEntity city = (PositionEntity) data.getSerializableExtra("position_result");
                // A position is accepted only with a name and non-zero ids for both itself and its
                // parent; only its own id is later stored as targetCateId.
                if (city != null && !TextUtils.isEmpty(city.name) && city.id != 0 && city.parent.id != 0) {
                    PositionDataVo position = new PositionDataVo(city.id, city.name, city.parent.id, city.parent.name);
                    setExpectPosition(position);
                }
            }
        }
    }

    /**
     * Ignores a null position or an empty name, leaving the previous choice in place.
     */
    public void setExpectPosition(PositionDataVo position) {
        if (position != null && !TextUtils.isEmpty(position.positonName)) {
            selectParam.targetCateId = String.valueOf(position.positionId);
            mResumeWantPost.setText(position.positonName);
        }
    }

    /**
     * The id goes into the request and the name only into the label; both must be non-empty or
     * nothing changes.
     */
    private void setResultExpectCity(String id, String name) {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
            selectParam.targetAreaId = id;
            mResumeWantCity.setText(name);
        }
    }

}

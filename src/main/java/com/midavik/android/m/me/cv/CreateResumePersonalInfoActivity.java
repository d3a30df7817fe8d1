/*
 * First step of creating a resume: collects name, gender, birth month, residence, work start time,
 * email, and a mobile number confirmed by an SMS code. A logged-in user's basic info is loaded
 * first to prefill the name; a guest goes straight to the ready state. Requesting a code first
 * checks the number with the server. Submission goes through UserInstance.personalInfoCreateResume
 * with a login listener set. The handler's what-code then decides whether to open the job-info
 * step with the new cvid. Most listeners are separate numbered classes that take this activity and
 * call its package-private methods.
 */
package com.midavik.android.m.me.cv;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.BussinessDialogUtil;
import com.midavik.android.common.utils.CheckUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.base.ActionBarAdapter;
import com.midavik.android.m.base.NewActionBarActivity;
import com.midavik.android.m.bean.cv.itembean.BasicInfoBean;
import com.midavik.android.m.extralib.MidavikEncodeUtil;
import com.midavik.android.m.json.CreateResumePersonJson;
import com.midavik.android.m.listener.OnThirdWheelWithIdOkClickListener;
import com.midavik.android.m.newlogin.NewLoginActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 创建简历第一步（早期流程）：姓名、性别、出生年月、现居地、参加工作时间、手机号（短信验证）、邮箱
 * intent: comid、jobid 从职位投递进入时带上
 */
public class CreateResumePersonalInfoActivity extends NewActionBarActivity implements View.OnClickListener {
    String comid;
    String jobid;
    /**
     * Starts at 1 and is passed as-is to personalInfoCreateResume.
     */
    int gender = 1;
    boolean isMobile;
    /**
     * Read by processNormal; while null, no name is prefilled.
     */
    BasicInfoBean basicInfoBean;
    EditText createresume_name_et;
    TextView createresume_namehint_tv;
    EditText createresume_phonenumber_et;
    TextView createresume_phonenumberhint_tv;
    TextView create_resume_personal_phonephotohint_tv;
    EditText createresume_mail_et;
    TextView create_resume_personal_mailtip_tv;
    TextView createresume_brithday_tv;
    TextView createresume_worktime_tv;
    TextView createresume_location_tv;
    private EditText codeEt;
    private TextView getCodeTv;

    /**
     * 60 s countdown ticking once per second; onFinish re-enables the button and restores its
     * label.
     */
    CountDownTimer myTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 45 999 ms left shows "45s".
            getCodeTv.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            getCodeTv.setEnabled(true);
            getCodeTv.setText(R.string.forget_next_send);
        }
    };

    /** 提交结果：0 成功, 2 需要图片验证码, 3 其他 */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 2 shows a "too frequent" toast and stops, what 3 stops silently, and any other
            // value, 0 included, opens the next step.
            if (msg.what == 2) {
                ToastUtil.showShortToast(CreateResumePersonalInfoActivity.this, "验证过于频繁，请稍后再试");
                return;
            }
            if (msg.what == 3) {
                return;
            }
            // cvid comes from the cached create-resume response; if that response or its bean is
            // null, the next step starts with no cvid extra.
            CreateResumePersonJson json = UserInstance.getUserInstance().getCreateResumePersonJson();
            Intent intent = new Intent(CreateResumePersonalInfoActivity.this, CreateResumeForJobInfoActivity.class);
            if (json != null && json.createResumePersonBean != null) {
                intent.putExtra("cvid", json.createResumePersonBean.cvid);
            }
            // Forwarded unchanged; they may be null when this screen was not opened from a job.
            intent.putExtra("comid", comid);
            intent.putExtra("jobid", jobid);
            // This screen is not finished here and stays open; createFinishEvent is what closes
            // it.
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comid = getIntent().getStringExtra("comid");
        jobid = getIntent().getStringExtra("jobid");
        createresume_name_et = (EditText) findViewById(R.id.createresume_name_et);
        createresume_namehint_tv = (TextView) findViewById(R.id.createresume_namehint_tv);
        createresume_phonenumber_et = (EditText) findViewById(R.id.createresume_phonenumber_et);
        createresume_phonenumberhint_tv = (TextView) findViewById(R.id.createresume_phonenumberhint_tv);
        create_resume_personal_phonephotohint_tv = (TextView) findViewById(R.id.create_resume_personal_phonephotohint_tv);
        createresume_mail_et = (EditText) findViewById(R.id.createresume_mail_et);
        create_resume_personal_mailtip_tv = (TextView) findViewById(R.id.create_resume_personal_mailtip_tv);
        createresume_brithday_tv = (TextView) findViewById(R.id.createresume_brithday_tv);
        createresume_worktime_tv = (TextView) findViewById(R.id.createresume_worktime_tv);
        createresume_location_tv = (TextView) findViewById(R.id.createresume_location_tv);
        codeEt = (EditText) findViewById(R.id.createresume_code_et);
        getCodeTv = (TextView) findViewById(R.id.createresume_getcode_tv);
        // Each focus listener and button handler is its own class given this activity.
        createresume_phonenumber_et.setOnFocusChangeListener(new CreateResumePersonalInfoActivity$3(this));
        codeEt.setOnFocusChangeListener(new CreateResumePersonalInfoActivity$4(this));
        createresume_name_et.setOnFocusChangeListener(new CreateResumePersonalInfoActivity$5(this));
        createresume_mail_et.setOnFocusChangeListener(new CreateResumePersonalInfoActivity$6(this));
        ((RadioGroup) findViewById(R.id.create_resume_personal_sex_group)).setOnCheckedChangeListener(new CreateResumePersonalInfoActivity$7(this));
        findViewById(R.id.createresume_login).setOnClickListener(new CreateResumePersonalInfoActivity$1(this));
        findViewById(R.id.createresume_next).setOnClickListener(new CreateResumePersonalInfoActivity$2(this));
        findViewById(R.id.createresume_switch_account).setOnClickListener(new CreateResumePersonalInfoActivity$18(this));
        setReloadOnClickListener(new CreateResumePersonalInfoActivity$8(this));
        // Birth, work time, location and the get-code button share onClick.
        for (View v : new View[]{createresume_brithday_tv, createresume_worktime_tv, createresume_location_tv, getCodeTv}) {
            v.setOnClickListener(this);
        }
        // Called last, so every view is bound before any response can arrive.
        getBasicInfo();
    }

    /** 已登录用户先带出已有的基本信息 */
    void getBasicInfo() {
        // Guests are marked loaded at once, with nothing to prefill.
        if (!UserInstance.getUserInstance().isCLogin()) {
            sendLoadMessage(LOAD_STATUS_SUCCESS);
            return;
        }
        // The loading state is shown while the basic-info request runs.
        sendLoadMessage(LOAD_STATUS_LOADING);
        ApiUtils.getMyApiService().getMineResumeBasicInfo().enqueue(new CreateResumePersonalInfoActivity$9(this));
    }

    @Override
    protected void processNormal() {
        super.processNormal();
        // Every link of the chain is null-checked, so a partial or missing response leaves the
        // name field as it was.
        if (basicInfoBean != null && basicInfoBean.data != null && basicInfoBean.data.cvBasic != null) {
            createresume_name_et.setText(basicInfoBean.data.cvBasic.name);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == createresume_brithday_tv) {
            // Each picker sends its result to its own listener object, starting from empty
            // defaults.
            DialogUtil.showBirthWheel(this, "", "", new CreateResumePersonalInfoActivity$11(this));
        } else if (v == createresume_worktime_tv) {
            DialogUtil.showWorkTimeWheel(true, this, "", "", new CreateResumePersonalInfoActivity$13(this));
        } else if (v == createresume_location_tv) {
            // Adapts the area wheel's seven-argument callback to the six-argument listener by
            // dropping type.
            final CreateResumePersonalInfoActivity$12 listener = new CreateResumePersonalInfoActivity$12(this);
            BussinessDialogUtil.areaWheel(this, "现居地", "", "", "", new OnThirdWheelWithIdOkClickListener() {
                @Override
                public void onThirdWheelWithIdOkClick(int a, String textA, int b, String textB, int c, String textC, int type) {
                    listener.onThirdWheelWithIdOkClick(a, textA, b, textB, c, textC);
                }
            });
        } else if (v == getCodeTv) {
            String mobile = createresume_phonenumber_et.getText().toString().trim();
            // An invalid number shows the hint under the field and sends no request.
            if (!CheckUtil.checkTelephone(mobile)) {
                createresume_phonenumberhint_tv.setVisibility(View.VISIBLE);
                return;
            }
            DialogUtil.showProgress(this);
            // The number is DES-encoded before upload, while the plain number is handed to the
            // callback object.
            ApiUtils.getMyApiService().createCheckMobile(MidavikEncodeUtil.encodeDes(mobile))
                    .enqueue(new CreateResumePersonalInfoActivity$14(this, mobile));
        }
    }

    /** 验证码已发出：按钮进入倒计时 */
    void setGetcodeInVisible() {
        // Only disables the button; myTimer.onFinish is the place in this activity that enables it
        // again.
        getCodeTv.setEnabled(false);
    }

    /** 手机号已注册：可改手机号或直接登录 */
    void userAlreadyRegister(int cvCount, String mobile) {
        // The number field stays locked while the dialog is up; setPhoneNumberEnable unlocks it.
        createresume_phonenumber_et.setEnabled(false);
        // The text shows the number and resume count, e.g. a count of 2 reads "（2份简历）".
        DialogUtil.showTwoButtonDialog(this, "手机号" + mobile + "已注册（" + cvCount + "份简历），直接登录？", "换个号码", "去登录",
                new CreateResumePersonalInfoActivity$15(this), new CreateResumePersonalInfoActivity$16(this));
    }

    /**
     * Clears the field as well, so a different number must be typed.
     */
    void setPhoneNumberEnable() {
        createresume_phonenumber_et.setEnabled(true);
        createresume_phonenumber_et.setText("");
    }

    void startLoginActivity() {
        startActivity(new Intent(this, NewLoginActivity.class));
    }

    /**
     * Unlike startLoginActivity, this also closes this screen, so it is not left on the back
     * stack.
     */
    void backLogin() {
        startLoginActivity();
        finish();
    }

    /** 填写齐全才提交 */
    void isComplete() {
        String name = createresume_name_et.getText().toString().trim();
        String mobile = createresume_phonenumber_et.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        // Requires a trimmed name of at least 2 characters, a valid phone, a code, birth, location
        // and a valid email; e.g. "A " trims to length 1 and is rejected. Work time is not checked
        // and may be sent empty.
        if (name.length() < 2 || !CheckUtil.checkTelephone(mobile) || TextUtils.isEmpty(code)
                || TextUtils.isEmpty(createresume_brithday_tv.getText()) || TextUtils.isEmpty(createresume_location_tv.getText())
                || !CheckUtil.checkEmail(createresume_mail_et.getText().toString().trim())) {
            ToastUtil.showShortToast(this, "请填写完整的个人信息");
            return;
        }
        DialogUtil.showProgress(this);
        // The listener is registered before the request, so it is in place when the result is
        // reported.
        UserInstance.getUserInstance().setOnLoginListener(new CreateResumePersonalInfoActivity$10(this));
        // Arguments are positional; empty strings fill the slots this screen does not collect.
        UserInstance.getUserInstance().personalInfoCreateResume(code, gender, name, mobile,
                createresume_brithday_tv.getText().toString(), createresume_worktime_tv.getText().toString(), "", "",
                createresume_location_tv.getText().toString(), "", "", createresume_mail_et.getText().toString().trim(), "");
    }

    /** 后面两步完成后一并关闭 */
    @Subscribe
    public void createFinishEvent(EventManager.CreateFinishEvent event) {
        // A false flag is ignored.
        if (event.isCreateFinish) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick/onFinish calls from writing to views after destruction.
        myTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_create_resume_personal_info;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RNULL;
    }

    @Override
    protected int getTitleResId() {
        return R.string.create_resume_title;
    }

    @Override
    protected int getEditResId() {
        // 0 is never a valid resource id, so no edit resource is supplied.
        return 0;
    }
}

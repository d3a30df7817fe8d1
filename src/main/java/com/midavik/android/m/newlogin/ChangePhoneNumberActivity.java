/*
 * Changes the account's mobile number in two network steps. onCreate fetches the resume basic info
 * for OldPhoneCallBack. The send-code button checks the new number and requests an SMS code. The
 * OK button submits the number and code through postCodeToNet, first asking for an image code in a
 * dialog when isShowImageCode is set. countTimeDown and cancelTimer run the 60-second resend
 * countdown with CodeCountDownTimer, and onDestroy cancels it.
 */
package com.midavik.android.m.newlogin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.CheckUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.extralib.MidavikEncodeUtil;

/**
 * 修改手机号：显示原手机号，新手机号收短信验证码后提交（需要时再输入图片验证码）
 * intent: mobileNumberToChange 从简历基本信息进入时带原号码；成功后返回 mobileNumberFromChange
 */
public class ChangePhoneNumberActivity extends Activity implements View.OnClickListener {
    String oldPhone;
    String newPhone;
    String verificationCode;
    /**
     * When true, submitting opens a dialog for an image code before posting; otherwise
     * postCodeToNet gets an empty image code.
     */
    boolean isShowImageCode;
    TextView oldPhoneTv;
    TextView registerFirstCodeSend;

    private EditText newPhoneEt;
    private EditText codeEt;
    private CodeCountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);
        oldPhoneTv = (TextView) findViewById(R.id.change_phone_old);
        newPhoneEt = (EditText) findViewById(R.id.change_phone_new);
        codeEt = (EditText) findViewById(R.id.change_phone_code);
        registerFirstCodeSend = (TextView) findViewById(R.id.change_phone_send_code);
        registerFirstCodeSend.setOnClickListener(this);
        findViewById(R.id.change_phone_back).setOnClickListener(this);
        findViewById(R.id.change_phone_ok).setOnClickListener(this);
        // Runs as soon as the screen opens, with no progress dialog; OldPhoneCallBack receives the
        // resume basic info.
        ApiUtils.getMyApiService().getMineResumeBasicInfo().enqueue(new OldPhoneCallBack(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.change_phone_back) {
            finish();
        } else if (id == R.id.change_phone_send_code) {
            String phone = newPhoneEt.getText().toString().trim();
            // A badly formed number only shows a toast: no request is sent and no progress dialog
            // appears.
            if (!CheckUtil.checkTelephone(phone)) {
                ToastUtil.showShortToast("手机号格式不正确呀~");
                return;
            }
            DialogUtil.showProgress(this);
            ApiUtils.getMyApiService().getChangeMobileCode(MidavikEncodeUtil.encodeDes(phone)).enqueue(new CodeSendCallBack(this));
        } else if (id == R.id.change_phone_ok) {
            newPhone = newPhoneEt.getText().toString().trim();
            verificationCode = codeEt.getText().toString().trim();
            // Both fields are required, and the phone is stored in newPhone even when this check
            // then stops the submit.
            if (TextUtils.isEmpty(newPhone) || TextUtils.isEmpty(verificationCode)) {
                ToastUtil.showShortToast("请填写手机号和验证码");
                return;
            }
            if (isShowImageCode) {
                DialogUtil.showSingleEditDialog(this, "请输入图片验证码", "", "", new PostCodeListener(this));
            } else {
                postCodeToNet(newPhone, verificationCode, "");
            }
        }
    }

    /** 开始60秒倒计时 */
    void countTimeDown() {
        // Sending stays blocked during the countdown; 60000 ms at 1000 ms per tick gives about 60
        // ticks.
        registerFirstCodeSend.setEnabled(false);
        timer = new CodeCountDownTimer(this, 60000, 1000);
        timer.start();
    }

    void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called directly to run the
            // end-of-countdown handling at once.
            timer.onFinish();
        }
    }

    void postCodeToNet(String mobile, String code, String imgCode) {
        DialogUtil.showProgress(this);
        // Only the mobile is encoded; the code and image code are sent as typed, and the raw
        // mobile is also passed to the callback.
        ApiUtils.getMyApiService().changeMobile(MidavikEncodeUtil.encodeDes(mobile), code, imgCode).enqueue(new PhoneChangeCallBack(this, mobile));
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // This only cancels, unlike cancelTimer, so the finish handling does not run on a
            // screen that is closing.
            timer.cancel();
        }
        super.onDestroy();
    }
}

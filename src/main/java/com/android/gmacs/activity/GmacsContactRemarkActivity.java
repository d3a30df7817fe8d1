/*
 * Edits a contact's remark name, phone and note. The fields are prefilled from the serializable
 * "remark" extra when it is present, and the save button is handled by
 * GmacsContactRemarkActivity$1. The screen closes on any RemarkEvent; getBytesLength and
 * isPhoneNumValid supply the length and phone checks.
 */
package com.android.gmacs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.android.gmacs.R;
import com.android.gmacs.event.RemarkEvent;
import com.common.gmacs.parse.contact.Remark;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.nio.charset.Charset;

/**
 * 备注联系人：备注名、电话与说明。
 */
public class GmacsContactRemarkActivity extends Activity {
    String userId;
    int userSource;
    Remark remark;
    EditText mEtRemarkName;
    EditText mEtRemarkPhone;
    EditText mEtRemarkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gmacs_activity_remark);
        userId = getIntent().getStringExtra("userid");
        userSource = getIntent().getIntExtra("usersource", 0);
        remark = (Remark) getIntent().getSerializableExtra("remark");
        mEtRemarkName = findViewById(R.id.gmacs_remark_name);
        mEtRemarkPhone = findViewById(R.id.gmacs_remark_phone);
        mEtRemarkInfo = findViewById(R.id.gmacs_remark_info);
        if (remark != null) {
            mEtRemarkName.setText(remark.remark_name);
            mEtRemarkPhone.setText(remark.remark_telephone);
            mEtRemarkInfo.setText(remark.remark_info);
        }
        findViewById(R.id.gmacs_remark_save).setOnClickListener(new GmacsContactRemarkActivity$1(this));
        // Registered so the RemarkEvent that follows a save closes the screen; an event about any
        // user closes it too.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 输入的字节数（按 GBK 计，汉字两个字节）。
     */
    int getBytesLength(EditText editText) {
        // The text is trimmed first: " 张三 " counts 4 bytes and "ab" counts 2.
        return editText.getText().toString().trim().getBytes(Charset.forName("GBK")).length;
    }

    /**
     * 电话可不填；填了须为数字、横线或加号，至少 3 位。
     */
    boolean isPhoneNumValid(String phone) {
        // Null or empty passes; otherwise the whole string must be 3 to 20 characters of digits,
        // '+' or '-'. "+86-10" passes, while "12" and "1 234" fail.
        return TextUtils.isEmpty(phone) || phone.matches("[0-9+\\-]{3,20}");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemark(RemarkEvent event) {
        finish();
    }
}

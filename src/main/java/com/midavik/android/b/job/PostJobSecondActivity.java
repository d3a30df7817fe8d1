/*
 * Second screen of job posting. Typed fields stay in the widgets until syncInput copies them into
 * PostJobSecondInteract. That copy happens before sending a code, before completing, and before
 * going back by either the arrow or the system key; the IPostJobSecondView getters then read from
 * the interact. When PostJobFirstActivity.ISPOSTJOBSECOND is set, onCreate refills a saved draft
 * from SPUtil and ACacheUtil. A successful post opens PostJobSuccessActivity with the result and
 * closes this screen.
 */
package com.midavik.android.b.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.b.logic.module.job.PostJobSecondInteract;
import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.model.SecondModel;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.common.widget.ShiningTagView;
import com.midavik.android.m.R;
import com.midavik.android.m.json.PostJobSecondJson;

/**
 * 发布职位第二步：联系人、手机与验证码、邮箱、职位亮点、职位介绍、信息标准确认
 */
public class PostJobSecondActivity extends NewActionBarActivity implements IPostJobSecondView, View.OnClickListener {

    /**
     * Holds the form values that the presenter reads; it lags behind the widgets until syncInput
     * runs.
     */
    private PostJobSecondInteract interact;
    private PostJobSecondPersenter persenter;
    private EditText contactEt, mobileEt, codeEt, emailEt;
    private CheckBox openMobileCb;
    private TextView jobIntroTv;
    private ShiningTagView shiningTagView;
    /**
     * The mobile and code area, which needVerify makes visible.
     */
    private View mobileContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interact = new PostJobSecondInteract();
        persenter = new PostJobSecondPersenter(this);

        contactEt = (EditText) findViewById(R.id.postjobsecond_contact_et);
        mobileEt = (EditText) findViewById(R.id.postjobsecond_mobile_et);
        codeEt = (EditText) findViewById(R.id.postjobsecond_code_et);
        emailEt = (EditText) findViewById(R.id.postjobsecond_email_et);
        openMobileCb = (CheckBox) findViewById(R.id.postjobsecond_openmobile_cb);
        jobIntroTv = (TextView) findViewById(R.id.postjobsecond_jobintro_tv);
        shiningTagView = (ShiningTagView) findViewById(R.id.postjobsecond_shining_tag);
        mobileContainer = findViewById(R.id.postjobsecond_mobile_container);
        CheckBox readCb = (CheckBox) findViewById(R.id.postjobsecond_read_cb);
        // The read checkbox goes first, then caution labels for name, mobile, code, email and job
        // intro, matching setCaution's parameter order.
        interact.setCaution(readCb,
                (TextView) findViewById(R.id.postjobsecond_name_caution),
                (TextView) findViewById(R.id.postjobsecond_mobile_caution),
                (TextView) findViewById(R.id.postjobsecond_code_caution),
                (TextView) findViewById(R.id.postjobsecond_email_caution),
                (TextView) findViewById(R.id.postjobsecond_jobintro_caution));
        // The initial state is set before the listener is attached, so this setChecked does not
        // call performIsReadCheck.
        readCb.setChecked(interact.isRead());
        readCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                interact.performIsReadCheck(isChecked);
            }
        });

        // 从第二步返回过：回填上次的草稿
        if (PostJobFirstActivity.ISPOSTJOBSECOND) {
            // The draft's job intro goes through the interact, so getJobDesc returns it without
            // the intro being edited again.
            contactEt.setText(SPUtil.getPostjobsecondContact());
            mobileEt.setText(SPUtil.getPostjobsecondMobile());
            openMobileCb.setChecked(SPUtil.getPostjobsecondIsOpen());
            emailEt.setText(SPUtil.getPostjobsecondEmail());
            interact.setJobDesc(SPUtil.getPostjobsecondJobIntro());
            jobIntroTv.setText(interact.getJobDesc());
            SecondModel shining = ACacheUtil.getPostJobSecondShining();
            // Shining tags are restored only when the cache holds a model.
            if (shining != null) {
                interact.performResult(shining, shiningTagView);
            }
        }

        // One listener serves job intro, shining edit, code send, read detail and complete;
        // onClick dispatches on id.
        for (View v : new View[]{jobIntroTv, findViewById(R.id.postjobsecond_shining_edit), findViewById(R.id.postjobsecond_code_btn),
                findViewById(R.id.postjobsecond_readdetail_tv), findViewById(R.id.postjobsecond_complete_btn)}) {
            v.setOnClickListener(this);
        }
        // The action bar back button does the same as the system back key, so both paths sync
        // input before leaving.
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                syncInput();
                interact.performBackClick(PostJobSecondActivity.this);
            }
        });
    }

    /**
     * Copies the trimmed texts into the interact, and the open-mobile checkbox as 1 when checked
     * and 0 otherwise.
     */
    private void syncInput() {
        interact.setContact(contactEt.getText().toString().trim());
        interact.setMobile(mobileEt.getText().toString().trim());
        interact.setCode(codeEt.getText().toString().trim());
        interact.setEmail(emailEt.getText().toString().trim());
        interact.setOpenMobileFlag(openMobileCb.isChecked() ? 1 : 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.postjobsecond_jobintro_tv) {
            interact.performJobIntro(jobIntroTv);
        } else if (id == R.id.postjobsecond_shining_edit) {
            interact.performEditShining(this);
        } else if (id == R.id.postjobsecond_code_btn) {
            // Synced first so the code request uses the mobile number currently typed.
            syncInput();
            interact.performCodeSendClick(persenter);
        } else if (id == R.id.postjobsecond_readdetail_tv) {
            interact.performReadDetailClick(v);
        } else if (id == R.id.postjobsecond_complete_btn) {
            // Synced first so completion sees every field as typed, not as of the last sync.
            syncInput();
            interact.performCompleteClick(persenter);
        }
    }

    @Override
    public void onBackPressed() {
        syncInput();
        interact.performBackClick(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a SecondModel under "second" updates the shining tags; anything
        // else is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getSerializableExtra("second") != null) {
            interact.performResult((SecondModel) data.getSerializableExtra("second"), shiningTagView);
        }
    }

    @Override
    public String getMobile() {
        return interact.getMobile();
    }

    @Override
    public String getSmsCode() {
        return interact.getCode();
    }

    @Override
    public String getContant() {
        return interact.getContact();
    }

    @Override
    public String getOpenMobileFlag() {
        // The int flag becomes "1" or "0", the values that syncInput stores.
        return interact.getOpenMobileFlag() + "";
    }

    @Override
    public String getEmail() {
        return interact.getEmail();
    }

    @Override
    public String getWelfares() {
        // Comma-joins the selected welfare model ids; for example, ids 3 and 7 give "3,7", and no
        // welfares or no selection gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (interact.getWelfares() != null && interact.getWelfares().getSelectModels() != null) {
            for (BaseModel model : interact.getWelfares().getSelectModels()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(model.id);
            }
        }
        return sb.toString();
    }

    @Override
    public String getJobDesc() {
        return interact.getJobDesc();
    }

    /**
     * 服务端要求验证手机：显示手机号和验证码
     */
    @Override
    public void needVerify() {
        // Records in the interact that a mobile is needed, then shows the mobile and code fields.
        interact.setIsNeedMobile(true);
        mobileContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void success(int code, String msg) {
        // Shows the message as a toast only when it is non-empty.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShortToast(msg);
        }
    }

    @Override
    public void startProgress() {
        DialogUtil.showProgress(this);
    }

    @Override
    public void endProgress() {
        DialogUtil.closeProgress();
    }

    @Override
    public void failed(String error) {
        // A null or empty error shows nothing.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showShortToast(error);
        }
    }

    @Override
    public void success(PostJobSecondJson postJobSecondJson) {
        Intent intent = new Intent(this, PostJobSuccessActivity.class);
        intent.putExtra("PostJobSecondJson", postJobSecondJson);
        startActivity(intent);
        // Finishing here means back from the success screen does not return to this form.
        finish();
    }

    @Override
    public void exceedPostJobs() {
        DialogUtil.showNoPostJob(this, "", "", "", "", "");
    }

    @Override
    protected int getTitleResId() {
        return R.string.b_postjob_title;
    }

    @Override
    protected int getEditResId() {
        return 0;
    }

    @Override
    protected int getContentResId() {
        // This layout must contain every R.id looked up in onCreate; a missing one yields null and
        // fails when it is used.
        return R.layout.activity_b_postjobsecond;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RNULL;
    }
}

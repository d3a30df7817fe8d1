/*
 * Shows the job just posted and its recommended résumés, all pre-checked, and lets the user invite
 * the checked ones in one request. onCreate reads the posted job from the "PostJobSecondJson"
 * extra, fills the adapter and wires the views. The adapter reports item check changes back
 * through checkAllOK, checkItem and checkAllCancel, which keep the select-all box in step. The
 * invite button hands the adapter's checked list, job name and id to the presenter, and
 * getAuthSuccess closes the screen. A second presenter call decides whether the credit promotion
 * entry is shown.
 */
package com.midavik.android.b.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.midavik.android.b.logic.module.container.AuthRelationContainer;
import com.midavik.android.b.logic.module.container.ZMPostJobContainer;
import com.midavik.android.b.logic.zmcredit.CreditStartActivity;
import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.json.PostJobSecondJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布成功：推荐简历可勾选后批量邀请，芝麻信用推广入口，继续发布
 */
public class PostJobSuccessActivity extends BaseAppUpdateActivity implements PostJobSuccessView, PostjobcheckListene {

    Button postJob_success_requestBtn;
    /**
     * 由单项勾选带动全选框时为 true，全选框此时不改动各项
     */
    boolean isCheckItem;
    private CheckBox allCheck;
    private View zmContainer;
    private PostJobSuccessAdapter adapter;
    private PostJobSuccessPersenter persenter;
    private String jobName, jobId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_postjobsuccess);
        postJob_success_requestBtn = (Button) findViewById(R.id.postjob_success_request_btn);
        allCheck = (CheckBox) findViewById(R.id.postjob_success_allcheck);
        zmContainer = findViewById(R.id.postjob_success_zm_container);
        TextView jobNameTv = (TextView) findViewById(R.id.postjob_success_jobname_tv);
        ListView listView = (ListView) findViewById(R.id.postjob_success_listview);

        adapter = new PostJobSuccessAdapter(this);
        adapter.setPostjobSuccessCheckListener(this);
        listView.setAdapter(adapter);
        persenter = new PostJobSuccessPersenter(this);

        // A missing extra, missing data or missing cvList each leave cvList as an empty list, so
        // the page still opens, with a blank job name and no rows.
        PostJobSecondJson json = (PostJobSecondJson) getIntent().getSerializableExtra("PostJobSecondJson");
        List<PostJobSecondJson.DataBean.CvListBean> cvList = new ArrayList<>();
        if (json != null && json.getData() != null) {
            jobName = json.getData().getJobName();
            jobId = json.getData().getJobid();
            if (json.getData().getCvList() != null) {
                cvList = json.getData().getCvList();
            }
        }
        jobNameTv.setText(jobName);
        adapter.setCheckList(cvList);
        // Every row starts checked. With an empty list the select-all box below stays unchecked
        // and the invite button is disabled, since there is nothing to send.
        notifyAllData(true);
        allCheck.setChecked(!cvList.isEmpty());
        postJob_success_requestBtn.setEnabled(!cvList.isEmpty());

        // The select-all listener is attached only after the initial setChecked above, so the
        // startup state does not trigger it.
        allCheck.setOnCheckedChangeListener(new PostJobSuccessCheckedListener(this));
        findViewById(R.id.postjob_success_back).setOnClickListener(new PostJobSuccessBackClickListener(this));
        findViewById(R.id.postjob_success_haspost_btn).setOnClickListener(new PostJobSuccessHasPostClickListener(this));
        zmContainer.setOnClickListener(new PostJobSuccessInitZmClickListener(this));
        findViewById(R.id.postjob_success_phone_tv).setOnTouchListener(new PostJobSuccessTouchListener(this));
        findViewById(R.id.postjob_success_top).setOnClickListener(new PostJobSuccessEmptyClickListener(this));
        postJob_success_requestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog opened here is closed in getAuthSuccess.
                DialogUtil.showProgress(PostJobSuccessActivity.this);
                persenter.getAuthRelation(adapter.getCheckList(), jobName, jobId);
            }
        });

        persenter.getZMPostJobSuccess();
    }

    /**
     * 全选或全不选推荐简历
     */
    void notifyAllData(boolean checked) {
        // Flags every row in dataSource, then either points the checked list at dataSource or
        // empties it, so the rows and the checked list agree before the list view redraws.
        for (PostJobSecondJson.DataBean.CvListBean cv : adapter.dataSource) {
            cv.isCheck = checked;
        }
        if (checked) {
            adapter.setCheckList(adapter.dataSource);
        } else {
            adapter.getCheckList().clear();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 继续发布：先查剩余可发职位数
     */
    void hasJobPost() {
        // A fresh settings presenter is built on each tap, and its result goes to
        // PostJobSuccessPostJobListener.
        PostJobSettingPersenter postJobSettingPersenter = new PostJobSettingPersenter(this);
        postJobSettingPersenter.setPostJobListener(new PostJobSuccessPostJobListener(this));
        postJobSettingPersenter.getPostJobSetting();
    }

    void initPostjobZM() {
        startActivity(new Intent(this, CreditStartActivity.class));
    }

    @Override
    public void checkAllOK() {
        // setChecked fires the select-all listener synchronously when the state changes. Raising
        // isCheckItem around it and lowering it right after marks only this one change as coming
        // from an item.
        isCheckItem = true;
        allCheck.setChecked(true);
        isCheckItem = false;
    }

    @Override
    public void checkItem() {
        isCheckItem = true;
        allCheck.setChecked(false);
        isCheckItem = false;
        // Any single item change re-enables the invite button, which starts disabled when the list
        // was empty.
        postJob_success_requestBtn.setEnabled(true);
    }

    @Override
    public void checkAllCancel() {
        isCheckItem = true;
        allCheck.setChecked(false);
        isCheckItem = false;
    }

    /**
     * 未通过芝麻认证时显示推广入口
     */
    @Override
    public void netSuccess(ZMPostJobContainer zmPostJobContainer) {
        // The entry shows only when the response carries zmxy and its ZM flag is false. A missing
        // zmxy, a network failure or a logic failure all hide it.
        zmContainer.setVisibility(zmPostJobContainer.zmxy != null && !zmPostJobContainer.zmxy.ZM ? View.VISIBLE : View.GONE);
    }

    @Override
    public void netFailed() {
        zmContainer.setVisibility(View.GONE);
    }

    @Override
    public void netLogicFailed(String msg) {
        zmContainer.setVisibility(View.GONE);
    }

    @Override
    public void getAuthSuccess(AuthRelationContainer authRelationContainer) {
        DialogUtil.closeProgress();
        ToastUtil.showShortToast(getString(R.string.b_postjob_invited));
        finish();
    }

    @Override
    public void getAuthFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShortToast(msg);
        }
    }
}

/*
 * Collects a name and an ID number and shows a toast instead of submitting if either is empty
 * after trimming. Otherwise it shows a progress dialog and asynchronously requests the
 * authorization URL through the API service, handing the reply to CreditSubmitInfoCallBack.
 */
package com.midavik.android.b.logic.zmcredit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;

/**
 * 芝麻信用认证：填写姓名和身份证号，取得授权地址后打开授权页
 */
public class CreditSubmitInfoActivity extends ParamSteamActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_creditsubmit);
        final EditText nameEt = (EditText) findViewById(R.id.creditsubmit_name_et);
        final EditText idEt = (EditText) findViewById(R.id.creditsubmit_id_et);
        findViewById(R.id.creditsubmit_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike CreditStartActivity, leaving this form needs no confirmation; the back
                // arrow simply finishes it.
                finish();
            }
        });
        findViewById(R.id.creditsubmit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEt.getText().toString().trim();
                String idNo = idEt.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNo)) {
                    ToastUtil.showShortToast(getString(R.string.b_credit_empty));
                    return;
                }
                // This class never closes the progress dialog it opens here; the enqueued callback
                // is constructed with this activity to handle the response.
                DialogUtil.showProgress(CreditSubmitInfoActivity.this);
                ApiUtils.getQyDomainService().getZmUrl(name, idNo).enqueue(new CreditSubmitInfoCallBack(CreditSubmitInfoActivity.this));
            }
        });
    }
}

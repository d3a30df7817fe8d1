/*
 * First screen of the credit authorization flow. The start button opens CreditSubmitInfoActivity
 * with the job id and closes this screen. Both the back arrow and the system back key show a
 * two-button dialog that offers to abandon or to continue.
 */
package com.midavik.android.b.logic.zmcredit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;

/**
 * 芝麻信用认证引导：开始认证进入填写信息；返回时确认是否放弃
 */
public class CreditStartActivity extends ParamSteamActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_creditstart);
        findViewById(R.id.creditstart_start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNext();
            }
        });
        findViewById(R.id.creditstart_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    void goToNext() {
        Intent intent = new Intent(this, CreditSubmitInfoActivity.class);
        putJobId(intent);
        startActivity(intent);
        // Finishing after starting the form removes this guide from the back stack, so pressing
        // back on the form does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        DialogUtil.showTwoButtonDialog(this, getString(R.string.b_credit_abandon_tip), getString(R.string.b_credit_abandon),
                getString(R.string.b_credit_continue), new CreditStartAbandonListener(this), new CreditStartCancelListener(this));
    }
}

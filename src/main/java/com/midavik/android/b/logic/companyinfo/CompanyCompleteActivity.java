/*
 * Shows the final page of company registration; its close button is handed to
 * CompanyCompleteActivity$2.
 */
package com.midavik.android.b.logic.companyinfo;

import android.os.Bundle;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.m.R;

/**
 * 企业信息填写完成
 */
public class CompanyCompleteActivity extends BaseAppUpdateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_companycomplete);
        findViewById(R.id.companycomplete_close).setOnClickListener(new CompanyCompleteActivity$2(this));
    }
}

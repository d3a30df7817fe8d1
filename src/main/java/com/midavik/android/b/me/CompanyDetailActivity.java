/*
 * Shows one company's name, industry, address, description and contact, loaded by the id passed in
 * the "comId" extra. onCreate reads the id and asks CompanyDetailPersenter for the detail. The
 * presenter answers through the CompanyDetailView callbacks, which move the base activity's load
 * state between loading, success, no-data and failed. The reload button sends the same request
 * again with the same id, and onDestroy releases the presenter before the base class tears the
 * activity down.
 */
package com.midavik.android.b.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.CompanyDetailBean;
import com.midavik.android.m.bean.CompanyDetailInfoBean;

/**
 * 本公司详情：名称、行业、地址、简介、联系方式
 */
public class CompanyDetailActivity extends NewActionBarActivity implements CompanyDetailView {

    private CompanyDetailPersenter persenter;
    private String comId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here. The first request and every reload both use this value, so a missing
        // extra sends null to the presenter each time.
        comId = getIntent().getStringExtra("comId");
        persenter = new CompanyDetailPersenter(this);
        setReloadOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.getCompanyDetail(comId);
            }
        });
        persenter.getCompanyDetail(comId);
    }

    @Override
    public void netStatusLoading() {
        sendLoadMessage(LOAD_STATUS_LOADING);
    }

    @Override
    public void netStatusSuccess(CompanyDetailBean companyDetailBean) {
        // A null bean, or one without comDetail or comSummary, shows the no-data state and leaves
        // the text views as they were. Description and contact are optional and fall back to empty
        // text.
        CompanyDetailInfoBean info = companyDetailBean == null ? null : companyDetailBean.comDetail;
        if (info == null || info.comSummary == null) {
            sendLoadMessage(LOAD_STATUS_NODATA);
            return;
        }
        ((TextView) findViewById(R.id.companydetail_name_tv)).setText(info.comSummary.comName);
        ((TextView) findViewById(R.id.companydetail_industry_tv)).setText(info.comSummary.comIndustry);
        ((TextView) findViewById(R.id.companydetail_addr_tv)).setText(info.comSummary.comAddr);
        ((TextView) findViewById(R.id.companydetail_desc_tv)).setText(info.comDesc == null ? "" : info.comDesc.comDesc);
        ((TextView) findViewById(R.id.companydetail_contact_tv)).setText(info.comContact == null ? ""
                : info.comContact.comContactor + " " + info.comContact.comMobile);
        // Success is signalled only after all five views have been filled.
        sendLoadMessage(LOAD_STATUS_SUCCESS);
    }

    @Override
    public void netStatusFailed() {
        sendLoadMessage(LOAD_STATUS_FAILED);
    }

    @Override
    public void showNetMsg(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    protected void onDestroy() {
        persenter.onDestory();
        super.onDestroy();
    }

    @Override
    protected int getTitleResId() {
        return R.string.b_companydetail_title;
    }

    @Override
    protected int getEditResId() {
        return 0;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_b_companydetail;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RNULL;
    }
}

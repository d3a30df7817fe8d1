/*
 * Shows and edits the list of company keywords that the resume is hidden from. onCreate puts the
 * base screen into its loading state and requests the list, with PrivacyLoadCallback handling the
 * reply. processNormal clears both the row views and outCompanyList, then rebuilds them from
 * privacyJson, so the rows and the list stay in the same order after every reload. Adding and
 * deleting go through requestAddPrivacy and requestDeletePrivacy. Each shows a progress dialog and
 * hands the company name, plus the row view for a delete, to its callback. requestGetPrivacy
 * reloads behind a progress dialog instead of the loading state.
 */
package com.midavik.android.m.me.cv;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.base.ActionBarAdapter;
import com.midavik.android.m.base.NewActionBarActivity;
import com.midavik.android.m.json.MineRsumePrivacyJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏蔽企业：简历不给名称含这些关键词的企业看（最多10个），长按删除
 */
public class PrivacySettingAcitity extends NewActionBarActivity {
    /**
     * Last loaded response. It must be set before processNormal runs, because setPrivacyData reads
     * its data field without a null check.
     */
    MineRsumePrivacyJson privacyJson;
    /**
     * Names in the same order as the rows in out_company_ll.
     */
    List<String> outCompanyList = new ArrayList<>();
    LinearLayout out_company_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        out_company_ll = (LinearLayout) findViewById(R.id.privacy_out_company_ll);
        findViewById(R.id.privacy_add).setOnClickListener(new PrivacyAddClickListener(this));
        setReloadOnClickListener(new PrivacyRefreshClickListener(this));
        sendLoadMessage(LOAD_STATUS_LOADING);
        ApiUtils.getMyApiService().getResumePrivacy().enqueue(new PrivacyLoadCallback(this));
    }

    @Override
    protected void processNormal() {
        super.processNormal();
        // Clearing first stops a second processNormal after a refresh from doubling the rows and
        // the list entries.
        out_company_ll.removeAllViews();
        outCompanyList.clear();
        setPrivacyData();
    }

    void requestGetPrivacy() {
        DialogUtil.showProgress(this);
        ApiUtils.getMyApiService().getResumePrivacy().enqueue(new RefreshPrivacyCallback(this));
    }

    void setPrivacyData() {
        // A null data object or a null list leaves both the rows and the list empty.
        if (privacyJson.data != null && privacyJson.data.mineResumePrivacys != null) {
            addOutCompany(privacyJson.data.mineResumePrivacys);
            outCompanyList.addAll(privacyJson.data.mineResumePrivacys);
        }
    }

    /** 每个企业一条分隔线加一行名称 */
    void addOutCompany(List<String> names) {
        // Each name adds two children, a divider and then its text, so the row for name i sits at
        // child index 2*i+1. For example, the third name is at index 5.
        for (String name : names) {
            View divider = new View(this);
            divider.setBackgroundColor(0xFFEEEEEE);
            // The divider is 1 pixel tall and spans the full width.
            out_company_ll.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            TextView tv = new TextView(this);
            tv.setText(name);
            // Padding values are in raw pixels, not dp.
            tv.setPadding(24, 24, 24, 24);
            tv.setTextColor(0xFF333333);
            // Every row gets the same kind of listener; the long-pressed view tells it which name
            // was chosen.
            tv.setOnLongClickListener(new PrivacyLongClickListener(this));
            out_company_ll.addView(tv);
        }
    }

    void requestAddPrivacy(String comName) {
        DialogUtil.showProgress(this);
        ApiUtils.getMyApiService().addResumePrivacy(comName).enqueue(new AddCompanyCallback(this, comName));
    }

    void requestDeletePrivacy(String comName, View view) {
        DialogUtil.showProgress(this);
        // The row view goes with the name so the callback can act on that exact row.
        ApiUtils.getMyApiService().deleteResumePrivacy(comName).enqueue(new DeleteCompanyCallback(this, view, comName));
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RNULL;
    }

    @Override
    protected int getTitleResId() {
        return R.string.privacy_setting_title;
    }

    @Override
    protected int getEditResId() {
        return 0;
    }
}

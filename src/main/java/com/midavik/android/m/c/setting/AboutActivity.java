/*
 * Shows the about page: it reads a settings object from the launching intent, fills the
 * qualification, privacy and user-protocol entries from it, and prints the app version. getData
 * must run before initView, because initView reads mSettingBean to pick the entries. initView
 * wires a click listener only for entries whose title is non-empty, and onClick then opens that
 * entry's action in the system browser and records a trace event. Page show, back and each link
 * click are traced under "mine_about_page".
 */
package com.midavik.android.m.c.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.beans.MineMainItemBean;
import com.midavik.android.m.c.home.beans.MineMainSettingBean;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.env.Env;
import com.dortefen.client_framework.hybrid.util.WebSchemeUtil;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.hrg.utils.app.PackageUtils;

/**
 * 关于 Activity
 */

public class AboutActivity extends RxActivity {

    private IMHeadBar mHeadBar;

    private View mIconIv;

    private RelativeLayout mQualifyLayout;

    private TextView mQualifyTv;

    private TextView mTvVersion;

    private TextView mTvPrivacy;

    private TextView mTvProtocol;

    /**
     * Read from the intent extra "setting". When it is null, all three entries stay null and their
     * views keep the layout text with no click listener.
     */
    private MineMainSettingBean mSettingBean;
    /**
     * First element of aboutSetting.introduce; any later elements are ignored.
     */
    private MineMainItemBean qualifyItem;
    /**
     * Taken from protocol index 0 only when the list has at least two elements; with a single
     * element neither this nor userProtocalItem is set.
     */
    private MineMainItemBean privacyItem;
    /**
     * Index 1 of the same protocol list.
     */
    private MineMainItemBean userProtocalItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView so the selected entries exist when the views are bound.
        getData();
        setContentView(R.layout.activity_about);
        initView();
        new ActionTrace.Builder(pageInfo()).with(
                "mine_about_page",
                "about_show",
                "pageshow").trace();
    }

    private void getData() {
        Intent intent = getIntent();
        mSettingBean = (MineMainSettingBean) intent.getSerializableExtra("setting");
    }

    private void initView() {
        if (mSettingBean != null && mSettingBean.aboutSetting != null && mSettingBean.aboutSetting.introduce != null && mSettingBean.aboutSetting.introduce.size() > 0) {
            qualifyItem = mSettingBean.aboutSetting.introduce.get(0);
        }

        if (mSettingBean != null && mSettingBean.aboutSetting != null && mSettingBean.aboutSetting.protocol != null && mSettingBean.aboutSetting.protocol.size() >= 2) {
            privacyItem = mSettingBean.aboutSetting.protocol.get(0);
            userProtocalItem = mSettingBean.aboutSetting.protocol.get(1);
        }
        mHeadBar = findViewById(R.id.header_bar);
        mIconIv = findViewById(R.id.iv_icon);
        mIconIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                com.dortefen.client_framework.env.Env.isDebug();
                return false;
            }
        });
        mQualifyLayout = findViewById(R.id.layout_qualify);
        mQualifyTv = findViewById(R.id.tv_qualify);
        mTvVersion = findViewById(R.id.tv_version);
        mTvPrivacy = findViewById(R.id.tv_privacy);
        mTvProtocol = findViewById(R.id.tv_protocol);

        mHeadBar.setOnBackClickListener(v -> {
            new ActionTrace.Builder(pageInfo()).with(
                    "mine_about_page",
                    "back_click",
                    "click").trace();
            finish();
        });

        // Built as "版本v" + version name + "-" + build number, plus "-patch" + hot-fix number when
        // one is present. For example, version "3.2.0", build "105" and hot-fix "7" give
        // "版本v3.2.0-105-patch7"; with no hot-fix the result is "版本v3.2.0-105".
        String version;
        String hotFixBuildNumber = com.dortefen.client_framework.env.Env.getHotFixBuildNumber();
        if (StringUtils.isEmpty(hotFixBuildNumber)) {
            version = String.format("版本v%s", PackageUtils.getVersionName() + "-" + com.dortefen.client_framework.env.Env.getIciBuildNumber());
        } else {
            version = String.format("版本v%s", PackageUtils.getVersionName() + "-" + com.dortefen.client_framework.env.Env.getIciBuildNumber() + "-patch" + com.dortefen.client_framework.env.Env.getHotFixBuildNumber());
        }
        mTvVersion.setText(version);

        // Because the listener is registered only here, a tap on an entry with a missing or empty
        // title never reaches onClick.
        if (qualifyItem != null && !TextUtils.isEmpty(qualifyItem.title)) {
            mQualifyTv.setText(qualifyItem.title);
            mQualifyLayout.setOnClickListener(this);
        }

        if (privacyItem != null && !TextUtils.isEmpty(privacyItem.title)) {
            mTvPrivacy.setText(privacyItem.title);
            mTvPrivacy.setOnClickListener(this);
        }

        if (userProtocalItem != null && !TextUtils.isEmpty(userProtocalItem.title)) {
            mTvProtocol.setText(userProtocalItem.title);
            mTvProtocol.setOnClickListener(this);

        }

    }

    @Override
    public void onClick(View view) {
        // Calls the base handler first, then dispatches on the view id.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.layout_qualify) {
            // The qualification link also needs a non-empty action, and its trace is sent only
            // after the browser is opened.
            if (qualifyItem != null && !TextUtils.isEmpty(qualifyItem.action)) {
                WebSchemeUtil.openSystemBrowserWithScheme(qualifyItem.action);
                new ActionTrace.Builder(pageInfo()).with(
                        "mine_about_page",
                        "qualification_click",
                        "click").trace();
            }
        } else if (id == R.id.tv_privacy) {
            // The privacy and user-protocol entries only check that the item is non-null and pass
            // its action on as is.
            if (privacyItem != null) {
                WebSchemeUtil.openSystemBrowserWithScheme(privacyItem.action);
                new ActionTrace.Builder(pageInfo()).with(
                        "mine_about_page",
                        "privacylink_click",
                        "click").trace();
            }
        } else if (id == R.id.tv_protocol) {
            if (userProtocalItem != null) {
                WebSchemeUtil.openSystemBrowserWithScheme(userProtocalItem.action);
                new ActionTrace.Builder(pageInfo()).with(
                        "mine_about_page",
                        "userlink_click",
                        "click").trace();
            }
        }
    }
}

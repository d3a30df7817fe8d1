/*
 * Shows the account and security page with two entries: one hands off to the user center's
 * phone-unbinding flow, the other to its account-closing flow. When closing succeeds, the user is
 * logged out and sent to a fresh login screen.
 */
package com.midavik.android.m.c.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.midavik.android.m.R;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.UserLoginListener;
import com.dortefen.client_framework.user.login.view.LoginActivity;
import com.dortefen.wand.spi.android.ServiceProvider;

/**
 * 账号与安全页面
 */
public class AccountSafeActivity extends RxActivity {

    private IMHeadBar mHeadBar;

    private RelativeLayout mChangeBindLayout;

    private RelativeLayout mCancelLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        initView();
        new ActionTrace.Builder(pageInfo()).with(
                "mine_account_page",
                "accountpage_show",
                "pageshow").trace();
    }

    private void initView() {
        mHeadBar = findViewById(R.id.header_bar);
        mChangeBindLayout = findViewById(R.id.layout_bind_change);
        mCancelLayout = findViewById(R.id.layout_cancel);

        mChangeBindLayout.setOnClickListener(this);
        mCancelLayout.setOnClickListener(this);

        // Back only finishes the page; unlike the page show, it sends no trace event.
        mHeadBar.setOnBackClickListener(v -> finish());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.layout_bind_change) {
            toBindChange();
        } else if (id == R.id.layout_cancel) {
            toAccountCancel();
        }
    }

    /**
     * 跳转更换绑定
     */
    private void toBindChange() {
        // The result of the unbinding flow is ignored, so this page stays open whatever the
        // outcome.
        UserCenter.getUserCenter().toUnBindPhone(this, aBoolean -> {
        });
    }

    /**
     * 跳转账号注销
     */
    private void toAccountCancel() {
        UserCenter.getUserCenter().toOffAccount(this, aBoolean -> {
            // On false the page stays as it is; on true the UI-level logout runs before the login
            // screen starts.
            if (aBoolean) {
                ServiceProvider.getService(UserLoginListener.class).uiLogout();
                Intent intent = new Intent(mContext, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every existing activity, so the login
                // screen becomes the only one and back cannot return to the closed account's
                // pages.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清除全部页面
                startActivity(intent);
                finish();
            }
        });
    }
}

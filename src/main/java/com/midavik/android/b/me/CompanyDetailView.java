/*
 * Callbacks a screen implements to show company detail loading, success, failure and messages.
 */
package com.midavik.android.b.me;

import com.midavik.android.m.bean.CompanyDetailBean;

public interface CompanyDetailView {
    void netStatusLoading();
    void netStatusSuccess(CompanyDetailBean companyDetailBean);
    void netStatusFailed();
    void showNetMsg(String msg);
}

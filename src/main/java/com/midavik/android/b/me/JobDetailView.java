/*
 * Callbacks the presenter drives for the job-detail screen: loading, success, no-privacy and
 * failure states for the detail loads; setCompanyStatusSuccess and setCompanyStatusFailed for
 * status changes; and showNetMsg for messages, which the presenter calls alongside each failure.
 */
package com.midavik.android.b.me;

import com.midavik.android.m.json.PostJobSecondJson;

public interface JobDetailView {
   public void netStatusFailed();
   public void showNetMsg(String msg);
    /**
     * 设置职位状态失败
     */
    public void setCompanyStatusFailed();
    /**
     * 设置职位状态成功
     */
    public void setCompanyStatusSuccess(PostJobSecondJson postJobSecondJson, int op);
    /**
     * 网络加载
     */
    public void netStatusLoading();
    /**
     * 网络成功
     * @param companyJobDetailInfoBean
     */
    public void netStatusSuccess(CompanyJobDetailInfoBean companyJobDetailInfoBean);
    /**
     * 网络成功,返回码为-3
     * @param companyJobDetailInfoBean
     */
    public void netStatusNoPrivacy(CompanyJobDetailInfoBean companyJobDetailInfoBean);
}

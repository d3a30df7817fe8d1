package com.midavik.android.b.logic.companyinfo;

/**
 * 修改企业信息：沿用注册流程的各步
 */
public class CompanyEditActivity extends CompanyInfoActivity {
}

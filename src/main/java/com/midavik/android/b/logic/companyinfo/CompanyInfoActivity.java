/*
 * Runs the recruiter registration flow as three fragments inside one screen. The presenter, seeded
 * with the "userInfo" extra, picks the starting page and whether only one page is needed. The next
 * button asks the current fragment to submit, and the presenter then calls submitSuccess, which
 * moves forward or ends at the completion screen. back and the system back key step one page
 * backwards or close the screen. Activity results are passed to the fragment on show.
 */
package com.midavik.android.b.logic.companyinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midavik.android.b.logic.module.container.UserInfoContainer;
import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;

/**
 * 招聘者注册流程：0 个人信息，1 公司信息，2 公司地址与简介，3 完成
 */
public class CompanyInfoActivity extends BaseAppUpdateActivity implements CompanyRegistPresenter.CompanyRegistView {

    CompanyRegistPresenter companyRegistPresenter;
    /**
     * 公司已存在、只缺个人信息时为 true：填完个人信息即结束
     */
    boolean singlePage;
    /**
     * Stays at -1 until the presenter first calls setCurrentPage. The next button indexes pages
     * with it, so a page must be shown before that button is tapped.
     */
    private int currentPage = -1;
    /**
     * The fragments are created once and reused, so stepping back to a page shows the same
     * fragment instance.
     */
    private final CompanyRegistFlowFragment[] pages = {new PersonalInfoFragment(), new CompanyInfoFragment(), new CompanyDetailFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_companyinfo);
        findViewById(R.id.companyinfo_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.companyinfo_close).setOnClickListener(new CompanyInfoActivity$3(this));
        findViewById(R.id.companyinfo_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pages[currentPage].submit();
            }
        });
        findViewById(R.id.companyinfo_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showTwoButtonDialog(CompanyInfoActivity.this, getString(R.string.b_login_change), getString(R.string.b_cancel),
                        getString(R.string.b_ok), new CompanyInfoActivity$1(CompanyInfoActivity.this), new CompanyInfoActivity$2(CompanyInfoActivity.this));
            }
        });
        companyRegistPresenter = new CompanyRegistPresenter(this);
        companyRegistPresenter.initUserInfo((UserInfoContainer) getIntent().getSerializableExtra("userInfo"));
    }

    @Override
    public void setSinglePage(boolean isSinglePage) {
        singlePage = isSinglePage;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void setCurrentPage(int pageIndex) {
        // Any index at or past the page count ends the flow: with three pages, setCurrentPage(3)
        // opens the completion screen and finishes.
        if (pageIndex >= pages.length) {
            submitFinshed();
            return;
        }
        currentPage = pageIndex;
        // commitAllowingStateLoss lets the swap go ahead even after the activity's state was
        // saved, at the cost that this swap may not be restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.companyinfo_content, pages[pageIndex]).commitAllowingStateLoss();
    }

    @Override
    public void submitSuccess() {
        // In single-page mode, it jumps straight to pages.length to finish. Otherwise page 0 goes
        // to 1, 1 goes to 2, and 2 goes to 3, which finishes.
        setCurrentPage(singlePage ? pages.length : currentPage + 1);
    }

    @Override
    public void submitFinshed() {
        startActivity(new Intent(this, CompanyCompleteActivity.class));
        finish();
    }

    @Override
    public void back() {
        // The first page and single-page mode have nowhere to step back to, so they close the
        // screen.
        if (currentPage <= 0 || singlePage) {
            finish();
        } else {
            setCurrentPage(currentPage - 1);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results that arrive before any page is shown, while currentPage is still -1.
        if (currentPage >= 0 && currentPage < pages.length) {
            pages[currentPage].actResult(requestCode, resultCode, data);
        }
    }
}

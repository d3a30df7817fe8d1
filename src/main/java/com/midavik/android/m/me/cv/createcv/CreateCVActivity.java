/*
 * Hosts the three create-resume pages in one container and moves between them. onCreate adds the
 * three fragments under the tags create_cv_0 to create_cv_2, or reuses them after a restore, and
 * shows only the first. The bottom button calls clickNext on the current page. Moving on uses
 * startNextPage (exit animation) and showFragment (switch plus entry animation). The activity is
 * registered on EventBus from onCreate to onDestroy and finishes on a creation-finished or
 * login-success event.
 */
package com.midavik.android.m.me.cv.createcv;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.m.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建简历（三步）：基本信息、教育经历、实习经历与期望职位，底部按钮提交当前页
 */
public class CreateCVActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Index is page number minus one.
     */
    private final BaseCreateFragment[] fragments = new BaseCreateFragment[3];
    /**
     * 1-based page number, from 1 to 3.
     */
    private int current = 1;
    private Button nextBtn;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_cv);
        nextBtn = (Button) findViewById(R.id.create_cv_next);
        loadingView = findViewById(R.id.create_cv_loading);
        nextBtn.setOnClickListener(this);
        findViewById(R.id.create_cv_back).setOnClickListener(this);
        findViewById(R.id.create_cv_switch_account).setOnClickListener(new CreateCVActivity$1(this));
        fragments[0] = new CreateFirstFragment();
        fragments[1] = new CreateSecondFragment();
        fragments[2] = new CreateThirdFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After recreation the FragmentManager already holds the old pages under these tags.
            // Reusing them avoids adding duplicates, and the fresh instances created above are
            // dropped. current starts at 1 again, so page 1 is shown.
            BaseCreateFragment restored = savedInstanceState == null ? null
                    : (BaseCreateFragment) getSupportFragmentManager().findFragmentByTag("create_cv_" + i);
            if (restored != null) {
                fragments[i] = restored;
            } else {
                transaction.add(R.id.create_cv_container, fragments[i], "create_cv_" + i);
            }
            if (i > 0) {
                transaction.hide(fragments[i]);
            } else {
                transaction.show(fragments[i]);
            }
        }
        transaction.commit();
        EventBus.getDefault().register(this);
    }

    /** 显示第 page 页（1-3），前进时从右侧入场，后退时从左侧入场 */
    void showFragment(int page) {
        // Worked out before current is overwritten. From page 2 to page 3 it is true and gives a
        // left-in animation; from page 2 to page 1 it is false and gives right-in.
        boolean forward = page > current;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == page - 1) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        // Committed immediately so the target page is visible before its animation starts;
        // allowing state loss avoids an exception after the state has been saved.
        transaction.commitNowAllowingStateLoss();
        current = page;
        nextBtn.setText(page == 3 ? "完 成" : "下一步");
        if (forward) {
            fragments[page - 1].startLeftInAnimation();
        } else {
            fragments[page - 1].startRightInAnimation();
        }
    }

    /** 当前页提交成功：离场动画结束后显示下一页；第4页即创建完成 */
    void startNextPage(int page) {
        // Page 4 means all three steps are done. This opens the success screen without any
        // animation, and this activity finishes when that screen posts its finish event.
        if (page > fragments.length) {
            startActivity(new android.content.Intent(this, CreateSuccessActivity.class));
            return;
        }
        // Only the current page's exit animation starts here; the page argument is used just for
        // the check above.
        fragments[current - 1].startLeftOutAnimation();
    }

    /** 按钮上的加载状态 */
    void showHideBtnLoading(boolean loading, String text) {
        // The button is disabled while loading so it cannot be submitted twice; when loading ends,
        // the caller-supplied label comes back.
        nextBtn.setEnabled(!loading);
        if (!loading) {
            nextBtn.setText(text);
        } else {
            nextBtn.setText("…");
        }
    }

    /** 第一页读完已有的基本信息 */
    void showLoadingSuceess() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.create_cv_next) {
            // Each cast relies on the page order set in onCreate.
            if (current == 1) {
                ((CreateFirstFragment) fragments[0]).clickNext();
            } else if (current == 2) {
                ((CreateSecondFragment) fragments[1]).clickNext();
            } else {
                ((CreateThirdFragment) fragments[2]).clickNext();
            }
        } else if (v.getId() == R.id.create_cv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Only page 1 leaves the activity; later pages play their exit animation instead.
        if (current == 1) {
            finish();
        } else {
            fragments[current - 1].startRightOutAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateFinish(EventManager.CreateCvFinishEvent event) {
        if (event.isFinish) {
            finish();
        }
    }

    /** 在创建过程中登录成功（手机号已注册）后不再需要创建 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEventBus(EventManager.LoginSuccessEvent event) {
        if (event.isLoginSuccess) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Shows the employer's resume point balance and three daily tasks, with pull-to-refresh and
 * buttons to claim points. ResumePointPresenter does the loading and claiming and answers through
 * the view methods here. showLoading and hideLoading bracket a refresh, showNormalView fills the
 * balance and task rows, and showGetCoinAnim animates a claim. Further setup is posted to the main
 * thread queue from onCreate, so it runs after onCreate has returned.
 */
package com.midavik.android.b.resumepoint;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.android.b.resumepoint.model.ObtailCoinInfo;
import com.midavik.android.b.resumepoint.model.ResumePointGetCoinInfo;
import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.widget.DoubleCircleView;
import com.midavik.android.m.R;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 简历点：余额、每日登录/沟通/分享任务领取，查看明细，没有职位时去发布
 */
public class ResumePointMainActivity extends BaseAppUpdateActivity implements ResumePointMainContract.View {

    ImageView background, ivResumeHelp, logineveryday, getcoin, ivCommunicate, ivPraise, toshare, ivTocommunicate;
    TextView tvLogineveryday, tvCoolmainpage, tvLogineverydayDesc, tvCommunicateDesc, tvCoolmainpageDesc, tvCommunicate;
    TextView tvCountDesc, tvLogin, tvCommunicatePlus, tvShare;
    RelativeLayout rlLogineveryday, rlCommunicatemaster, rlCoolmainpage;
    View linefirst, linetwo;
    MaterialDesignPtrFrameLayout rpmainPtr;
    DoubleCircleView doublecircleview;
    /**
     * Created in onCreate; every load and claim goes through it.
     */
    ResumePointMainContract.Presenter mPresenter;
    /**
     * 下拉刷新进行中
     */
    boolean loadingData;
    /**
     * Released in onDestroy.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_resumepoint);
        unbinder = ButterKnife.bind(this);
        mPresenter = new ResumePointPresenter(this);
        rpmainPtr.setPtrHandler(new ResumePointMainActivity$1(this));
        tvCountDesc.setOnClickListener(new ResumePointMainActivity$3(this));
        findViewById(R.id.resumepoint_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Posting defers the task until after onCreate has returned, instead of running it inside
        // setup.
        new Handler().post(new ResumePointMainActivity$6(this));
    }

    /**
     * Dispatches by view id. The help icon reuses the handler of the balance description, getcoin
     * claims the login task, toshare claims the share task, and any other id does nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_resume_help) {
            new ResumePointMainActivity$3(this).onClick(view);
        } else if (id == R.id.getcoin) {
            mPresenter.obtainCoin("login");
        } else if (id == R.id.toshare) {
            mPresenter.obtainCoin("share");
        } else if (id == R.id.iv_tocommunicate) {
            new ResumePointMainActivity$4(this).onClick(view);
        }
    }

    @Override
    public void hideLoading() {
        // Cleared together with stopping the refresh header, so the flag and the header stay in
        // step.
        loadingData = false;
        rpmainPtr.refreshComplete();
    }

    /**
     * 领取成功：余额动画，领取按钮淡出
     */
    @Override
    public void showGetCoinAnim(ObtailCoinInfo obtailCoinInfo, String str) {
        // The balance animates only when the claim returned data; the button fades out either way.
        if (obtailCoinInfo != null && obtailCoinInfo.data != null) {
            doublecircleview.showAnim(obtailCoinInfo.data.chrCoinCount + "");
        }
        // The task key decides which button fades. "share" fades toshare; any other value,
        // including "login", fades getcoin.
        View button = "share".equals(str) ? toshare : getcoin;
        // Goes from fully opaque to transparent over 300 ms, and the listener is given the button
        // that faded.
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        animation.setAnimationListener(new ResumePointMainActivity$5(this, button));
        button.startAnimation(animation);
    }

    @Override
    public void showLoading() {
        loadingData = true;
    }

    @Override
    public void showNormalView(ResumePointGetCoinInfo info) {
        // Called first so the refresh header stops even when the response is empty.
        hideLoading();
        if (info == null || info.data == null) {
            return;
        }
        doublecircleview.setCount(info.data.chrCoinCount + "");
        tvCountDesc.setText(info.data.expireTip);
        if (info.data.userTasks != null) {
            TextView[] names = {tvLogineveryday, tvCommunicate, tvCoolmainpage};
            TextView[] counts = {tvLogin, tvCommunicatePlus, tvShare};
            // Tasks map to the three rows by index: login, communicate, then main page. Extra
            // tasks are ignored, and rows without a task keep their old text. For example,
            // completeCount 1 and taskCount 3 show "1/3".
            for (int i = 0; i < info.data.userTasks.size() && i < names.length; i++) {
                ResumePointGetCoinInfo.DataEntity.UserTasksEntity task = info.data.userTasks.get(i);
                names[i].setText(task.showWord);
                counts[i].setText(task.completeCount + "/" + task.taskCount);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super drops the binding's references to the views.
        unbinder.unbind();
        super.onDestroy();
    }
}

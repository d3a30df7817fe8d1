/*
 * Hosts the authorization web page in a WebBaseContainer, built from the title and url extras that
 * startWebViewActivity puts on the intent. The URL filter, the retry and button listeners, and the
 * score callback are each constructed with this activity. getZmScore, goToSuccess and
 * goToPostFirstJob are the package-level methods they can call. The back key is offered to the
 * container first, and onDestroy releases the container before the activity is torn down.
 */
package com.midavik.android.b.logic.zmcredit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midavik.android.b.job.PostJobSettingPersenter;
import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.webview.WebBaseContainer;
import com.midavik.android.m.R;

/**
 * 芝麻信用授权页：拦截授权回调取分数，成功后引导发布职位，失败显示失败页
 */
public class ZmH5Activity extends BaseAppUpdateActivity {

    WebBaseContainer webBaseContainer;
    /**
     * 正在取分数时为 true，防止回调地址重复触发
     */
    boolean webIsLoading;

    public static void startWebViewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, ZmH5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zmh5);
        webBaseContainer = new WebBaseContainer(this);
        webBaseContainer.buildTitle(getIntent().getStringExtra("title"), null);
        webBaseContainer.buildWebView(getIntent().getStringExtra("url"));
        webBaseContainer.getWebLayout().setNoNetLayoutId(R.layout.webview_error_layout, R.id.webError, new ZmFailRetryListener(this));
        webBaseContainer.setUrlFilter(new ZmUrlFilter(this));
        findViewById(R.id.zm_success_btn).setOnClickListener(new ZmPostFirstJobListener(this));
        findViewById(R.id.zm_fail_btn).setOnClickListener(new ZmFailConfirmListener(this));
        webBaseContainer.start();
    }

    void getZmScore(String token) {
        if (webIsLoading) {
            return;
        }
        // The flag is set before the request and nothing in this class clears it, so every later
        // token is ignored unless code elsewhere resets webIsLoading.
        webIsLoading = true;
        DialogUtil.showProgress(this);
        ApiUtils.getQyDomainService().getZmScore(token).enqueue(new ZmScoreCallBack(this));
    }

    void goToSuccess() {
        findViewById(R.id.zm_success_container).setVisibility(View.VISIBLE);
    }

    void goToPostFirstJob() {
        PostJobSettingPersenter.preparePostJob(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The activity's normal back handling runs only when backProcess returns false.
        if (!webBaseContainer.backProcess()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webBaseContainer.destory();
        super.onDestroy();
    }
}

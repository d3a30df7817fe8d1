/*
 * Shows a web page. startWebViewActivity puts the url and the Lego tracking names into intent
 * extras. onCreate builds a WebBaseContainer with a title and a web view for that url, registers
 * BaseJavaScript under the name midavik and starts the container. Activity result, back and
 * destroy events are passed on to the container or the script object.
 */
package com.midavik.android.common.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.m.R;

/**
 * H5页面：标题栏 + H5WebView，注入 BaseJavaScript（JS对象名 midavik）
 */
public class BaseH5Activity extends BaseAppUpdateActivity {

    protected WebBaseContainer webContainer;
    protected BaseJavaScript javaScript;

    /**
     * @param legoPage    返回/关闭时记录的 Lego 页面
     * @param legoAction  返回/关闭时记录的 Lego 动作
     * @param sharePage   点分享时记录的 Lego 页面
     * @param shareAction 点分享时记录的 Lego 动作
     */
    public static void startWebViewActivity(Context context, String url, String legoPage, String legoAction,
                                            String sharePage, String shareAction) {
        Intent intent = new Intent(context, BaseH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("LEOGAO_PAGE", legoPage);
        intent.putExtra("LEOGAO_ACTION", legoAction);
        intent.putExtra("LEOGAO_SHARE_PAGE", sharePage);
        intent.putExtra("LEOGAO_SHARE_ACTION", shareAction);
        // Starting from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_h5);
        webContainer = new WebBaseContainer(this);
        webContainer.buildTitle("", null);
        webContainer.buildWebView(getIntent().getStringExtra("url"));
        // The script object is registered before start is called on the container.
        javaScript = new BaseJavaScript(this);
        webContainer.addJavaScript(javaScript, "midavik");
        webContainer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the script object with its request and result codes.
        javaScript.onPhotoSucess(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // If backProcess returns true, the container has used the press and the activity stays
        // open.
        if (!webContainer.backProcess()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The container is released before the superclass teardown runs.
        webContainer.destory();
        super.onDestroy();
    }
}

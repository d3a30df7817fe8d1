/*
 * Base activity that turns its launching intent into one subclass call: it reads the login flag,
 * the share data and the platform id from the extras, runs onCreateAPI for setup, then calls
 * onLogin or onShare.
 */
package com.dortefen.hrg.zshare.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public abstract class BaseCallBack extends Activity {

    /**
     * 当前操作平台，透传参数
     */
    protected static String PLATFORM_TYPE_KEY = "platform_type_key";
    /**
     * 分享 DTO 实例
     */
    protected static final String SHARE_INFO_KEY = "share_info_key";
    /**
     * 是否登录
     */
    protected final static String LOGIN_OP = "LOGIN_OP";


    /**
     * 当前操作平台
     */
    protected int mPlatform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this comes before
        // onCreateAPI, where a subclass may set its layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();

        if(intent == null) return;

        boolean isLoginOp = intent.getBooleanExtra(LOGIN_OP, false);
        ShareInfo shareInfo = (ShareInfo) intent.getSerializableExtra(SHARE_INFO_KEY);
        // A missing extra reads as 0, which is the same value as Platform.WEI_XIN_SESSION.
        mPlatform = getIntent().getIntExtra(PLATFORM_TYPE_KEY, 0);

        onCreateAPI(savedInstanceState);

        // Login wins when both the flag and share data are present; with neither, only onCreateAPI
        // runs.
        if (isLoginOp) {
            onLogin();
        }else if(shareInfo != null) {
            //处理分享
            onShare(shareInfo);
        }
    }

    /**
     * login action
     */
    protected abstract void onLogin();

    /**
     * share action
     * @param info
     */
    protected abstract void onShare(ShareInfo info);

    /**
     * onCreate action
     * @param savedInstanceState
     */
    protected abstract void onCreateAPI(Bundle savedInstanceState);
}

/*
 * Keeps one Tencent SDK instance in a static field, created lazily by initTencent. Every public
 * call runs initTencent first, so callers need no setup order. Sharing turns a ShareInterface into
 * a Bundle for the QQ friend or zone scene and sends it with the static listener. shareType is a
 * static marker that callers set.
 */
package com.midavik.android.m.extralib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * QQ 登录与分享
 */
public class TencentAuthLogin {

    /** 分享从哪个页面发起，回调时据此处理 */
    public enum TencnetShareType {
        ADWEB_ACTIVITY
    }

    private static final String APP_ID = "10000144";

    /**
     * Null until the first initTencent. It is created with the application context so no activity
     * is retained.
     */
    public static Tencent mTencent;
    public static TencnetShareType shareType;

    /** 分享回调 */
    public static IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    };

    public static void initTencent(Context context) {
        if (mTencent == null) {
            mTencent = Tencent.createInstance(APP_ID, context.getApplicationContext());
        }
    }

    public static void logoutTencent(Context context) {
        initTencent(context);
        // Logout clears the token and openid on the cached instance but keeps the instance itself.
        mTencent.setAccessToken(null, null);
        mTencent.setOpenId(null);
    }

    public static void setShareType(TencnetShareType type) {
        shareType = type;
    }

    public static void shareToQQ(Context context, ShareInterface share) {
        initTencent(context);
        // The context must be an Activity, because the cast throws for any other Context.
        mTencent.shareToQQ((Activity) context, params(share, ShareInterface.shareInterStyle.QQSCENEPOPLE), listener);
    }

    public static void shareToQQzone(Context context, ShareInterface share) {
        initTencent(context);
        mTencent.shareToQzone((Activity) context, params(share, ShareInterface.shareInterStyle.QQSCENEMOMENTS), listener);
    }

    /**
     * The scene picks which title and description variant the ShareInterface returns. The link and
     * picture do not depend on the scene.
     */
    private static Bundle params(ShareInterface share, ShareInterface.shareInterStyle style) {
        Bundle params = new Bundle();
        params.putString("title", share.getTitle(style));
        params.putString("summary", share.getDescription(style));
        params.putString("targetUrl", share.getOnclickUrl());
        params.putString("imageUrl", share.getPic());
        return params;
    }
}

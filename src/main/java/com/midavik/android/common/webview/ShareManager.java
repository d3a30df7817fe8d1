/*
 * Shares a web page's content to QQ, Qzone, WeChat friends and WeChat Moments on behalf of a
 * WebView. JSON from the page arrives through one of two entry points. shareUrl shares straight to
 * the chosen target, while showShareWindow shows a PopwindowsShare whose buttons call back into
 * onClick. Both store the content in adWebShare and start loading its image before a share method
 * reads it. Each share method records a platform code and tells the page through the JavaScript
 * function shareCallback, and ShareBroadCast later reports the outcome against that same code. The
 * receiver is registered in the constructor and stays registered until destory is called.
 */
package com.midavik.android.common.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.AdWebShare;
import com.midavik.android.m.detail.PopwindowsShare;
import com.midavik.android.m.extralib.TencentAuthLogin;
import com.midavik.android.m.extralib.WXAuthLogin;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.json.JSONObject;

/**
 * 分享管理类
 */
public class ShareManager implements View.OnClickListener {

    /**
     * Platform code of the latest share: 0 QQ, 1 Qzone, 2 WeChat friends, 3 Moments. The receiver
     * reads it, so an outcome is always reported against the last platform chosen.
     */
    private int mSharePlatform;
    /**
     * Outcome code the receiver sends to the page: 1 success, 3 cancel, 4 denied, 0 back. The
     * share methods themselves send 2 before launching.
     */
    private int mShareStatus;

    private IntentFilter shareIntentFilter;
    private ShareBroadCast shareBroadCast;
    private Context context;
    private BaseJavaScript javaScript;
    private WebView webView;
    private PopwindowsShare popwindowsShare;
    /**
     * Content for the next share. It is replaced by every shareUrl or showShareWindow call and
     * read by the share methods, so one of those calls must come first.
     */
    AdWebShare adWebShare;

    private final int SHARE_VISIBLE = 0;
    private final int SHARE_INVISIBLE = 1;

    String webUrl;

    /**
     * The receiver is registered here, so every instance needs a matching destory call.
     */
    public ShareManager(Context context, BaseJavaScript javaScript, WebView webView) {
        this.context = context;
        this.javaScript = javaScript;
        this.webView = webView;
        init();
    }

    private void init() {
        //注册广播
        shareBroadCast = new ShareBroadCast();
        shareIntentFilter = new IntentFilter();
        shareIntentFilter.addAction("wx_share_success_action");
        shareIntentFilter.addAction("wx_share_cancel_action");
        shareIntentFilter.addAction("wx_share_denide_action");
        shareIntentFilter.addAction("wx_share_back_action");
        // Registered with the application's LocalBroadcastManager, so only in-process local
        // broadcasts carrying one of the four actions above reach the receiver.
        LocalBroadcastManager.getInstance(ServiceProvider.getApplication()).registerReceiver(shareBroadCast, shareIntentFilter);
    }

    private void shareQQ() {

        LegoUtil.writeClientLog("operate", "qqshare");

        mSharePlatform = 0;
        // Tells the page which platform was picked, with status 2, before the share app opens; for
        // QQ the page runs shareCallback('0','2').
        webView.loadUrl("javascript:shareCallback('" + mSharePlatform + "','2')");
        try {
            // Closes the popup if showShareWindow opened one. Any failure while closing is
            // ignored, so the share still goes ahead.
            if (popwindowsShare!=null) {
                popwindowsShare.closePopwindows();
            }
        } catch (Exception e) {

        }


        TencentAuthLogin.shareToQQ(context, adWebShare);
        TencentAuthLogin.setShareType(TencentAuthLogin.TencnetShareType.ADWEB_ACTIVITY);

    }


    private void shareQqzone() {

        LegoUtil.writeClientLog("operate", "qqspace");

        mSharePlatform = 1;
        webView.loadUrl("javascript:shareCallback('" + mSharePlatform + "','2')");
        try {
            if (popwindowsShare!=null) {
                popwindowsShare.closePopwindows();
            }
        } catch (Exception e) {

        }
        TencentAuthLogin.shareToQQzone(context, adWebShare);
        TencentAuthLogin.setShareType(TencentAuthLogin.TencnetShareType.ADWEB_ACTIVITY);
    }

    private void shareWeixinpeople() {


        LegoUtil.writeClientLog("operate", "wxshare");

        mSharePlatform = 2;
        webView.loadUrl("javascript:shareCallback('" + mSharePlatform + "','2')");
        try {
            if (popwindowsShare!=null) {
                popwindowsShare.closePopwindows();
            }
        } catch (Exception e) {

        }
        // The share is sent only when WeChat is installed and supported; otherwise a toast is
        // shown, although the page has already been sent status 2 for platform 2.
        WXAuthLogin wxAuthLogin = WXAuthLogin.getInstance(context);
        boolean isShared = wxAuthLogin.isWXAppInstalledAndSupported();
        if (isShared) {
            //微信好友
            wxAuthLogin.sharedIWX(adWebShare, WXAuthLogin.ShareStyle.WXSCENESESSION);
            WXAuthLogin.setShareType(WXAuthLogin.WXShareStyle.ADWEB_ACTIVITY);
        } else {
            ToastUtil.showShortToast(ServiceProvider.getApplication(), "本机没有安装微信，暂时无法分享哦", 0, 0);
        }
    }

    /**
     * Same steps as shareWeixinpeople, but with platform code 3 and the Moments scene instead of
     * the friends scene.
     */
    private void shareWeixinmoment() {

        LegoUtil.writeClientLog("operate", "pyshare");

        mSharePlatform = 3;
        webView.loadUrl("javascript:shareCallback('" + mSharePlatform + "','2')");
        try {
            if (popwindowsShare!=null) {
                popwindowsShare.closePopwindows();
            }
        } catch (Exception e) {

        }
        WXAuthLogin wxAuthLogin = WXAuthLogin.getInstance(context);
        boolean isShared = wxAuthLogin.isWXAppInstalledAndSupported();
        if (isShared) {
            //微信朋友圈
            wxAuthLogin.sharedIWX(adWebShare, WXAuthLogin.ShareStyle.WXSCENETIMELINE);
            WXAuthLogin.setShareType(WXAuthLogin.WXShareStyle.ADWEB_ACTIVITY);
        } else {
            ToastUtil.showShortToast(ServiceProvider.getApplication(), "本机没有安装微信，暂时无法分享哦", 0, 0);
        }
    }

    /**
     * Turns share outcome broadcasts into a toast and a second shareCallback to the page, pairing
     * the outcome with mSharePlatform.
     */
    class ShareBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast with an empty action is ignored. Any other action sends shareCallback
            // even if none of the four branches matched, reusing the previous mShareStatus.
            if (!TextUtils.isEmpty(action)) {
                //分享成功
                if (action.equals("wx_share_success_action")) {
                    mShareStatus = 1;
                    ToastUtil.showShortToast(context, "分享成功");
                } else if (action.equals("wx_share_cancel_action")) {
                    mShareStatus = 3;
                    ToastUtil.showShortToast(context, "分享取消");
                } else if (action.equals("wx_share_denide_action")) {
                    mShareStatus = 4;
                    ToastUtil.showShortToast(context, "分享被拒绝");
                } else if (action.equals("wx_share_back_action")) {
                    mShareStatus = 0;
                    ToastUtil.showShortToast(context, "分享返回");
                }
                // A success after a Moments share runs shareCallback('3','1') in the page.
                webView.loadUrl("javascript:shareCallback('" + mSharePlatform
                        + "','" + mShareStatus + "')");
            }
        }
    }

    /**
     * Undoes the registration made in init; until this runs, the local broadcast manager keeps a
     * reference to the receiver and, through it, to this manager.
     */
    public void destory() {
        LocalBroadcastManager.getInstance(ServiceProvider.getApplication()).unregisterReceiver(shareBroadCast);
    }

    /**
     * Starts loading the share image with no listener, so only the image loader keeps the result;
     * its options turn memory caching off and disk caching on.
     */
    public void loadImageUrl(String url) {
        ImageLoader.getInstance().loadImage(url, options, null);
    }

    /**
     * A missing, empty or failed image falls back to the same activity_share_image drawable;
     * images are decoded as RGB_565 and scaled exactly.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()

            //设置图片在下载期间显示的图片
            .showImageOnLoading(R.drawable.activity_share_image)
            .resetViewBeforeLoading(false)
            .showImageForEmptyUri(R.drawable.activity_share_image)
            //设置图片加载/解码过程中错误时候显示的图片
            .showImageOnFail(R.drawable.activity_share_image)
            //设置下载的图片是否缓存在内存中
            .cacheInMemory(false)
            //设置下载的图片是否缓存在SD卡中
            .cacheOnDisk(true)
            //设置图片的缩放方式
            .imageScaleType(ImageScaleType.EXACTLY)
            //设置图片的解码类型
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    final String imageUrl = ServiceProvider.getApplication().getCacheDir().getAbsolutePath() + "/jobsite.png";

    @Override
    @Instrumented
    public void onClick(View v) {
        // The three analytics hooks run first, and the NBS enter call is paired with the exit call
        // after the switch.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {

            case R.id.share_weixinpeople:

                shareWeixinpeople();
                break;
            case R.id.share_weixinmoment:

                shareWeixinmoment();
                break;
            case R.id.share_qq:
                shareQQ();
                break;
            // The share_sina button starts the Qzone share.
            case R.id.share_sina:

                shareQqzone();
                break;
            // A click from any other view does nothing beyond the analytics hooks.
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Parses the page's JSON, stores the content, starts loading the image and shares straight to
     * the platform given by shareTarget. Any exception, such as from malformed JSON, is caught and
     * ignored, so nothing is shared and nothing is reported to the page.
     */
    public void shareUrl(String param) {

        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(param);
            // optString gives an empty string for a missing key, so absent fields become empty
            // share content rather than errors.
            String shareTitle = jsonObject.optString("shareTitle");
            String shareContent = jsonObject.optString("shareContent");
            String shareImageUrl = jsonObject.optString("shareImageUrl");
            String shareUrl = jsonObject.optString("shareUrl");

            // optInt gives 0 when shareTarget is missing or not a number, which selects QQ;
            // {"shareTarget":3} shares to WeChat Moments.
            int type = jsonObject.optInt("shareTarget");
            loadImageUrl(shareImageUrl);
            adWebShare = new AdWebShare(shareTitle, shareContent, shareImageUrl, shareUrl);
            shareTarget(type);
        } catch (Exception e) {

        }

    }

    /**
     * Uses the same codes as mSharePlatform. A code outside 0 to 3 shares nothing, even though the
     * content was already stored and the image load already started.
     */
    private void shareTarget(int type) {

        switch (type) {

            case 0:
                shareQQ();
                break;
            case 1:
                shareQqzone();
                break;
            case 2:
                shareWeixinpeople();
                break;
            case 3:
                shareWeixinmoment();
                break;
        }

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 1:
                    adWebShare = new AdWebShare("", "", imageUrl, webUrl);
                    break;
            }

        }

    };

    /**
     * Like shareUrl, but lets the user choose the platform. A new popup is built with this manager
     * as its click listener and shown over the WebView, so the choice arrives in onClick. Failures
     * are swallowed the same way.
     */
    public void showShareWindow(String param) {

        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(param);
            String shareTitle = jsonObject.optString("shareTitle");
            String shareContent = jsonObject.optString("shareContent");
            String shareImageUrl = jsonObject.optString("shareImageUrl");
            String shareUrl = jsonObject.optString("shareUrl");
            loadImageUrl(shareImageUrl);
            adWebShare = new AdWebShare(shareTitle, shareContent, shareImageUrl, shareUrl);
            popwindowsShare = new PopwindowsShare(context, this);
            popwindowsShare.showPopwindows(webView, true);
        } catch (Exception e) {

        }
    }

}

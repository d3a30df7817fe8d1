/*
 * Sends requests to the WeChat app through its Open SDK: login authorization, mini program launch,
 * and shares of web pages, mini program cards, images or plain text to a chat or the timeline.
 * share records the target and posts a sharing notification, then formatInfo picks a builder by
 * the info's type. The web, image and mini program builders first get image bytes through
 * wxLoadImageData, which downloads, decodes or compresses them and hands the result to a
 * LoadImageListener that finishes the message and calls toShare. Most failures are reported
 * through NotifyUtils under the action string stored by share rather than thrown. Compression runs
 * on new threads, so the final sendReq may happen off the calling thread.
 */
package com.dortefen.hrg.zshare.platform.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortefen.hrg.zshare.ZShare;
import com.dortefen.hrg.zshare.ZShareConfig;
import com.dortefen.hrg.zshare.core.NotifyUtils;
import com.dortefen.hrg.zshare.core.ShareInfo;
import com.dortefen.hrg.zshare.core.info.ContentInfo;
import com.dortefen.hrg.zshare.core.info.PicInfo;
import com.dortefen.hrg.zshare.core.info.WebInfo;
import com.dortefen.hrg.zshare.core.info.WxMiniInfo;
import com.dortefen.hrg.zshare.downloader.DownLoader;
import com.dortefen.hrg.zshare.utils.BitmapUtils;
import com.dortefen.hrg.zshare.utils.PermissionUtils;
import com.dortefen.hrg.zshare.utils.UrlUtils;
import com.dortefen.hrg.zshare.utils.Util;
import com.dortefen.hrg.zshare.utils.ZShareLog;

import java.io.File;

public class WXProxy {

    private static final String TAG = "WXProxy";
    private Context mContext;
    private IWXAPI mShareAPI;
    /**
     * Action name set by share for platform 0 or 1 and read by every failure notification; for
     * other platform values it keeps its previous value, which is null on a new instance.
     */
    private String platformAction;

    /**
     * Static, so shared by all instances: the last platform passed to share.
     */
    public static int mPlatform;
    /**
     * Static and overwritten by each constructor; sendAuthReq reads it to pick the key it
     * registers, so the most recently built proxy decides for all instances.
     */
    public static boolean isPublic;


    public WXProxy(Context context) {
        this(context, false);
    }

    public WXProxy(Context context, boolean isBind) {
        // The application context outlives any Activity passed in, and it is used later for
        // resources, downloads and permission checks.
        mContext = context.getApplicationContext();
        isPublic = isBind;
        mShareAPI = WXAPIFactory.createWXAPI(
                mContext,
                isBind ? ZShareConfig.getInstance().getWXAppPublishKey() : ZShareConfig.getInstance().getWXAppKey()
        );
    }

    public boolean isWXAppInstalled() {
        return mShareAPI.isWXAppInstalled();
    }

    public boolean isWXAppSupportAPI() {
        // Compares the API level reported by the installed app against a fixed minimum; lower
        // levels give false.
        return mShareAPI.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * 发起授权登录
     */
    public void sendAuthReq() {
        NotifyUtils.postOAuthWX("STATE_OAUTH_SENDING");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "bangjob_wechat_login";
        // The current time in milliseconds serves as the transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        // Registers again right before sending, choosing the key from the static isPublic flag
        // rather than the key this instance was created with.
        mShareAPI.registerApp(isPublic ? ZShareConfig.getInstance().getWXAppPublishKey() : ZShareConfig.getInstance
                ().getWXAppKey());
        mShareAPI.sendReq(req);
    }

    /**
     * 发起小程序跳转请求
     *
     * @param username        小程序的原始ID
     * @param path            小程序页面路径
     * @param miniprogramType 小程序版本 0-线上版；1-开发版；2-体验版
     */
    public void launchMiniProgram(String username, String path, int miniprogramType) {
        NotifyUtils.postLaunchMiniWX("LAUNCH_MINI_PROGRAM_SENDING");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username;
        req.path = path;
        req.miniprogramType = miniprogramType;
        mShareAPI.sendReq(req);
    }

    public void share(ShareInfo shareInfo, int platform) {
        // A null info returns silently, with no notification and with mPlatform unchanged.
        if (shareInfo == null) {
            return;
        }

        mPlatform = platform;

        // 0 means chat session and 1 timeline; any other value skips the notification and leaves
        // platformAction unchanged, yet the share still goes on and toShare sends it to the
        // timeline.
        if (platform == 0) {
            platformAction = "WEI_XIN_SESSION_ACTION";
            NotifyUtils.postWXSession("STATE_SHARE_SHARING");
        } else if (platform == 1) {
            platformAction = "WEI_XIN_TIMELINE_ACTION";
            NotifyUtils.postWXTimeline("STATE_SHARE_SHARING");
        }

        formatInfo(shareInfo, platform);
    }

    private void formatInfo(final ShareInfo shareInfo, final int platform) {
        if (shareInfo.isWebType()) {
            // Mini program cards go only to a chat session; on platform 1 a WebInfo carrying mini
            // program data falls back to an ordinary web page share.
            if (platform == 0 && shareInfo instanceof WebInfo) {
                WebInfo webInfo = (WebInfo) shareInfo;
                if (webInfo.getWxMiniInfo() != null) {
                    shareMiniProgramObject(webInfo.getWxMiniInfo(), platform);
                    return;
                }
            }
            shareWeb(shareInfo, platform);
        } else if (shareInfo.isPicType()) {
            sharePic(shareInfo, platform);
        } else if (shareInfo.isContentInfoType()) {
            shareContentInfo(shareInfo, platform);
        }
    }

    private void shareContentInfo(ShareInfo shareInfo, final int platform) {
        ContentInfo contentInfo = (ContentInfo) shareInfo;
        String text = contentInfo.shareContent;

        WXTextObject textObject = new WXTextObject();
        textObject.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        // The same text fills the description, and the "text" tag becomes the transaction prefix
        // in buildTransaction.
        msg.description = text;

        String transaction = "text";

        toShare(msg, platform, transaction);
    }

    private void shareWeb(ShareInfo shareInfo, final int platform) {
        WebInfo webInfo = (WebInfo) shareInfo;
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = webInfo.getActionUrl();

        final WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.title = webInfo.getTitle();
        msg.description = webInfo.getDescription();

        // Each check returns null when the value is acceptable, so a non-empty result is the error
        // message and stops the share before any image is loaded.
        if (!TextUtils.isEmpty(WxArgsCheck.checkTitle(msg.title))) {
            NotifyUtils.postSession(platformAction, "STATE_SHARE_FAILED", WxArgsCheck.checkTitle(msg.title));
            return;
        }
        if (!TextUtils.isEmpty(WxArgsCheck.checkDescription(msg.description))) {
            NotifyUtils.postSession(platformAction, "STATE_SHARE_FAILED", WxArgsCheck.checkDescription(msg.description));
            return;
        }

        // Web shares need a thumbnail, capped at 32 KB below; an empty URL fails at once.
        String thumbImage = webInfo.getImageUrl();
        if (TextUtils.isEmpty(thumbImage)) {
            NotifyUtils.postSession(platformAction, "STATE_SHARE_FAILED", "缩略图不能为空");
        } else {
            // load thumb image data
            wxLoadImageData(thumbImage, WxArgsCheck.THUMB_DATA_MAX_SIZE, new LoadImageListener() {
                @Override
                public void load(byte[] data) {
                    if (data == null || data.length == 0) {
                        NotifyUtils.postSession(platformAction, "STATE_SHARE_FAILED", "缩略图加载失败");
                        return;
                    }

                    // msg is final so the callback can fill it in, possibly on a compression
                    // thread.
                    msg.thumbData = data;

                    toShare(msg, platform);
                }
            });
        }
    }

    private void sharePic(ShareInfo shareInfo, final int platform) {
        PicInfo picInfo = (PicInfo) shareInfo;
        String picUrl = picInfo.getImageUrl();
        if (TextUtils.isEmpty(picUrl)) {
            NotifyUtils.postSession(platformAction, "STATE_SHARE_FAILED", "图片地址不能为空");
            return;
        }
        final WXMediaMessage msg = new WXMediaMessage();
        final WXImageObject imgObj = new WXImageObject();

        // load image data
        wxLoadImageData(picUrl, WxArgsCheck.IAMGE_DATA_MAX_SIZE, new LoadImageListener() {
            @Override
            public void load(byte[] data) {
                if (data == null || data.length == 0) {
                    NotifyUtils.postSession(platformAction, "STATE_SHARE_FAILED", "图片加载失败");
                    return;
                }

                // Below this fixed byte count the bytes are embedded in the message; larger images
                // are written to a file and passed by path instead.
                if (data.length < 454656) {
                    imgObj.imageData = data;
                    msg.mediaObject = imgObj;
                    toShare(msg, platform);
                } else {
                    // Writing the file needs external storage permission; without it the share
                    // fails rather than sending the large bytes.
                    if (PermissionUtils.hasPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        ZShareLog.d(TAG, "分享图片太大，存储为本地图片");
                        // The file name comes from Util.getShareImageName with the URL and
                        // "wx.png", and getPathAfterCheckShare turns the file into a content URI
                        // string or a plain path.
                        imgObj.imagePath = getPathAfterCheckShare(BitmapUtils.byteToImage(data, Config.WX_SHARE_DIR,
                                Util.getShareImageName(picUrl, "wx.png")));
                        msg.mediaObject = imgObj;
                        toShare(msg, platform);
                    } else {
                        ZShareLog.d(TAG, "分享图片太大，存储为本地图片时，无存储权限");
                        NotifyUtils.postSession(platformAction, "STATE_SHARE_FAILED", "分享图片太大，存储为本地图片时，无存储权限");
                    }
                }
            }
        });
    }

    private void shareMiniProgramObject(final WxMiniInfo wxMiniInfo, final int platform) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = wxMiniInfo.getWebpageUrl();
        miniProgramObj.miniprogramType = wxMiniInfo.getMiniprogramType();
        miniProgramObj.userName = wxMiniInfo.getUserName();
        miniProgramObj.path = wxMiniInfo.getPath();

        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = wxMiniInfo.getTitle();
        msg.description = wxMiniInfo.getDescription();

        // Thumbnail sources are tried in order: image URL, then in-memory bitmap; with neither,
        // the share fails.
        String thumbImage = wxMiniInfo.getImageUrl();
        if (!TextUtils.isEmpty(thumbImage)) {
            wxLoadImageData(thumbImage, WxArgsCheck.MINI_PROGRAM_THUMB_MAX_SIZE, new LoadImageListener() {
                @Override
                public void load(byte[] data) {
                    if (data == null || data.length == 0) {
                        NotifyUtils.postSession(platformAction, "STATE_SHARE_FAILED", "微信小程序缩略图加载失败");
                        return;
                    }
                    msg.thumbData = data;
                    toShare(msg, platform);
                }
            });
        } else if (wxMiniInfo.getImageBitmap() != null) {
            // Bitmaps at or above the 128 KB limit are compressed on a new thread, so toShare then
            // runs there; smaller ones are encoded and sent right away.
            if (BitmapUtils.getBitmapByteSize(wxMiniInfo.getImageBitmap()) >= WxArgsCheck.MINI_PROGRAM_THUMB_MAX_SIZE) {
                // compress
                new Thread(() -> {
                    msg.thumbData = BitmapUtils.compressBitmap(
                            wxMiniInfo.getImageBitmap(),
                            WxArgsCheck.MINI_PROGRAM_THUMB_MAX_SIZE,
                            false);
                    toShare(msg, platform);
                }).start();
            } else {
                msg.thumbData = Util.bmpToByteArray(wxMiniInfo.getImageBitmap(), true);
                toShare(msg, platform);
            }
        } else {
            // Posts to the session notifier directly, since formatInfo only reaches this method
            // for platform 0.
            NotifyUtils.postWXSession("STATE_SHARE_FAILED", "请添加小程序图片");
        }
    }

    /**
     * Uses a bare millisecond timestamp as the transaction; any platform other than 0 goes to the
     * timeline.
     */
    private void toShare(WXMediaMessage msg, int platform) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(null);
        req.message = msg;
        req.scene = platform == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mShareAPI.sendReq(req);
    }

    /**
     * Same as the overload above, except the transaction is prefixed with a type tag.
     */
    private void toShare(WXMediaMessage msg, int platform, String transaction) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(transaction);
        req.message = msg;
        req.scene = platform == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mShareAPI.sendReq(req);
    }

    /**
     * With type "text" and a clock of 1234 ms this gives "text1234"; with null it gives "1234".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Turns imgUrl into image bytes within maxSize and passes them to listener: an HTTP URL is
     * downloaded, a resource URL is parsed as a resource id, and any other string is taken as
     * Base64 image data when longer than 1024 bytes or as a local file path otherwise.
     */
    private void wxLoadImageData(
            final String imgUrl,
            final double maxSize,
            final LoadImageListener listener) {
        // A limit below one byte or a missing listener ends the load silently, with no callback
        // and no failure notification, so the share simply stops.
        if (maxSize < 1) {
            return;
        }

        if (listener == null) {
            return;
        }

        if (UrlUtils.isHttpUrl(imgUrl)) {
            DownLoader loader = new DownLoader();
            // The download is asynchronous; on success the bytes pass through the same size check
            // as any other data.
            loader.loadThumbImage(imgUrl, mContext, new DownLoader.DownLoaderListener() {
                @Override
                public void onLoadThumbSuccess(byte[] thumb) {
                    wxLoadWithImageData(thumb, maxSize, listener);
                }

                @Override
                public void onLoadThumbFailed() {
                    NotifyUtils.postSession(platformAction, "STATE_SHARE_FAILED", "图片下载失败");
                }
            });
        } else if (UrlUtils.isResUrl(imgUrl)) {
            // The URL text itself is parsed as the integer resource id, so a non-numeric value
            // throws NumberFormatException.
            wxLoadWithBitmap(BitmapFactory.decodeResource(mContext.getResources(), Integer.parseInt(imgUrl)), maxSize, listener);
        } else {
            if (imgUrl.getBytes().length > 1024) {
                wxLoadWithImageData(Util.getImageDataWithBase64(imgUrl), maxSize, listener);
            } else {
                wxLoadWithBitmap(BitmapUtils.getBitmapFormLocal(imgUrl), maxSize, listener);
            }
        }
    }

    /**
     * see {@link #wxLoadImageData(String, double, LoadImageListener)}
     */
    private void wxLoadWithImageData(final byte[] imageData, final double size, final LoadImageListener listener) {

        if (size < 1) {
            return;
        }

        if (listener == null) {
            return;
        }

        if (imageData == null || imageData.length == 0) {
            NotifyUtils.postSession(platformAction, "STATE_SHARE_FAILED", "图片传输错误");
            return;
        }

        // Data within the limit goes on unchanged on the current thread; larger data is decoded
        // and recompressed on a new thread, where the listener then runs. With a 32768-byte limit,
        // 30000 bytes pass through while 40000 are recompressed.
        if (imageData.length <= size) {
            listener.load(imageData);
        } else {
            new Thread(() ->
                    listener.load(
                            BitmapUtils.compressBitmap(
                                    BitmapFactory.decodeByteArray(imageData, 0, imageData.length)
                                    , size, true)
                    )
            ).start();
        }
    }

    /**
     * see {@link #wxLoadImageData(String, double, LoadImageListener)}
     */
    private void wxLoadWithBitmap(final Bitmap bitmap, final double maxSize, final LoadImageListener listener) {

        if (maxSize < 1) {
            return;
        }

        if (listener == null) {
            return;
        }

        if (bitmap == null || bitmap.getByteCount() == 0) {
            NotifyUtils.postSession(platformAction, "STATE_SHARE_FAILED", "图片访问失败");
            return;
        }

        byte[] imageData;
        // The bitmap is always encoded first, so even a small one costs one encode before the size
        // check.
        imageData = Util.bmpToByteArray(bitmap, true);

        if (imageData.length <= maxSize) {
            listener.load(imageData);
        } else {
            // Compression starts again from the bitmap, not from the bytes just encoded.
            new Thread(() ->
                    listener.load(
                            BitmapUtils.compressBitmap(bitmap, maxSize, true)
                    )
            ).start();
        }
    }

    /**
     * Gives a FileProvider content URI string only when the installed app passes the version check
     * and Android is API 24 or higher; otherwise the raw file path.
     */
    private String getPathAfterCheckShare(File imgPathFile) {
        if (WxFileProvideHelper.checkVersionValid(mShareAPI) && WxFileProvideHelper.checkAndroidNotBelowN()) {
            return WxFileProvideHelper.getFileUri(ZShare.getApp(), imgPathFile);
        }
        return imgPathFile.getPath();
    }

    /**
     * Receives the final image bytes; failures detected inside the load methods post a
     * notification instead of calling it, while compression output is passed on unchecked, so
     * every implementation tests for null or empty data.
     */
    interface LoadImageListener {
        void load(byte[] thumb);
    }

}

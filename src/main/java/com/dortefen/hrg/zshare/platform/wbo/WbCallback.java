/*
 * Runs a Weibo share inside an activity: static entry points prepare the share and launch
 * WbCallback, and the instance sends a WeiboMultiMessage through the Weibo SDK. startShareToWb
 * sends picture shares through startSelfWithPic, which first saves the image under
 * WbConfig.WB_SHARE_DIR and swaps the image URL for that path, while other shares launch directly.
 * onCreateAPI must set mWBAPi before onShare reaches shareToWeibo, which builds a webpage or image
 * message by share type. The SDK result comes back through onActivityResult to ShareCallback,
 * which posts the final state and finishes the activity.
 */
package com.dortefen.hrg.zshare.platform.wbo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.dortefen.hrg.zshare.ZShareConfig;
import com.dortefen.hrg.zshare.core.BaseCallBack;
import com.dortefen.hrg.zshare.core.NotifyUtils;
import com.dortefen.hrg.zshare.core.ShareInfo;
import com.dortefen.hrg.zshare.core.info.PicInfo;
import com.dortefen.hrg.zshare.core.info.WebInfo;
import com.dortefen.hrg.zshare.downloader.DownLoader;
import com.dortefen.hrg.zshare.utils.BitmapUtils;
import com.dortefen.hrg.zshare.utils.PermissionUtils;
import com.dortefen.hrg.zshare.utils.StringUtils;
import com.dortefen.hrg.zshare.utils.UrlUtils;
import com.dortefen.hrg.zshare.utils.Util;
import com.dortefen.hrg.zshare.utils.ZShareLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 微博授权回调分享
 */

public class WbCallback extends BaseCallBack {

    private static final String TAG = "WbCallback->";

    /**
     * 微博 API 实例
     */
    private IWBAPI mWBAPi;

    @Override
    protected void onCreateAPI(Bundle savedInstanceState) {
        // App key, redirect URL and scope are read from the ZShareConfig singleton each time the
        // activity creates the API.
        AuthInfo authInfo = new AuthInfo(this.getApplicationContext(), ZShareConfig.getInstance().getWBAPP_KY(), ZShareConfig.getInstance().getWBREDIRECT_URL(), ZShareConfig.getInstance().getWBSCOPE());
        mWBAPi = WBAPIFactory.createWBAPI(this);
        mWBAPi.registerApp(this, authInfo);
        mWBAPi.setLoggerEnable(true);
    }

    @Override
    protected void onShare(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        // Only platform 8, the value startShareToWb passes, starts a share; any other value does
        // nothing here.
        if (mPlatform == 8) {
            NotifyUtils.postWBShare("STATE_SHARE_SHARING");
            shareToWeibo(shareInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWBAPi != null){
            // The SDK reads the returned intent and reports the outcome through ShareCallback; if
            // onCreateAPI never set mWBAPi, the result is dropped.
            mWBAPi.doResultIntent(data,ShareCallback);
        }
    }

    @Override
    protected void onLogin() {
        //微博没有登录
    }

    /**
     * 分享回调
     */
    private WbShareCallback ShareCallback = new WbShareCallback() {
        // Each of the three outcomes posts its state only when mPlatform is 8, and each one
        // finishes the activity after the SDK returns.
        @Override
        public void onComplete() {
            ZShareLog.d(TAG, "onComplete ");
            if (mPlatform == 8) {
                NotifyUtils.postWBShare("STATE_SHARE_COMPLETED");
            }
            WbCallback.this.finish();

        }

        @Override
        public void onError(UiError error) {
            ZShareLog.d(TAG, "onError : error =  " + error.errorMessage);
            if (mPlatform == 8) {
                NotifyUtils.postWBShare("STATE_SHARE_FAILED", error.errorMessage);
            }
            WbCallback.this.finish();

        }

        @Override
        public void onCancel() {
            ZShareLog.d(TAG, "onCancel ");
            if (mPlatform == 8) {
                NotifyUtils.postWBShare("STATE_SHARE_CANCELED");
            }
            WbCallback.this.finish();
        }
    };


    /**
     * 微博分享
     */
    public static void startShareToWb(ShareInfo shareInfo, Context context) {
        // shareInfo must be non-null, since it is dereferenced before any check.
        ZShareLog.d(TAG, "shareInfo = " + shareInfo.toString());
        if (context == null) return;
        if (shareInfo.isPicType()) {
            // Picture shares are saved locally first, so the activity receives a file path instead
            // of the original URL.
            startSelfWithPic(shareInfo, context, 8);
        } else {
            startActivity(shareInfo, context, 8);
        }
    }

    /**
     * 检测微博分享的图片是否有读写权限
     */
    private static void startSelfWithPic(final ShareInfo shareInfo, final Context context, final int platform) {
        // The instanceof check guards the cast below; a mismatch returns without posting any
        // state.
        if (context == null || !shareInfo.isPicType() || !(shareInfo instanceof PicInfo)) return;
        final PicInfo picInfo = (PicInfo) shareInfo;
        // Writing the image needs external storage write permission; without it the share fails
        // before the activity is started.
        if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ZShareLog.d(TAG, "分享图片太大，存储为本地图片");
            loadImageData(context, picInfo.getImageUrl(), new LoadImageListener() {
                @Override
                public void load(String filePath) {
                    // The caller's PicInfo is changed in place. When shareToWeiBoWithPic later
                    // runs loadImageData on this path, a path of 1024 bytes or fewer is passed
                    // through unchanged.
                    picInfo.setImageUrl(filePath);
                    startActivity(picInfo, context, platform);
                }

                @Override
                public void error(String error) {
                    // No activity was started on this path, so there is nothing to finish.
                    NotifyUtils.postSession("WEIBO_SHARE_ACTION", "STATE_SHARE_FAILED", error);
                }
            });
        } else {
            ZShareLog.d(TAG, "分享图片太大，存储为本地图片时，无存储权限");
            NotifyUtils.postSession("WEIBO_SHARE_ACTION", "STATE_SHARE_FAILED", "分享图片太大，存储为本地图片时，无存储权限");
        }
    }

    /**
     * ShareInfo must be Serializable or Parcelable for putExtra to accept it; the new instance
     * receives the platform and the share info as extras.
     */
    private static void startActivity(ShareInfo shareInfo, Context context, int platform) {
        if (context == null) return;
        Intent intent = new Intent(context, WbCallback.class);
        intent.putExtra(PLATFORM_TYPE_KEY, platform);
        intent.putExtra("share_info_key", shareInfo);
        context.startActivity(intent);
    }


    private void shareToWeibo(ShareInfo shareInfo) {
        // Web shares pick the thumbnail source from the form of imageUrl: a resource id, an http
        // URL, or otherwise a local file path.
        if (shareInfo.isWebType()) {
            final WebInfo webInfo = (WebInfo) shareInfo;
            final WebpageObject webObject = new WebpageObject();
            webObject.title = webInfo.getTitle();
            webObject.description = webInfo.getDescription();
            webObject.actionUrl = webInfo.getActionUrl();
            String imgUrl = webInfo.getImageUrl();
            final WeiboMultiMessage message = new WeiboMultiMessage();
            ZShareLog.d(TAG, "imgUrl = " + imgUrl);
            if (UrlUtils.isResUrl(imgUrl)) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(imgUrl));
                ByteArrayOutputStream baos = null;
                try {
                    baos = new ByteArrayOutputStream();
                    // Compressed as JPEG at quality 100 into thumbData; if compression throws, the
                    // message is still shared without a thumbnail.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    webObject.thumbData = baos.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (baos != null) {
                            baos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                message.mediaObject = webObject;
                mWBAPi.shareMessage(WbCallback.this, message, true);
            } else if (UrlUtils.isHttpUrl(imgUrl)) {
                DownLoader downLoader = new DownLoader();
                // The download is asynchronous: the message is sent only from the success
                // callback, and a failure posts the state and finishes the activity.
                downLoader.loadThumbImage(imgUrl, this, new DownLoader.DownLoaderListener() {
                    @Override
                    public void onLoadThumbSuccess(byte[] bytes) {
                        webObject.thumbData = bytes;
                        message.mediaObject = webObject;
                        mWBAPi.shareMessage(WbCallback.this, message, true);
                    }

                    @Override
                    public void onLoadThumbFailed() {
                        NotifyUtils.postSession("WEIBO_SHARE_ACTION", "STATE_SHARE_FAILED", "图片下载失败");
                        WbCallback.this.finish();
                    }
                });
            } else {
                // Here imageUrl is treated as a local file, and its bitmap is sent as an image
                // object alongside the webpage object.
                ImageObject imageObject = new ImageObject();
                Bitmap bitmap = BitmapUtils.getBitmapFormLocal(imgUrl);
                imageObject.setImageData(bitmap);
                message.imageObject = imageObject;
                message.mediaObject = webObject;
                mWBAPi.shareMessage(WbCallback.this, message, true);
            }
        } else if (shareInfo.isPicType()) {
            ZShareLog.d(TAG, "shareInfo is PIC");
            PicInfo picInfo = (PicInfo) shareInfo;
            // 在微博使用设置图片的时候需要sd卡写入权限
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                shareToWeiBoWithPic(picInfo);
            } else {
                // Unlike startSelfWithPic, this failure goes through postWBShare and also finishes
                // the activity.
                NotifyUtils.postWBShare("STATE_SHARE_FAILED", "请打开存储权限");
                finish();
            }
        }
    }

    /**
     * Picture shares send only an image object, after loadImageData resolves the URL to a local
     * file.
     */
    private void shareToWeiBoWithPic(PicInfo picInfo) {
        final WeiboMultiMessage message = new WeiboMultiMessage();
        loadImageData(this, picInfo.getImageUrl(), new LoadImageListener() {
            @Override
            public void load(String filePath) {
                ImageObject imageObject = new ImageObject();
                Bitmap bitmap = BitmapUtils.getBitmapFormLocal(filePath);
                imageObject.setImageData(bitmap);
                message.imageObject = imageObject;
                mWBAPi.shareMessage(WbCallback.this, message, true);
            }

            @Override
            public void error(String error) {
                NotifyUtils.postSession("WEIBO_SHARE_ACTION", "STATE_SHARE_FAILED", error);
                WbCallback.this.finish();
            }
        });
    }

    /**
     * Resolves an image reference to a local file path and reports it through the listener. Http
     * URLs are downloaded and written. Resource ids are decoded and saved as JPEG under
     * WB_SHARE_DIR. Strings over 1024 bytes are decoded as base64 image data and written. Anything
     * else is passed on as an existing file path. A null or empty url reports an error.
     */
    private static void loadImageData(final Context context, String url, final LoadImageListener listener) {
        if (listener == null) return;
        if (StringUtils.isNullOrEmpty(url)) {
            listener.error("图片选取失败");
            return;
        }
        // Computed once so that every branch that writes a file uses the same name.
        final String picName = Util.getShareImageName(url, WbConfig.WB_SHARE_NAME);
        if (UrlUtils.isHttpUrl(url)) {
            DownLoader downLoader = new DownLoader();
            downLoader.loadThumbImage(url, context, new DownLoader.DownLoaderListener() {
                @Override
                public void onLoadThumbSuccess(byte[] bytes) {
                    loadWithImageData(bytes, picName, listener);
                }

                @Override
                public void onLoadThumbFailed() {
                    listener.error("图片下载失败");
                }
            });
        } else if (UrlUtils.isResUrl(url)) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(url));
            // A null or zero-size bitmap means the resource could not be decoded.
            if (bitmap != null && bitmap.getByteCount() > 0) {
                // The bitmap is written to WB_SHARE_DIR + picName and recycled before the listener
                // receives that same path.
                BitmapUtils.bitmapToImage(bitmap, WbConfig.WB_SHARE_DIR, WbConfig.WB_SHARE_DIR + picName, Bitmap.CompressFormat.JPEG);
                bitmap.recycle();
                listener.load(WbConfig.WB_SHARE_DIR + picName);
            } else {
                listener.error("图片生成错误");
            }
        } else {
            // Length is counted in bytes of the default charset. For example, a 60-byte file path
            // goes straight to load, while a 5000-byte string is decoded as base64 image data.
            if (url.getBytes().length > 1024) {
                byte[] img = Util.getImageDataWithBase64(url);
                loadWithImageData(img, picName, listener);
            } else {
                listener.load(url);
            }
        }
    }

    /**
     * A null listener makes this a no-op, and a null file from BitmapUtils is reported as an
     * error.
     */
    private static void loadWithImageData(byte[] bytes, String picName, LoadImageListener listener) {
        if (listener != null) {
            File file = BitmapUtils.byteToImage(bytes, WbConfig.WB_SHARE_DIR, picName);
            if (file != null) {
                listener.load(file.getPath());
            } else {
                listener.error("图片生成错误");
            }
        }
    }

    /**
     * Result channel for loadImageData: load receives a local file path and error receives a
     * message. Each call with a non-null listener reports through exactly one of them.
     */
    interface LoadImageListener {

        void load(String filePath);

        void error(String error);
    }


}

/*
 * Runs QQ login and sharing to QQ friends or QZone as an activity that drives the Tencent SDK and
 * reports each outcome through NotifyUtils. The static entry points shareQQ, shareQZone and login
 * start this activity with extras. For picture shares, loadImageData first makes the image a local
 * file under Config.QQ_SHARE_DIR, then the activity builds a Bundle and calls the SDK. mPlatform
 * selects the QQ path (2) or the QZone path (3), and qqShareListener uses it to pick the channel
 * to notify. Login stores the token, expiry and openid in fields, then fetches the user profile
 * and posts it as an OAuthInfo.
 */
package com.dortefen.hrg.zshare.platform.qq;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dortefen.hrg.zshare.ZShareConfig;
import com.dortefen.hrg.zshare.core.BaseCallBack;
import com.dortefen.hrg.zshare.core.NotifyUtils;
import com.dortefen.hrg.zshare.core.Platform;
import com.dortefen.hrg.zshare.core.ShareInfo;
import com.dortefen.hrg.zshare.core.info.OAuthInfo;
import com.dortefen.hrg.zshare.core.info.PicInfo;
import com.dortefen.hrg.zshare.core.info.WebInfo;
import com.dortefen.hrg.zshare.downloader.DownLoader;
import com.dortefen.hrg.zshare.utils.BitmapUtils;
import com.dortefen.hrg.zshare.utils.PermissionUtils;
import com.dortefen.hrg.zshare.utils.StringUtils;
import com.dortefen.hrg.zshare.utils.UrlUtils;
import com.dortefen.hrg.zshare.utils.Util;
import com.dortefen.hrg.zshare.utils.ZShareLog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class QQCallBack extends BaseCallBack {
    private final static String TAG = "QQCallBack";

    /**
     * Created in onCreateAPI. onLogin, the share methods and getUserInfo all dereference it, so it
     * must be set before any of them run.
     */
    private Tencent mShareAPI;
    /**
     * token, expires and openId are filled by initOpenidAndToken during login and read later by
     * userInfoListener when it builds the OAuthInfo.
     */
    private String token;
    private String expires;
    private String openId;


    @Override
    protected void onCreateAPI(Bundle savedInstanceState) {
        mShareAPI = Tencent.createInstance(ZShareConfig.getInstance().getQQAppKey(), getApplicationContext());
    }

    @Override
    protected void onShare(ShareInfo info) {
        // A null info returns without posting any state or finishing the activity. Any mPlatform
        // other than 2 or 3 also does nothing here.
        if (info == null) {
            return;
        }
        if (mPlatform == 2) {
            NotifyUtils.postQQ("STATE_SHARE_SHARING");

            shareToQQ(info);
        } else if (mPlatform == 3) {
            NotifyUtils.postQZone("STATE_SHARE_SHARING");

            shareToQZone(info);
        }
    }

    @Override
    protected void onLogin() {
        NotifyUtils.postOAuthQQ("STATE_OAUTH_SENDING");
        // The SDK result comes back through onActivityResult, which hands it to loginListener.
        mShareAPI.login(this, "all", loginListener);
    }

    private void shareToQQ(ShareInfo info) {
        Bundle bundle = new Bundle();
        // Web shares go to the SDK at once with req_type 1. Picture shares need storage permission
        // because the image is written to a local file first.
        if (info.isWebType()) {
            WebInfo webInfo = (WebInfo) info;
            bundle.putInt("req_type", 1);
            bundle.putInt("cflag", 0);
            //分享的标题
            String title = webInfo.getTitle();
            bundle.putString("title", title);
            //这条分享消息被好友点击后的跳转URL。
            bundle.putString("targetUrl", webInfo.getActionUrl());
            //分享的消息摘要
            String sumary = webInfo.getDescription();
            bundle.putString("summary", sumary);
            //分享图片的URL或者本地路径
            // imageUrl 如果是 资源 id
            // imageUrl 如果是 网络图片地址
            // imageUrl 如果本地图片路径
            String imageUrl = webInfo.getImageUrl();
            // A resource id is decoded and written as a PNG to the fixed path QQ_SHARE_DIR +
            // qq.png, so each call overwrites the previous file. That file path is what gets
            // shared. HTTP URLs and any other string are passed on unchanged.
            if (UrlUtils.isResUrl(imageUrl)) {
                int id = Integer.parseInt(imageUrl);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
                BitmapUtils.bitmapToImage(bitmap, Config.QQ_SHARE_DIR, Config.QQ_SHARE_DIR + Config.QQ_SHARE_NAME, Bitmap.CompressFormat.PNG);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bundle.putString("imageUrl", Config.QQ_SHARE_DIR + Config.QQ_SHARE_NAME);
            } else if (UrlUtils.isHttpUrl(imageUrl)) {
                bundle.putString("imageUrl", imageUrl);
            } else {
                bundle.putString("imageUrl", imageUrl);
            }
            //应用名称
            bundle.putString("appName", ZShareConfig.getInstance().getQQAppName());
            mShareAPI.shareToQQ(QQCallBack.this, bundle, qqShareListener);
        } else if (info.isPicType()) {
            PicInfo picInfo = (PicInfo) info;
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                shareToQQWithPic(picInfo);
            } else {
                // Without the permission, the failure is posted and the activity closes, since no
                // SDK call will produce a callback.
                NotifyUtils.postQQ("STATE_SHARE_FAILED", "请打开存储权限");
                finish();
            }
        }
    }

    /**
     * Uses req_type 5 with cflag 0. The Bundle is final because the listener fills it after the
     * image is on disk, and the SDK call waits until then.
     */
    private void shareToQQWithPic(PicInfo picInfo) {
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 5);
        bundle.putInt("cflag", 0);
        loadImageData(this, picInfo.getImageUrl(), new LoadImageListener() {
            @Override
            public void load(String imageUrl) {
                bundle.putString("imageLocalUrl", imageUrl);
                bundle.putString("appName", ZShareConfig.getInstance().getQQAppName());
                mShareAPI.shareToQQ(QQCallBack.this, bundle, qqShareListener);
            }

            @Override
            public void error(String msg) {
                // Failure goes to the QQ_ACTION session rather than through postQQ.
                NotifyUtils.postSession("QQ_ACTION", "STATE_SHARE_FAILED", msg);
                finish();
            }
        });
    }

    /**
     * Takes the same inputs as shareToQQ, but the image goes into a one-element string list under
     * imageUrl and the call is shareToQzone.
     */
    private void shareToQZone(ShareInfo info) {
        Bundle bundle = new Bundle();
        if (info.isWebType()) {
            WebInfo webInfo = (WebInfo) info;
            //分享类型
            bundle.putInt("req_type", 1);
            bundle.putInt("cflag", 0);
            //分享的标题
            String title = webInfo.getTitle();
            bundle.putString("title", title);
            //分享的消息摘要
            String summary = webInfo.getDescription();
            bundle.putString("summary", summary);
            //需要跳转的链接，URL字符串
            bundle.putString("targetUrl", webInfo.getActionUrl());
            //app名称
            bundle.putString("appName", ZShareConfig.getInstance().getQQAppName());

            ArrayList<String> imageList = new ArrayList<>(1);
            //分享图片的URL或者本地路径
            // imageUrl 如果是 资源 id
            // imageUrl 如果是 网络图片地址
            // imageUrl 如果本地图片路径
            String imageUrl = webInfo.getImageUrl();
            // The resource case writes the same shared qq.png file as in shareToQQ and puts its
            // path in the list.
            if (UrlUtils.isResUrl(imageUrl)) {
                int id = Integer.parseInt(imageUrl);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
                BitmapUtils.bitmapToImage(bitmap, Config.QQ_SHARE_DIR, Config.QQ_SHARE_DIR + Config.QQ_SHARE_NAME, Bitmap.CompressFormat.PNG);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                imageList.add(Config.QQ_SHARE_DIR + Config.QQ_SHARE_NAME);
            } else if (UrlUtils.isHttpUrl(imageUrl)) {
                imageList.add(imageUrl);
            } else {
                imageList.add(imageUrl);
            }
            bundle.putStringArrayList("imageUrl", imageList);

            mShareAPI.shareToQzone(QQCallBack.this, bundle, qqShareListener);
        } else if (info.isPicType()) {
            PicInfo picInfo = (PicInfo) info;
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                shareToQZoneWithPic(picInfo);
            } else {
                NotifyUtils.postQZone("STATE_SHARE_FAILED", "请打开存储权限");
                finish();
            }
        }

    }

    /**
     * Picture shares to QZone still call shareToQQ. They differ from the QQ picture path in using
     * cflag 1 and in setting no appName.
     */
    private void shareToQZoneWithPic(PicInfo picInfo) {
        final Bundle bundle = new Bundle();
        String imageUrl = picInfo.getImageUrl();
        bundle.putInt("req_type", 5);
        bundle.putInt("cflag", 1);//0-分享到QQ好友，1-分享到QQ空间
        loadImageData(this, imageUrl, new LoadImageListener() {
            @Override
            public void load(String imageUrl) {
                bundle.putString("imageLocalUrl", imageUrl);
                mShareAPI.shareToQQ(QQCallBack.this, bundle, qqShareListener);
            }

            @Override
            public void error(String msg) {
                NotifyUtils.postSession("QQ_ZONE_ACTION", "STATE_SHARE_FAILED", msg);
                finish();
            }
        });
    }

    /**
     * Callback for loadImageData. load receives a local path or URL ready to share; error receives
     * a message to report.
     */
    interface LoadImageListener {
        void load(String imageUrl);

        void error(String msg);
    }

    /**
     * Turns imageUrl into something shareable and reports it through listener. A null listener
     * makes this a no-op, and a null or empty URL reports an error straight away.
     */
    private static void loadImageData(final Context context, final String imageUrl, final LoadImageListener listener) {
        if (listener == null) {
            return;
        }
        if (StringUtils.isNullOrEmpty(imageUrl)) {
            listener.error("图片选取失败");
            return;
        }
        //生成文件名
        final String picName = Util.getShareImageName(imageUrl, Config.QQ_SHARE_NAME);
        // HTTP URLs are downloaded by DownLoader, and the bytes are written to a file by
        // loadWithImageData. The listener is called from the downloader's callbacks.
        if (UrlUtils.isHttpUrl(imageUrl)) {
            DownLoader downLoader = new DownLoader();
            downLoader.loadThumbImage(imageUrl, context, new DownLoader.DownLoaderListener() {
                @Override
                public void onLoadThumbSuccess(byte[] data) {
                    loadWithImageData(data, picName, listener);
                }

                @Override
                public void onLoadThumbFailed() {
                    listener.error("图片下载失败");
                }
            });
        } else if (UrlUtils.isResUrl(imageUrl)) {
            int id = Integer.parseInt(imageUrl);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            // A null or zero-size bitmap is an error. Otherwise the bitmap is saved as a JPEG at
            // QQ_SHARE_DIR + picName and that path is handed to load.
            if (bitmap != null && bitmap.getByteCount() > 0) {
                BitmapUtils.bitmapToImage(bitmap, Config.QQ_SHARE_DIR, Config.QQ_SHARE_DIR + picName, Bitmap.CompressFormat.JPEG);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                listener.load(Config.QQ_SHARE_DIR + picName);
            } else {
                listener.error("图片生成错误");
            }
        } else {
            //图片地址过大时
            if (imageUrl.getBytes().length > 1024) {
                loadWithImageData(Util.getImageDataWithBase64(imageUrl), picName, listener);
            } else {
                listener.load(imageUrl);
            }
        }
    }

    /**
     * Writes data to QQ_SHARE_DIR/picName via BitmapUtils.byteToImage. A null file from that call
     * is reported as an error.
     */
    private static void loadWithImageData(byte[] data, String picName, LoadImageListener listener) {
        if (listener != null) {
            File imgFile = BitmapUtils.byteToImage(data, Config.QQ_SHARE_DIR, picName);
            if (imgFile != null) {
                listener.load(imgFile.getPath());
            } else {
                listener.error("图片生成错误");
            }
        }
    }

    /**
     * 登录回调，成功后保存token并获取用户信息
     */
    private IUiListener loginListener = new BaseUiListener() {
        // Stores the credentials first, so getUserInfo builds its request from the token just set
        // on mShareAPI.
        @Override
        protected void doComplete(JSONObject values) {
            initOpenidAndToken(values);
            getUserInfo();
        }
    };


    /**
     * 得到用户的信息，如昵称、头像、性别
     */
    IUiListener userInfoListener = new IUiListener() {
        @Override
        public void onComplete(final Object response) {
            // If any of the five profile keys is missing, getString throws, which is reported as a
            // failed login and finishes the activity.
            JSONObject json = (JSONObject) response;
            try {
                String nickName = json.getString("nickname");
                String gender = json.getString("gender");
                String province = json.getString("province");
                String city = json.getString("city");
                String headImageUrl = json.getString("figureurl_qq_1");

                OAuthInfo oAuthInfo = new OAuthInfo();
                oAuthInfo.setToken(token);
                // An unparsable or null expires leaves expiresIn unset rather than failing the
                // login.
                try {
                    oAuthInfo.setExpiresIn(Long.parseLong(expires));
                } catch (Exception e) {
                }
                oAuthInfo.setOpenId(openId);
                oAuthInfo.setProvince(province);
                oAuthInfo.setNikeName(nickName);
                oAuthInfo.setSex(gender);
                oAuthInfo.setCity(city);
                oAuthInfo.setHeadImgUrl(headImageUrl);
                oAuthInfo.setoAuthType(Platform.OAuthType.QQ);
                // Success posts the completed profile without calling finish here.
                NotifyUtils.postOAuthQQ("STATE_OAUTH_COMPLETED", null, oAuthInfo);
            } catch (Exception e) {
                NotifyUtils.postOAuthQQ("STATE_OAUTH_FAILED", "get user info error!");
                finish();
            }
        }

        @Override
        public void onError(UiError uiError) {
            NotifyUtils.postOAuthQQ("STATE_OAUTH_FAILED", uiError.errorDetail);
            finish();
        }

        @Override
        public void onCancel() {
            // Cancelling the profile request is reported as a failure, not as a cancel.
            NotifyUtils.postOAuthQQ("STATE_OAUTH_FAILED", "get user info error!");
            finish();
        }

        @Override
        public void onWarning(int i) {
            // A warning during the profile request also counts as a failed login.
            NotifyUtils.postOAuthQQ("STATE_OAUTH_FAILED");
            finish();
        }
    };

    /**
     * Shared by both share paths. mPlatform decides whether QQ or QZone is notified, and every
     * outcome except onWarning finishes the activity.
     */
    private IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            ZShareLog.d(TAG, "qqShareListener onCancel ");
            if (mPlatform == 2) {
                NotifyUtils.postQQ("STATE_SHARE_CANCELED");
            } else if (mPlatform == 3) {
                NotifyUtils.postQZone("STATE_SHARE_CANCELED");
            }
            finish();
        }

        @Override
        public void onWarning(int i) {
            // Warnings are only logged, and the activity stays open.
            Log.w(TAG, "warning = " + i);
        }

        @Override
        public void onComplete(Object o) {
            ZShareLog.d(TAG, "qqShareListener onComplete " + o.toString());
            if (mPlatform == 2) {
                NotifyUtils.postQQ("STATE_SHARE_COMPLETED");
            } else if (mPlatform == 3) {
                NotifyUtils.postQZone("STATE_SHARE_COMPLETED");
            }
            finish();
        }

        @Override
        public void onError(UiError uiError) {
            ZShareLog.d(TAG, "onError = " + uiError.errorCode);
            if (mPlatform == 2) {
                NotifyUtils.postQQ("STATE_SHARE_FAILED", uiError.errorMessage);
            } else if (mPlatform == 3) {
                NotifyUtils.postQZone("STATE_SHARE_FAILED", uiError.errorMessage);
            }
            finish();
        }
    };

    /**
     * 自定义监听器实现IUiListener接口后，需要实现的4个方法
     * <ul>
     * <li>onComplete 完成 返回成功</li>
     * <li>onError 错误 返回错误</li>
     * <li>onCancel 取消</li>
     * <li>onWarning 警告</li>
     * </ul>
     */
    private class BaseUiListener implements IUiListener {

        /**
         * A null response or an empty JSON object is a failed login. Otherwise doComplete runs and
         * then the activity finishes.
         */
        @Override
        public void onComplete(Object response) {
            if (response == null) {
                NotifyUtils.postOAuthQQ("STATE_OAUTH_FAILED", "response is null");
                finish();
                return;
            }
            JSONObject json = (JSONObject) response;
            if (json != null && json.length() == 0) {
                NotifyUtils.postOAuthQQ("STATE_OAUTH_FAILED", "json is null");
                finish();
                return;
            }

            doComplete(json);
            finish();
        }

        @Override
        public void onError(UiError e) {
            // Errors pass the SDK's errorDetail along as the failure message.
            NotifyUtils.postOAuthQQ("STATE_OAUTH_FAILED", e.errorDetail);
            finish();
        }

        @Override
        public void onCancel() {
            NotifyUtils.postOAuthQQ("STATE_OAUTH_CANCELED");
            finish();
        }

        @Override
        public void onWarning(int i) {
            NotifyUtils.postOAuthQQ("STATE_OAUTH_FAILED");
            finish();
        }

        /**
         * Hook for subclasses. The base does nothing, and loginListener overrides it to save
         * credentials and load the profile.
         */
        protected void doComplete(JSONObject values) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 10103 and 10104 are handed to qqShareListener, and 11101 or 10102 to
        // loginListener. Any other code is ignored.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        } else if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        } else if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Relies on the token and openid that initOpenidAndToken set on mShareAPI.
        QQToken qqToken = mShareAPI.getQQToken();
        UserInfo info = new UserInfo(this, qqToken);
        info.getUserInfo(userInfoListener);
    }

    /**
     * A missing key throws and the exception is swallowed, so any fields already assigned keep
     * their new values. The SDK receives the token and openid only when all three values are
     * non-empty.
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
        try {
            token = jsonObject.getString("access_token");
            expires = jsonObject.getString("expires_in");
            openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mShareAPI.setAccessToken(token, expires);
                mShareAPI.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Picture shares are first made local by startSelfWithPic; everything else starts the activity
     * directly. A null context does nothing.
     */
    public static void shareQQ(ShareInfo shareInfo, Context context) {
        if (context != null) {
            if (shareInfo.isPicType()) {
                startSelfWithPic(shareInfo, context, 2);
            } else {
                startActivity(shareInfo, context, 2);
            }
        }
    }

    /**
     * Same as shareQQ, but with platform 3 for the QZone path.
     */
    public static void shareQZone(ShareInfo shareInfo, Context context) {
        if (context != null) {
            if (shareInfo.isPicType()) {
                startSelfWithPic(shareInfo, context, 3);
            } else {
                startActivity(shareInfo, context, 3);
            }
        }
    }

    /**
     * Passes the platform under PLATFORM_TYPE_KEY and the info under share_info_key. Because the
     * info travels as an Intent extra, its type must be Parcelable or Serializable.
     */
    private static void startActivity(ShareInfo shareInfo, Context context, int platform) {
        if (context != null) {
            Intent intent = new Intent(context, QQCallBack.class);
            intent.putExtra(PLATFORM_TYPE_KEY, platform);
            intent.putExtra("share_info_key", shareInfo);
            context.startActivity(intent);
        }
    }

    /**
     * Runs before the activity exists. If the info is a PicInfo and storage permission is granted,
     * the image is made local, the info's URL is replaced with that path, and only then does the
     * activity start.
     */
    private static void startSelfWithPic(final ShareInfo shareInfo, final Context context, final int platform) {
        if (context != null && shareInfo.isPicType() && (shareInfo instanceof PicInfo)) {
            final PicInfo picInfo = (PicInfo) shareInfo;
            if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ZShareLog.d(TAG, "分享图片太大，存储为本地图片");
                loadImageData(context, picInfo.getImageUrl(), new LoadImageListener() {
                    @Override
                    public void load(String imageUrl) {
                        picInfo.setImageUrl(imageUrl);
                        QQCallBack.startActivity(picInfo, context, platform);
                    }

                    @Override
                    public void error(String msg) {
                        // Load errors and missing permission are posted on the QQ_ZONE_ACTION or
                        // QQ_ACTION session, and no activity is started.
                        NotifyUtils.postSession(platform == 3 ? "QQ_ZONE_ACTION" : "QQ_ACTION", "STATE_SHARE_FAILED", msg);
                    }
                });
            } else {
                ZShareLog.d(TAG, "分享图片太大，存储为本地图片时，无存储权限");
                NotifyUtils.postSession(platform == 3 ? "QQ_ZONE_ACTION" : "QQ_ACTION", "STATE_SHARE_FAILED", "分享图片太大，存储为本地图片时，无存储权限");
            }
        }
    }

    /**
     * Starts the activity with the LOGIN_OP extra set to true and no share info or platform extra.
     */
    public static void login(Context context) {
        Intent intent = new Intent(context, QQCallBack.class);
        intent.putExtra("LOGIN_OP", true);
        context.startActivity(intent);
    }
}

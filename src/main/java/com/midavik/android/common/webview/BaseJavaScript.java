/*
 * Bridges a WebView page and native Android features such as sharing, user info, login, photo
 * picking and logging. The page calls the @JavascriptInterface methods on a WebView background
 * thread. Those that touch UI or other screens post their work through a Handler bound to the
 * thread that built this object. Results go back to the page through buildCallBack, which loads a
 * javascript: URL naming a page function, usually the one last stored in mCallBack. setWebView
 * must run before sharing or callbacks, since shareManager and webView stay null until then, and
 * destory undoes the EventBus registration made in the constructor.
 */
package com.midavik.android.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.midavik.android.common.clip.Crop;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UrlManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.IntentUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.XUtil;
import com.midavik.android.m.extralib.TencentAuthLogin;
import com.midavik.android.m.listener.OnItemClickListener;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.tauth.Tencent;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 所有web类的借口实现
 * 配置了统一API,具体实现看每个web业务方其传承
 */
public class BaseJavaScript {

    /**
     * Loaded into the page when the native share button is tapped, so the page's own jsShare
     * function decides what to share.
     */
    public static final String SHARE_SCRIPT = "javascript:jsShare()";
    public static final String SHARE_SPACE = "midavik";
    /**
     * Host activity; it starts the login and crop screens, supplies intent extras and the cache
     * dir, and is finished by finish().
     */
    Activity context;
    View shareView;
    /**
     * Public and never read or written here; it is left for users of this class.
     */
    public String mParams;
    /**
     * Name of the page function that receives the next async result; login, photo and gotoPage
     * calls overwrite it, so only the most recent caller is answered.
     */
    public String mCallBack;
    /**
     * Camera output file name set when the camera option is picked and read back in onPhotoSucess
     * case 2 to find the file.
     */
    String photoFileName;
    /**
     * new Handler() binds to the looper of the constructing thread, so posted runnables run there
     * rather than on the JavaScript bridge thread.
     */
    private Handler handler;

    /**
     * Created in setWebView; null before that, which is why loadImageUrl checks it.
     */
    ShareManager shareManager;

    WebView webView;

    public BaseJavaScript(Activity activity) {
        this.context = activity;
        this.handler = new Handler();
        // Registers for LoginSuccessEvent and PhotoSuccessEvent; destory must be called to
        // unregister, or the bus keeps this object and its activity reachable.
        EventBus.getDefault().register(this);
    }

    /**
     * SHARE_SCRIPT
     * 设置分享按钮
     */
    public void setShareView(TextView view, String pageName, String action) {
        // The pageName and action parameters are not used; the click handler reads its own values
        // from the activity intent instead.
        this.shareView = view;
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                WmdaAgent.onViewClick(v);
                // Logging happens only when both extras are present; with either one missing the
                // share script still runs.
                String pageName = context.getIntent().getStringExtra("LEOGAO_SHARE_PAGE");
                String action = context.getIntent().getStringExtra("LEOGAO_SHARE_ACTION");
                if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(action)) {
                    LegoUtil.writeClientLog(pageName, action);
                }

                // webView must already be set through setWebView before the button is tapped.
                webView.loadUrl(SHARE_SCRIPT);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 设置webview
     *
     * @param webView
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
        // A new ShareManager is created on each call, so calling setWebView twice replaces the
        // previous manager without destroying it.
        shareManager = new ShareManager(context, this, webView);
    }

    /**
     * 唤起原生分享平台分享
     *
     * @param params
     */
    @JavascriptInterface
    public void nativeShare(final String params) {

        // Posted because the share window is UI and this method runs on the JavaScript bridge
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                shareManager.showShareWindow(params);
            }
        });
    }

    /**
     * 分享到微信等地址
     *
     * @param params
     */
    @JavascriptInterface
    public void shareTarget(final String params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                shareManager.shareUrl(params);
            }
        });
    }

    /**
     * 显示分享按钮
     */
    @JavascriptInterface
    public void showShareBtn() {
        // If setShareView was never called, the page's request is silently ignored.
        if (shareView != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    shareView.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    /**
     * 隐藏分享按钮
     */
    @JavascriptInterface
    public void hideShareBtn() {
        if (shareView != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // INVISIBLE keeps the button's layout space, unlike GONE.
                    shareView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * 埋点javascript
     *
     * @param page   page
     * @param action action
     */
    @JavascriptInterface
    public void dataRecordAction(final String page, final String action) {
        // Logging is posted to the handler thread as well, so it runs after any UI work already
        // queued there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LegoUtil.writeClientLog(page, action);
            }
        });

    }

    /**
     * 判断当前的角色
     *
     * @return
     */
    @JavascriptInterface
    public int getCurrentRole() {
        // Runs directly on the bridge thread and returns synchronously; see getRoleLocal for the
        // 0, 1 or 2 mapping.
        return getRoleLocal();
    }

    @JavascriptInterface
    public String getUserInfo() {
        // Optional fields such as name, photoURL, uid, deviceName and nickname are added only when
        // non-empty, so the page must treat them as possibly absent.
        JSONObject jo = new JSONObject();
        try {
            String name = UserInstance.getUserInstance().getuName();
            if (!TextUtils.isEmpty(name)) {
                jo.put("name", name);
            }
            jo.put("gender", UserInstance.getUserInstance().gender);
            String photUrl = UserInstance.getUserInstance().photoPath;
            if (!TextUtils.isEmpty(photUrl)) {
                jo.put("photoURL", photUrl);
            }

            String uId = UserInstance.getUserInstance().getuId();

            if (!TextUtils.isEmpty(uId)) {
                jo.put("uid", uId);
            }

            jo.put("deviceId", XUtil.Phone().deviceId());
            jo.put("role ", getRoleLocal());
            // True when either the B-side or C-side login is active.
            jo.put("isLogin", UserInstance.getUserInstance().isBLogin() || UserInstance.getUserInstance().isCLogin());
            jo.put("platform", "1");//平台标示。1为android
            jo.put("sdkLevel", Build.VERSION.SDK_INT);//android的sdk级别
            jo.put("appVersion", DeviceUtil.getVersionName(ServiceProvider.getApplication()));//app的版本
            jo.put("channel", Constants.UMengChannel);
            // Spaces are removed before URL encoding, so a model name "Pixel 7" is sent as
            // "Pixel7".
            String deviceName = URLEncoder.encode(Build.MODEL.replaceAll(" ", ""), "UTF-8");
            if (!TextUtils.isEmpty(deviceName)) {
                jo.put("deviceName", deviceName);//手机型号 URL encode
            }

            String nickName = UserInstance.getUserInstance().getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                jo.put("nickname", nickName);
            }
            jo.put("isPublishedJob", UserInstance.getUserInstance().getHasJob());//是否c端发布职位

        } catch (Exception e) {
            e.printStackTrace();
        }
        // jo is always a JSONObject here, so the instrumented toString is the branch taken.
        return jo instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jo) : jo.toString();
    }


    /**
     * 跳转原生的公用方法
     *
     * @param jsonUrl
     * @param callback
     */
    @JavascriptInterface
    public void gotoPage_callback(final String jsonUrl, String callback) {
        // The callback is stored but not invoked here; a later login or photo event would deliver
        // to it.
        this.mCallBack = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                UrlManager.getInstance().filterPushUrl(context, jsonUrl, false);
            }
        });
    }

    //=========登录模块======
    @JavascriptInterface
    public void nativeLogin(final String callbackFun) {
        // Stored so that activityLogined can answer this callback if the login screen is needed.
        this.mCallBack = callbackFun;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Already logged in on the client side means an immediate reply with the user info
                // JSON; otherwise the login screen opens and the reply waits for
                // LoginSuccessEvent.
                if ("client".equals(SPUtil.getRole()) && UserInstance.getUserInstance().isCLogin()) {
                    buildCallBack(callbackFun, getUserInfo());
                } else {
                    activityLogin(callbackFun);
                }
            }
        });
    }

    /**
     * 获取当前的角色
     *
     * @return 0:未选择 1:选择求职者 2:选择招聘者
     */
    public static int getRoleLocal() {
        int role = 0;//默认未选择状态
        // An empty saved role gives 0; otherwise 1 when the job-seeker side is selected and 2 for
        // any other selection.
        if (!TextUtils.isEmpty(SPUtil.getRole())) {
            if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
                role = 1; //选择求职者
            } else {
                role = 2; //选择招聘者
            }
        }
        return role;
    }

    //------以下是登录接口调用方法-----

    /**
     * 回调js登录的处理事件,支持可变参数表
     *
     * @param function 回调函数名
     * @param args     参数 传string为字符
     */
    public void buildCallBack(String function, String... args) {
        // Builds a quoted, comma-separated argument list; with no args the result is
        // "javascript:fn()".
        String temp = "";
        if (args != null) {
            for (String s : args) {
                // 转义反斜杠和单引号，避免破坏js字符串
                String escaped = s == null ? null : s.replace("\\", "\\\\").replace("'", "\\'");
                temp = temp + "'" + escaped + "',";
            }
            // Drops the trailing comma left by the loop.
            if (!TextUtils.isEmpty(temp))
                temp = temp.substring(0, temp.length() - 1);
        }
        String reStr = "javascript:" + function + "(" + temp + ")";
        // loadUrl touches the WebView, so callers reach this from the handler or the EventBus main
        // thread rather than the bridge thread.
        webView.loadUrl(reStr);

    }

    @JavascriptInterface
    public void activityLogin(String callbackFun) {
        // Unlike nativeLogin, this starts the activity directly from the calling thread without
        // posting it or checking the login state.
        this.mCallBack = callbackFun;
        Intent intent = new Intent(context, NewLoginActivity.class);
        context.startActivity(intent);
    }
    //=========登录模块结束======


    //=========获取拍照的图片======
    @JavascriptInterface
    public void chosePhoto(String callbackFun) {
        this.mCallBack = callbackFun;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Position 0 opens the album and 1 the camera; cancelling leaves mCallBack set but
                // never answered.
                DialogUtil.showSelectDialogWithCancle(context, Arrays.asList("相 册", "拍 照"), new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                IntentUtil.startAlbum(context);
                                break;
                            case 1:
                                // A time-based name is stored so onPhotoSucess can find the camera
                                // file after the activity result returns.
                                photoFileName = BitmapUtil.getFileNameByTime();
                                //动态开启相机
                                IntentUtil.startCamera(context, photoFileName);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * 登录成功
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void activityLogined(EventManager.LoginSuccessEvent event) {
        // A failed login sends nothing, so the page callback stays pending.
        if (event.isLoginSuccess) {
            buildCallBack(mCallBack, getUserInfo());
        }
    }

    /**
     * 拍照成功的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void photoSuccess(EventManager.PhotoSuccessEvent event) {
        if (!TextUtils.isEmpty(event.path)) {
            // The photo is read whole and sent as Base64 text to the stored callback.
            File file = new File(event.path);
            try {
                FileInputStream inputFile = new FileInputStream(file);
                // The file length is cast to int, so the buffer size follows the file's byte
                // count.
                byte[] buffer = new byte[(int) file.length()];
                inputFile.read(buffer);
                if (inputFile != null) {
                    inputFile.close();
                }
                // Base64.DEFAULT inserts line breaks, and buildCallBack leaves newlines unescaped
                // inside the quoted JS argument.
                buildCallBack(mCallBack, new String(Base64.encode(buffer, Base64.DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by the host activity with its activity results; every result is offered to the
     * Tencent login listener before the request code is checked.
     */
    public void onPhotoSucess(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, TencentAuthLogin.listener);
        switch (requestCode) {
            // Case 1 expects a Uri in data and passes its path along to the cropper; without data
            // nothing happens.
            case 1:
                final String devocode = UserInstance.getUserInstance().getUserMobile();
                if (null != data && null != data.getData()) {
                    final String path = data.getData().getPath();
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(devocode)) {
                        bundle.putString("devcoe", devocode);
                    }
                    bundle.putString("clip_image_path", path);
                    bundle.putInt("request_code", 1);
                    bundle.putString("source", "get_photo");
                    beginCrop(data.getData(), bundle);
                }
                break;
            case 2:
                final String devocode1 = UserInstance.getUserInstance().getUserMobile();
                // Case 2 rebuilds the camera file path from the external storage root and
                // photoFileName, and crops only if the file exists.
                String path1 = Environment.getExternalStorageDirectory() + "/" + photoFileName;
                File file = new File(path1);
                if (file.exists()) {
                    Bundle bun = new Bundle();
                    if (!TextUtils.isEmpty(devocode1)) {
                        bun.putString("devcoe", devocode1);
                    }
                    bun.putString("clip_image_path", path1);
                    bun.putInt("request_code", 2);
                    bun.putString("source", "get_photo");
                    beginCrop(Uri.fromFile(file), bun);
                }
                break;
            default:
                break;
        }
    }

    private void beginCrop(Uri source, Bundle bundle) {
        // Every crop writes to the same "cropped" file in the cache dir, overwriting the previous
        // result.
        Uri destination = Uri.fromFile(new File(context.getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(context, bundle);
    }

    public void destory() {
        if (shareManager != null) {
            shareManager.destory();
        }
        // Unregistering stops login and photo events from reaching this object after its page is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    //方便进行扩展
    @JavascriptInterface
    public String invoke_params(String function, String params) {
        // Always returns an empty string here; subclasses may override it to handle named calls.
        return "";
    }

    @JavascriptInterface
    public void loadImageUrl(String url) {
        // Without setWebView having run first, the image load request is ignored.
        if (shareManager != null)
            shareManager.loadImageUrl(url);
    }

    @JavascriptInterface
    public void finish() {
        // Finishes the host activity from whatever thread the bridge call arrives on, without
        // posting to the handler.
        if (context != null) {
            context.finish();
        }
    }

}

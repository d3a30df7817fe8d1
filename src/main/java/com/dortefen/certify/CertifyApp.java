/*
 * Holds the process-wide certification session in one eagerly created singleton. It keeps
 * credentials and the page id from config and init, device identifiers, an HTTP client and the
 * theme choice derived from the app id. startCertify initializes core services and device ids,
 * then routes by CertifyItem to TransActivity, to a session with no UI, or to the hybrid home
 * page, launching each for REQUEST_CODE_CERTIFY. queryListStatus fetches the authorization list
 * for a listener. startActivity writes the session to CertifyPrefs at launch, and loadSession
 * reads it back when CertifyActivity is recreated with empty fields.
 */
package com.dortefen.certify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dortefen.certify.face.ApiCallback;
import com.dortefen.certify.face.BundleBuilder;
import com.dortefen.certify.face.CertifyPrefs;
import com.dortefen.certify.face.CertifySession;
import com.dortefen.certify.face.HttpClientFactory;
import com.dortefen.certify.face.HttpRequest;
import com.dortefen.certify.face.ListResult;
import com.dortefen.certify.face.QueryResult;
import com.dortefen.certify.face.TypeReference;
import com.dortefen.certify.out.CertifyQueryItem;
import com.dortefen.certify.out.ICertifyPlugin;
import com.dortefen.certify.out.QueryListener;
import com.dortefen.certify.out.TraceTime;
import com.dortefen.certify.thrid.parsefull.impl.JsonResponseParser;
import com.dortefen.xxzl.common.Kolkie;
import com.dortefen.xxzl.common.kolkie.PermissionApplyListener;
import com.dortefen.xxzl.common.utils.BusinessPermissionApply;
import com.dortefen.xxzl.core.XZCore;
import com.dortefen.xxzl.deviceid.DeviceIdSDK;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Certify配置.单例
 */
public class CertifyApp {
    public static final String BASE_URL = "https://authcenter.example/authcenter/";
    /**
     * Shared by every launch here, by CerNative and by CertifyActivity.onActivityResult, so
     * results from any route arrive under this one code.
     */
    public static final int REQUEST_CODE_CERTIFY = 23000;
    private static final CertifyApp instance = new CertifyApp();
    /**
     * Public and mutable: set by config and init, refilled by loadSession, and read directly by
     * plugins and the activity.
     */
    public String ppu, userId, appId, pageId, deviceId, smartId, cid, sourceTag;
    /**
     * The constructor replaces this initial client with HttpClientFactory.create(). setHttpClient
     * can swap it again, and later requests use the new one.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    private Context appContext;

    private CertifyApp() {
        httpClient = HttpClientFactory.create();
    }

    public static CertifyApp getInstance() {
        return instance;
    }


    /**
     * @return certify模块的sdk版本号
     */
    public static String getVersion() {
        // Strips a snapshot suffix from the version literal; the current literal has none, so the
        // result is 3.2.1.
        return "3.2.1".replace("-SNAPSHOT", "");
    }

    public void init(String pageId) {
        this.pageId = pageId;
    }

    public void config(String appId, String userId, String ppu) {
        this.appId = appId;
        this.userId = userId;
        this.ppu = ppu;

    }

    /**
     * Clears only the cached context; the session strings remain, and the next initDeviceIds call
     * stores a fresh application context.
     */
    public void destory() {
        appContext = null;
    }

    public String getPPU() {
        return ppu;
    }

    /**
     * 初始化统计并读取设备标识
     */
    private void initDeviceIds(Context context) {
        // The application context is cached once so the stats agent holds no activity; the device
        // ids are re-read on every call.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        WubaAgent.getInstance().init(appContext);
        deviceId = DeviceIdSDK.getDeviceId(context);
        smartId = DeviceIdSDK.getSmartId(context);
        cid = DeviceIdSDK.getCid(context);
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Adds a millisecond timestamp parameter, parses the reply as a list result and passes the
     * first entry's list to listener.onGetList; errors go to onError. The request is enqueued on
     * the shared client, so this method returns before the listener runs.
     */
    public void queryListStatus(final Context context, final QueryListener listener) {
        CertifyApp.getInstance().initDeviceIds(context);
        new HttpRequest.Builder(context)
                .url(HttpUrl.parse(BASE_URL + "authlist"))
                .param("time", String.valueOf(System.currentTimeMillis()))
                .build()
                .parser(new JsonResponseParser(new TypeReference<ListResult<QueryResult>>() {
                }))
                .callback(new ApiCallback(context) {
                    @Override
                    protected void onSuccess(ListResult<?> r) {
                        QueryResult result = (QueryResult) r.getData(0);
                        ArrayList<CertifyQueryItem> list = result.getList();
                        listener.onGetList(list);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        listener.onError(code, msg);
                    }
                }).async()
                .enqueue(CertifyApp.getInstance().getHttpClient());
    }

    /**
     * Sends the same request as the other overload, but each CertifyQueryItem is reduced to its
     * CertifyItem and entries without one are dropped. For example, three entries where one has no
     * mapped item yield two items.
     */
    public void queryListStatus(final Context context, final QueryListListener listener) {
        CertifyApp.getInstance().initDeviceIds(context);
        new HttpRequest.Builder(context)
                .url(HttpUrl.parse(BASE_URL + "authlist"))
                .param("time", String.valueOf(System.currentTimeMillis()))
                .build()
                .parser(new JsonResponseParser(new TypeReference<ListResult<QueryResult>>() {
                }))
                .callback(new ApiCallback(context) {
                    @Override
                    protected void onSuccess(ListResult<?> r) {
                        QueryResult result = (QueryResult) r.getData(0);
                        ArrayList<CertifyQueryItem> list = result.getList();
                        ArrayList<CertifyItem> items = new ArrayList<>();
                        for (CertifyQueryItem item : list) {
                            if (item.getCertifyItem() != null) {
                                items.add(item.getCertifyItem());
                            }
                        }
                        listener.onGetList(items);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        listener.onError(code, msg);
                    }
                }).async()
                .enqueue(CertifyApp.getInstance().getHttpClient());
    }

    /**
     * Delegates with a null url, so the hybrid route carries only the bundle parameters.
     */
    public static void startCertify(Activity activity, CertifyItem item, Bundle extraData) {
        startCertify(activity, item.getId(), null, extraData);
    }

    /**
     * 启动认证：部分类型走原生页面，无界面类型直接调起，其余走hybrid页面
     */
    public static void startCertify(Activity activity, String authType, String url, Bundle args) {
        TraceTime.getInstance().addPage(null);
        XZCore.instance.init(activity.getApplication());
        CertifyApp.getInstance().initDeviceIds(activity);
        // An unknown authType yields null, which matches neither check and falls through to the
        // hybrid page.
        CertifyItem item = CertifyItem.value(authType);
        if (isTransItem(item)) {
            Intent intent = new Intent(activity, TransActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("certify", authType);
            intent.putExtra("bundle", args);
            // The return ends this route; TransActivity receives the raw url, the type id and the
            // caller's bundle.
            activity.startActivityForResult(intent, REQUEST_CODE_CERTIFY);
            return;
        }else if (isNoUiItem(item)) {
            // A session starts only when BundleBuilder returns a bundle. Its result callback is
            // empty, so the session result is not forwarded to the caller.
            Bundle b = BundleBuilder.build(url, args);
            if (b != null) {
                CertifySession.getInstance().start(activity, b, new ICertifyPlugin.CallBack() {
                    @Override
                    public void onResult(ICertifyPlugin.R r) {
                    }
                });
            }
        } else {
            // Bundle entries are folded into the url as query parameters. The whole url is then
            // encoded again as the value of the url argument, so the page receives authType and
            // url as two separate parameters.
            String fullUrl=appendBundleToUrl(url,args);
            activity.startActivityForResult(Kolkie.newBuilder(activity)
                    .workspace("certify")
                    .webURL("https://static.example/git/XxzlNative/hybrid/home.html")
                    .args("authType=" + authType + "&url=" + URLEncoder.encode(TextUtils.isEmpty(fullUrl) ? "" : fullUrl))
                    .bundle(args)
                    .build(), REQUEST_CODE_CERTIFY);
        }
    }

    public static void startCertify(Fragment fragment, CertifyItem certifyItem, Bundle extraData) {
        startCertify(fragment,certifyItem.getId(),null,extraData);
    }
    /**
     * Mirrors the Activity overload, but results return to the fragment, and core setup is skipped
     * when the fragment has no activity.
     */
    public static void startCertify(Fragment fragment, String authType, String url, Bundle args) {
        TraceTime.getInstance().addPage(null);
        if(fragment.getActivity()!=null){
            XZCore.instance.init(fragment.getActivity().getApplication());
        }
        CertifyApp.getInstance().initDeviceIds(fragment.getContext());
        CertifyItem item = CertifyItem.value(authType);
        if (isTransItem(item)) {
            Intent intent = new Intent(fragment.getContext(), TransActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("certify", authType);
            intent.putExtra("bundle", args);
            fragment.startActivityForResult(intent, REQUEST_CODE_CERTIFY);
            return;
        }
        else if (isNoUiItem(item)) {
            Bundle b = BundleBuilder.build(url, args);
            if (b != null) {
                CertifySession.getInstance().start(fragment.getContext(), b, new ICertifyPlugin.CallBack() {
                    @Override
                    public void onResult(ICertifyPlugin.R r) {
                    }
                });
            }
        } else {
            String fullUrl=appendBundleToUrl(url,args);
            fragment.startActivityForResult(Kolkie.newBuilder(fragment.getActivity())
                    .workspace("certify")
                    .webURL("https://static.example/git/XxzlNative/hybrid/home.html")
                    .args("authType=" + authType + "&url=" + URLEncoder.encode(TextUtils.isEmpty(fullUrl) ? "" : fullUrl))
                    .bundle(args)
                    .build(), REQUEST_CODE_CERTIFY);
        }
    }

    private static boolean isTransItem(CertifyItem certifyItem) {
        return certifyItem == CertifyItem.CANCELAUTH
                || certifyItem == CertifyItem.FACEID
                || CertifyItem.BANK == certifyItem
                || certifyItem == CertifyItem.WX_PAY
                || certifyItem == CertifyItem.PUBACCOUNT;
    }
    private static boolean isNoUiItem(CertifyItem certifyItem) {
        return certifyItem == CertifyItem.FACEPLUS_NOUI;
    }

    public static void setPermissionApply(PermissionApplyListener listener) {
        BusinessPermissionApply.getInstance(listener);
    }

    /**
     * Returns url unchanged when bundle is null. Otherwise keys are appended raw and values are
     * encoded from toString, and a missing url becomes a base address ending in ?1=1 so every pair
     * joins with &. Pair order follows the bundle's key set. Example: url "a?x=1" with k set to "b
     * c" gives "a?x=1&k=b+c".
     */
    private static String appendBundleToUrl(String url, Bundle bundle){
        String newUrl = url;
        if (bundle != null) {
            StringBuilder sb = new StringBuilder();
            if(TextUtils.isEmpty(url)) {
                url = "http://authcenter.example?1=1";
            }
            sb.append(url);
            String sep = url.contains("?") ? "&" : "?";

            Set<String> set = bundle.keySet();
            for (String key : set) {
                sb.append(sep);
                sep = "&";
                Object obj = bundle.get(key);
                sb.append(key);
                sb.append("=");
                sb.append(URLEncoder.encode(obj.toString()));
            }
            newUrl = sb.toString();
        }
        return newUrl;
    }


    boolean isDarkTheme() {
        // Compares against two fixed app ids. appId must already be set by config or loadSession
        // by the time CertifyActivity applies its theme.
        return "APP_ID_PLACEHOLDER_1".equals(appId) || "APP_ID_PLACEHOLDER_2".equals(appId);
    }

    boolean isGanjiTheme() {
        return "100".equals(appId);
    }

    /**
     * 以CertifyActivity承载指定的fragment并启动
     */
    public static void startActivity(Activity activity, Fragment fragment, String clz, String jsonStr, Bundle extraData) {
        // Same intent shape as CerNative.startInternal: the class name in clz becomes the URI
        // fragment, which CertifyActivity.createFragment resolves.
        Intent intent = new Intent(activity, CertifyActivity.class);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("wubacer").path("main.com")
                .fragment(clz);
        if (!TextUtils.isEmpty(jsonStr)) {
            intent.putExtra("q", jsonStr);
        }
        intent.setData(builder.build());
        if (extraData != null) {
            intent.putExtra("bundle", extraData);
        }
        // A non-null fragment receives the result, but the activity is still required for the
        // transition and the prefs.
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE_CERTIFY);
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE_CERTIFY);
        }
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        //记录
        CertifyPrefs.getInstance(activity).setPpu(getInstance().ppu);
        CertifyPrefs.getInstance(activity).setAppId(getInstance().appId);
        CertifyPrefs.getInstance(activity).setUserId(getInstance().userId);
        CertifyPrefs.getInstance(activity).setPageId(getInstance().pageId);
    }


    public static String getVersionName() {
        return "3.2.1-snapshotsrelease1";
    }


    void loadSession(Context context) {
        // Runs only while ppu is null, so live values are never overwritten; if the stored ppu is
        // also null, the next call reloads again.
        if (this.ppu == null) {
            CertifyPrefs prefs = CertifyPrefs.getInstance(context);
            ppu = prefs.getPpu();
            appId = prefs.getAppId();
            pageId = prefs.getPageId();
            userId = prefs.getUserId();
            initDeviceIds(context);
            WubaAgent.getInstance().setRefer(prefs.getRefer());
        }
    }
}

package com.dortefen.hrg.platform.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.dortefen.hrg.platform.api.router.IZRouterConfig;
import com.dortefen.hrg.platform.api.router.IZRouterPacket;
import com.dortefen.hrg.platform.api.router.ZRouterApi;
import com.dortefen.hrg.platform.api.router.ZRouterCallBack;
import com.dortefen.hrg.platform.api.router.ZRouterCrashListener;
import com.dortefen.wand.spi.android.ServiceProvider;

/**
 * 路由调用
 */
public class ZRouter {

    /**
     * Looked up on every call, not cached. Unlike ZReport, every wrapper below uses the result
     * without a null check.
     */
    public static ZRouterApi getApi() {
        return ServiceProvider.getService(ZRouterApi.class);
    }

    /**
     * 初始化
     * @param config 配置项
     */
    public static boolean init(IZRouterConfig config) {
       // Returns whatever the implementation reports; this class does not record whether init
       // succeeded.
       return getApi().init(config);
    }

    /**
     * 根据uri或path跳转到对应的Activity
     *
     * @param context 上下文
     * @param uriorPathString uri 或path
     * @return
     */
    public static Object navigation(Context context, String uriorPathString) {
        return getApi().navigation(context,uriorPathString);
    }

    /**
     * 根据uri或path跳转到对应的Activity
     * @param context  上下文
     * @param uriorPathString uri 或path
     * @param requestCode
     * @return
     */
    public static Object navigation(Activity context, String uriorPathString, int requestCode) {
        return getApi().navigation(context,uriorPathString,requestCode);
    }

    /**
     * 根据uri或path跳转到对应的Activity,可在callback里监听结果回调
     *
     * @param context 上下文
     * @param uriorPathString uri 或path
     * @param callBack 回调
     * @return
     */
    public static Object navigation(Context context, String uriorPathString, ZRouterCallBack callBack) {
        return getApi().navigation(context,uriorPathString,callBack);
    }


    /**
     * 根据uri或path跳转到对应的Activity,可在callback里监听结果回调
     * @param context 上下文
     * @param uriorPathString uri 或path
     * @param callBack
     * @param requestCode
     * @return
     */
    public static Object navigation(Activity context, String uriorPathString, ZRouterCallBack callBack, int requestCode){
        return getApi().navigation(context,uriorPathString,callBack,requestCode);
    }

    /**
     * 根据uri或path跳转到对应的Activity，跳转时携带参数ZRouterPacket
     * @param context  上下文
     * @param packet   参数
     * @return
     */
    public static Object navigation(Context context,IZRouterPacket packet){
        // The path and parameters come from the packet; this wrapper passes it on without
        // inspecting it.
        return getApi().navigation(context,packet);
    }

    /**
     * 根据uri或path跳转到对应的Activity，跳转时携带参数ZRouterPacket
     * @param context 上下文
     * @param packet  参数
     * @param requestCode
     * @return
     */
    public static Object navigation(Activity context,IZRouterPacket packet, int requestCode){
        return getApi().navigation(context,packet,requestCode);
    }

    /**
     * 根据uri或path跳转到对应的Activity，跳转时携带参数ZRouterPacket,可在callback里监听结果回调
     * @param context
     * @param packet
     * @param callBack
     * @return
     */
    public static Object navigation(Context context, IZRouterPacket packet,ZRouterCallBack callBack){
        return getApi().navigation(context,packet,callBack);
    }

    /**
     * 根据uri或path跳转到对应的Activity，跳转时携带参数ZRouterPacket,可在callback里监听结果回调
     * @param context 上下文
     * @param packet  参数
     * @param callBack 回调
     * @param requestCode
     * @return
     */
    public static Object navigation(Context context, IZRouterPacket packet,ZRouterCallBack callBack,int requestCode){
        // Takes a Context even though it carries a requestCode, matching ZRouterApi; there is no
        // Activity-typed variant of this overload.
        return getApi().navigation(context,packet,callBack,requestCode);
    }

    /**
     *
     * @param context 上下文
     * @param uri
     * @return
     */
    public static Object navigation(Context context, Uri uri){
        return getApi().navigation(context,uri);

    }

    /**
     *
     * @param context 上下文
     * @param uri
     * @return
     */
    public static Object navigation(Activity context, Uri uri, int requestCode){
        return getApi().navigation(context,uri,requestCode);

    }

    /**
     * 根据url跳转到对应的Activity,可在callback里监听结果回调
     * @param context 上下文
     * @param uri
     * @param callBack 回调
     * @return
     */
    public static Object navigation(Context context, Uri uri, ZRouterCallBack callBack){
        return getApi().navigation(context,uri,callBack);

    }


    /**
     * 根据url跳转到对应的Activity,可在callback里监听结果回调
     * @param context 上下文
     * @param uri
     * @param callBack 回调
     */
    public static Object navigation(Context context, Uri uri, ZRouterCallBack callBack,int requseCode){
        // Takes a Context despite the request code, matching the ZRouterApi signature it forwards
        // to.
        return getApi().navigation(context,uri,callBack,requseCode);

    }

    /**
     *
     * @param objc1  当业务源： new Publishvoew(context, IcallrEmeter)时候，可以获取到原来的参数和key
     */
    public static void inject(Object objc1){
        // Forwarded unchanged; what gets read from the object depends entirely on the
        // implementation.
        getApi().inject(objc1);
    }

    /**
     * 需要是activity并且加上注解@IroutModel("activity/xxxx")
     * @param callback
     */
    public static boolean addCrashListener(ZRouterCrashListener callback){
        // The boolean comes from the implementation; this wrapper keeps no list of listeners.
        return getApi().addCrashListener(callback);
    }

}

package com.dortefen.hrg.platform.api.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

/**
 * Every navigation overload returns Object, and its meaning is set by the registered
 * implementation, so callers cannot rely on a particular type.
 */
public interface ZRouterApi {

    /**
     * 初始化
     * @param config
     */
    public boolean init(IZRouterConfig config);

    /**
     * 根据uri或path导航到监听了uri的activity
     * @param context
     * @param uriorPathString
     */
    public Object navigation(Context context, String uriorPathString);

    /**
     * 根据uri或path导航到监听了uri的activity
     * @param context
     * @param uriorPathString
     * @param requestCode     比如加在startaicvityforResult参数中
     */
    public Object navigation(Activity context, String uriorPathString, int requestCode);

    /**
     * 根据uri或path导航到监听了uri的activity，并携带参数callBack,可在callback里监听结果回调
     * @param context
     * @param uriorPathString
     * @param callBack
     */
    public Object navigation(Context context, String uriorPathString, ZRouterCallBack callBack);

    /**
     * 根据uri或path导航到监听了uri的activity，并携带参数requestCode,callBack,可在callback里监听结果回调，
     * 并将requesetcode加在startaicvityforResult参数中
     * @param context
     * @param uriorPathString
     * @param callBack
     * @param requestCode
     */
    public Object navigation(Activity context, String uriorPathString, ZRouterCallBack callBack, int requestCode);

    /**
     * 根据uri或path导航到监听了uri的activity,并携带参数iRouterPacket，其中包含了path和params；
     * @param context
     * @param iRouterPacket
     */
    public Object navigation(Context context, IZRouterPacket iRouterPacket);

    /**
     * 根据uri或path导航到监听了uri的activity,并携带参数iRouterPacket，其中包含了path和params；
     * 并将requesetcode加在startaicvityforResult参数中
     * @param context
     * @param iRouterPacket
     * @param requestCode
     */
    public Object navigation(Activity context, IZRouterPacket iRouterPacket, int requestCode);

    /**
     * 根据uri或path导航到监听了uri的activity,并携带参数iRouterPacket，其中包含了path和params，还有携带参数callback可在监听结果
     * @param context
     * @param iRouterPacket
     * @param callBack
     */
    public Object navigation(Context context, IZRouterPacket iRouterPacket, ZRouterCallBack callBack);

    /**
     * 根据uri或path导航到监听了uri的activity,并携带参数iRouterPacket，其中包含了path和params，还有携带参数callback可在监听结果
     * 并将requesetcode加在startaicvityforResult参数中
     * @param context
     * @param iRouterPacket
     * @param callBack
     * @param requestCode
     */
    public Object navigation(Context context, IZRouterPacket iRouterPacket, ZRouterCallBack callBack, int requestCode);

    /**
     * 根据uri或path导航到监听了uri的activity
     * @param context
     * @param uri
     */
    public Object navigation(Context context, Uri uri);

    /**
     * 根据uri或path导航到监听了uri的activity
     * 并将requesetcode加在startaicvityforResult参数中
     * @param context
     * @param uri
     * @param requestCode
     */
    public Object navigation(Activity context, Uri uri, int requestCode);

    /**
     * 根据uri或path导航到监听了uri的activity,可在callback里监听结果回调
     * @param context
     * @param uri
     * @param callBack
     */
    public Object navigation(Context context, Uri uri, ZRouterCallBack callBack);

    /**
     * 根据uri或path导航到监听了uri的activity,可在callback里监听结果回调
     * 并将requesetcode加在startaicvityforResult参数中
     * @param context
     * @param uri
     * @param callBack
     * @param requestCode
     */
    public Object navigation(Context context, Uri uri, ZRouterCallBack callBack, int requestCode);

    /**
     * 当业务源： new Publishvoew(context, IcallrEmeter)时候，可以获取到原来的参数和key
     * @param objc1
     */
    public void inject(Object objc1);

    /**
     * 需要是activity并且加上注解@IroutModel("activity/xxxx")
     * @param callback
     */
    public boolean addCrashListener(ZRouterCrashListener callback);

}

/*
 * Opens activities for urls whose scheme equals SCHEME. realOpen first checks the scheme, then
 * rewrites the url through ChrRouterCenter.getTargetUrl, normalizes it with encodeUrl, and matches
 * it against the route urls in activityMaps by host, number of path segments and first segment.
 * setParams then copies typed path values marked with ':' in the route, and every query parameter,
 * into the intent extras. The single shared instance keeps an animation pair and a request code,
 * set by setAnimation and setRequestCode. These apply to the next open from an activity and are
 * reset to their defaults after it or after any failure.
 */
package com.midavik.android.common.dispatcher.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.midavik.android.common.dispatcher.idisinterface.IActivityDispatcher;
import com.midavik.android.common.dispatcher.idisinterface.IActivityInitMap;
import com.midavik.android.common.dispatcher.model.DisPatcherInfo;
import com.midavik.android.common.router.ChrRouterCenter;
import com.midavik.android.common.utils.LogUtil;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class ActivityDispatcher implements IActivityDispatcher {

    private static final String PARAM_URL = "url";

    /**
     * Public and static, so setScheme changes it for every caller. canOpen compares each url
     * against this value.
     */
    public static String SCHEME = "midavik";
    private static ActivityDispatcher activityDispatcher;

    private ActivityDispatcher(){}

    /**
     * Creates the shared instance on the first call, taking the lock only while it is still null.
     */
    public static ActivityDispatcher getActivityDispatcher(){
        if(activityDispatcher == null){
            synchronized (ActivityDispatcher.class){
                if(activityDispatcher == null){
                    activityDispatcher = new ActivityDispatcher();
                }
            }
        }
        return activityDispatcher;
    }

    /**
     * Keys are route urls parsed with Uri, and values are the activity classes to launch. The map
     * is filled by initActivityMaps and read by getTargetClass.
     */
    public ArrayMap<String, Class<? extends Activity>> activityMaps = new ArrayMap<>();

    public void initActivityMaps(IActivityInitMap initMap){
        initMap.initActivityMap(activityMaps);
    }

    /**
     * -1 means no custom transition. Both values must differ from -1 for overridePendingTransition
     * to run.
     */
    private int mInAnimation = -1;
    private int mOutAnimation = -1;
    /**
     * Default request code, restored after each open from an activity.
     */
    private int mRequestCode = 12345;

    @Override
    public boolean canOpen(String url) {
        // Only the scheme is compared, so a url with the right scheme passes here even when no
        // route matches it later.
        Uri uri = Uri.parse(url);
        return TextUtils.equals(uri.getScheme(), SCHEME);
    }

    /**
     * 根据url找到匹配的类
     */
    public DisPatcherInfo getTargetClass(String url){
        Uri uri = Uri.parse(url);

        String host = uri.getHost();
        int pathSize = uri.getPathSegments().size();

        // The first matching key in the ArrayMap's iteration order wins, and null is returned when
        // none matches.
        for (String string: activityMaps.keySet()){
            Uri routeUri = Uri.parse(string);
            String routeHost = routeUri.getHost();
            int routePathSize = routeUri.getPathSegments().size();
            if (TextUtils.equals(routeHost, host)
                    && pathSize == routePathSize
                    && (pathSize == 0 || TextUtils.equals(routeUri.getPathSegments().get(0), uri.getPathSegments().get(0)))){
                DisPatcherInfo dispatcherInfo = new DisPatcherInfo();
                dispatcherInfo.targetClass = activityMaps.get(string);
                dispatcherInfo.matchUrl = string;
                return dispatcherInfo;
            }
        }
        return null;
    }

    @Override
    public ActivityDispatcher setAnimation(int inAnimation, int outAnimation) {
        mInAnimation = inAnimation;
        mOutAnimation = outAnimation;

        return this;
    }

    /**
     * Used as the request code for the next startActivityForResult, after which it returns to
     * 12345.
     */
    public ActivityDispatcher setRequestCode(int requestCode){
        mRequestCode = requestCode;
        return this;
    }

    @Override
    public boolean open(String url) {
        return open(null, url);
    }

    @Override
    public boolean open(Activity activity, String url) {
        // The null is cast to Serializable so the call resolves to that overload. The empty key
        // means no extra is added.
        return open(activity, url, "", (Serializable) null);
    }

    public boolean open(String url, String bundleKey, Serializable value){
        return open(null, url, bundleKey, value);
    }

    public boolean open(String url, String bundleKey, Parcelable parcelable){
        return open(null, url, bundleKey, parcelable);
    }

    public boolean open(Activity activity, String url, String bundleKey, Serializable value){
        return realOpen(activity, url, bundleKey, value);
    }

    public boolean open(Activity activity, String url, String bundleKey, Parcelable parcelable){
        return realOpen(activity, url, bundleKey, parcelable);
    }

    /**
     * Any exception, for example from an unknown activity class or a url with fewer segments than
     * its route in setParams, is caught and logged. The stored animation and request code are then
     * reset and false is returned.
     */
    private boolean realOpen(Activity activity, String url, String bundleKey, Object bundleValue){
        try {
            if (TextUtils.isEmpty(url)) return false;

            if (!canOpen(url)) return false;
            // The scheme is checked on the url as given. Mapping through ChrRouterCenter comes
            // before encodeUrl, so normalization and matching apply to the mapped url.
            url = ChrRouterCenter.getTargetUrl(url);
            url = encodeUrl(url);
            DisPatcherInfo dispatcherInfo = getTargetClass(url);

            if (dispatcherInfo == null) return false;

            // Without an activity the application context is used, which is why
            // FLAG_ACTIVITY_NEW_TASK is added below.
            Context context = activity == null?
                    ServiceProvider.getApplication() : activity;

            Intent intent = new Intent(context, dispatcherInfo.targetClass);
            intent = setParams(intent, url, dispatcherInfo.matchUrl);
            // Parcelable is tested first, so a value that is both Parcelable and Serializable is
            // put as Parcelable.
            if (!TextUtils.isEmpty(bundleKey) && bundleValue != null){
                if (bundleValue instanceof Parcelable){
                    intent.putExtra(bundleKey, (Parcelable)bundleValue);
                }else if(bundleValue instanceof Serializable){
                    intent.putExtra(bundleKey, (Serializable)bundleValue);
                }
            }

            // Starting from the application context gives no result and no transition. The stored
            // animation and request code are left for a later open from an activity.
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ServiceProvider.getApplication().startActivity(intent);
            } else {
                // startActivityForResult is used even with the default code 12345, so the calling
                // activity can receive onActivityResult.
                activity.startActivityForResult(intent, mRequestCode);
                if (activity != null && mInAnimation != -1 && mOutAnimation != -1) {
                    activity.overridePendingTransition(mInAnimation, mOutAnimation);
                }
                // Reset so that each setting applies to a single open.
                mInAnimation = -1;
                mOutAnimation = -1;
                mRequestCode = 12345;
            }
            return true;
        }catch (Exception e){
            LogUtil.i("lz", "ActivityDispatcher打开Activity失败"+e.toString());
            mInAnimation = -1;
            mOutAnimation = -1;
            mRequestCode = 12345;
            return false;
        }
    }

    /**
     * 设置参数
     */
    private Intent setParams(Intent intent, String url, String matchUrl){
        //把匹配url中带":"的path对应的值,设置到intent中
        Uri uri = Uri.parse(url);
        List<String> urlPathSegments = uri.getPathSegments();
        List<String> matchPathSegments = Uri.parse(matchUrl).getPathSegments();


        // Each segment of the matched route that contains ':' names an extra, and its value is the
        // url segment at the same index. A leading ':' means a string. Otherwise the first
        // character is the type (s, i, f, d or b) and the name starts after the second character.
        // For example, route job/i:jobId with url job/42 puts the int extra jobId = 42.
        for(String pathSegment : matchPathSegments){

            String type = "s";
            String name;

            if (pathSegment.contains(":")){

                if (pathSegment.startsWith(":")){
                    name = pathSegment.substring(1, pathSegment.length());
                }else{
                    type = pathSegment.substring(0, 1);
                    name = pathSegment.substring(2, pathSegment.length());
                }


                // A type letter other than s, i, f, d or b matches no case and adds no extra.
                switch (type){
                    case "s":
                        // indexOf returns the first equal route segment, so two identical pattern
                        // segments both read the value at the first one's position.
                        intent.putExtra(name, urlPathSegments.get(matchPathSegments.indexOf(pathSegment)));
                        break;
                    case "i":
                        try{
                            intent.putExtra(name, Integer.parseInt(urlPathSegments.get(matchPathSegments.indexOf(pathSegment))));
                        }catch (Exception e){
                            // A non-numeric value yields -100 for an int, and 0 or false for the
                            // other types below.
                            intent.putExtra(name, -100);
                        }
                        break;
                    case "f":
                        try{
                            intent.putExtra(name, Float.parseFloat(urlPathSegments.get(matchPathSegments.indexOf(pathSegment))));
                        }catch (Exception e){
                            intent.putExtra(name, 0f);
                        }
                        break;
                    case "d":
                        try{
                            intent.putExtra(name, Double.parseDouble(urlPathSegments.get(matchPathSegments.indexOf(pathSegment))));
                        }catch (Exception e){
                            intent.putExtra(name, 0d);
                        }
                        break;
                    case "b":
                        try{
                            intent.putExtra(name, Boolean.parseBoolean(urlPathSegments.get(matchPathSegments.indexOf(pathSegment))));
                        }catch (Exception e){
                            intent.putExtra(name, false);
                        }
                        break;
                }
            }
        }

        //参数
        Set<String> queryNames =  uri.getQueryParameterNames();
        // Query parameters are put as string extras after the path values, so a query name equal
        // to a path name overwrites it. For a repeated name only the first value is kept.
        for(String name : queryNames){
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        return intent;
    }

    public String getScheme(){
        return SCHEME;
    }

    /**
     * Changes the static scheme used by every later canOpen check.
     */
    public void setScheme(String schemeStr){
       SCHEME = schemeStr;
    }

    /**
     * Normalizes the url before matching. It strips "force.", appends a tab index to tab pages,
     * and renames industryid for jobsearch.
     */
    private static String encodeUrl(String url){

        if(url.contains("force.")){
            // Only the first occurrence is removed.
            url= url.replaceFirst("force\\.","");
        }



        // The url stays encoded: an encoded url parameter is decoded once when it is read, so its
        // own query stays whole.
        String stringUrl = url;

        if(url.contains("customer/recommend")){
            stringUrl = appendTabIndex(stringUrl, "0");
        }
        if(url.contains("customer/discover")){
            stringUrl = appendTabIndex(stringUrl, "1");
        }
        if(url.contains("customer/message")){
            stringUrl = appendTabIndex(stringUrl, "2");
        }
        if(url.contains("customer/mycenter")){
            stringUrl = appendTabIndex(stringUrl, "3");
        }

        if(url.contains("business/recommend")){
            stringUrl = appendTabIndex(stringUrl, "0");
        }
        if(url.contains("business/message")){
            stringUrl = appendTabIndex(stringUrl, "1");
        }
        if(url.contains("business/mycenter")){
            stringUrl = appendTabIndex(stringUrl, "2");
        }

        if(url.contains("customer/jobsearch") && url.contains("industryid")){
            // replace changes every occurrence in the url, including any inside parameter values.
            stringUrl = stringUrl.replace("industryid","industryId");
        }

        if(url.contains("common/hybridpage")){
            // Only the decoded url parameter is logged here; the returned url is not changed by
            // this step.
            Uri uri = Uri.parse(url);
            String temp = uri.getQueryParameter(PARAM_URL);
            LogUtil.i("lz", "stringUrl:"+temp);
        }

        return stringUrl;
    }

    public static String appendTabIndex(String url, String index){
        return Uri.parse(url).buildUpon().appendPath(index).build().toString();
    }
}

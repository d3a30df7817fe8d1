/*
 * Singleton that runs the location flow: it enables location, starts a ZLocation fix, then turns
 * the coordinates into a CityBean through Get58CityInfoTask. Every outcome reaches each registered
 * OnLocationResultListener through callBackResult, as a success flag, a message and a city or
 * null. The last valid city is cached in mLocatedCity for getLocationData. Listeners stay
 * registered after a result until unRegisterLocationResultListener removes them.
 */
package com.dortefen.client_framework.location;

import com.dortefen.client.framework.protoconfig.job.vo.CityBean;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.hrg.platform.api.location.ZOnLocationListener;
import com.dortefen.hrg.platform.api.location.bean.ZLocationBean;
import com.dortefen.hrg.platform.location.ZLocation;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.permission.ASMHook;
import com.dortefen.zlog.ZLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationManager extends ASMHook {
    private static final String TAG = "LocationManager";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LocationManager instance;
    /**
     * Holds the outcome of the latest attempt and is set before each callback.
     */
    private boolean locationSuccess = false;
    private CityBean mLocatedCity = null;
    public interface OnLocationResultListener {
        void onLocation(boolean isSuccess, String msg, CityBean cityBean);
    }
    /**
     * The copy-on-write list lets callbacks iterate while listeners register or unregister, even
     * from inside a callback, without a ConcurrentModificationException.
     */
    private List<OnLocationResultListener> onLocationResultListeners = new CopyOnWriteArrayList<OnLocationResultListener>();

    private LocationManager() {
    }
    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (ZLog.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }
    /**
     * Location is enabled and the listener added before locating starts, so even a result that
     * arrives at once reaches this caller.
     */
    public void requestLocation(OnLocationResultListener onLocationResultListener) {
        openLocationEnable();
        registerLocationResultListener(onLocationResultListener);
        ZLocation.getApi().register(locationListener);
        ZLocation.getApi().startLocate();
    }


    /**
     * Never returns null: before any successful lookup it creates and caches a CityBean of four
     * empty strings, which a later success replaces.
     */
    public CityBean getLocationData() {
        if (mLocatedCity != null) {
            return mLocatedCity;
        } else {
            mLocatedCity = new CityBean("", "", "", "");
        }
        return mLocatedCity;
    }

    private ZOnLocationListener locationListener = new ZOnLocationListener() {

        @Override
        public void onLocating() {

        }

        @Override
        public void onLocationSuccess(ZLocationBean zLocationBean) {
            Logger.d(TAG, "onReceiveLocation");
            // Location is switched off as soon as a fix or a failure arrives, before the city
            // lookup runs.
            closeLocationEnable();
            if(zLocationBean!=null){
                get58CityInfoData(zLocationBean);
            }else{
                locationSuccess = false;
                callBackResult(locationSuccess, "定位失败", null);
            }



        }

        @Override
        public void onLocationFail(Throwable throwable) {
            Logger.d(TAG, "onLocationFail");
            closeLocationEnable();
            locationSuccess = false;
            callBackResult(locationSuccess, "定位失败", null);
        }


    };


    private void get58CityInfoData(ZLocationBean zLocationBean) {
        // The task takes longitude first, then latitude.
        Get58CityInfoTask task = new Get58CityInfoTask(zLocationBean.longitude,zLocationBean.latitude);
        task.exeForObservable().subscribe(new SimpleSubscriber<CityBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.d(TAG, "onError");
                locationSuccess = false;
                callBackResult(locationSuccess, "获取58定位失败", null);
            }

            @Override
            public void onNext(CityBean data) {
                super.onNext(data);
                // Only a non-null, valid result gets the device coordinates copied onto it, is
                // cached and is reported as success; an invalid one is still passed to listeners
                // with a failure flag.
                if (data != null && data.isValid()) {
                    locationSuccess = true;
                    data.setLatitude(zLocationBean.latitude);
                    data.setLongitude(zLocationBean.longitude);
                    mLocatedCity = data;


                    callBackResult(locationSuccess, "定位成功", data);
                } else {
                    locationSuccess = false;
                    callBackResult(locationSuccess, "接口反查失败", data);
                }

            }
        });
    }


    public void callBackResult(boolean isSuccess, String msg, CityBean locationCity) {
        for (OnLocationResultListener tmpListener : onLocationResultListeners) {
            if (tmpListener != null) {
                tmpListener.onLocation(isSuccess, msg, locationCity);
            }
        }

    }

    /**
     * <p>注册实时定位回调</p>
     */
    public void registerLocationResultListener(OnLocationResultListener onLocationResultListener) {
        // Null and duplicate listeners are ignored, so each listener gets every result once.
        if (onLocationResultListeners != null
                && onLocationResultListener != null
                && !onLocationResultListeners.contains(onLocationResultListener)) {
            onLocationResultListeners.add(onLocationResultListener);
        }
    }
    public void unRegisterLocationResultListener(OnLocationResultListener onLocationResultListener) {
        if (onLocationResultListeners != null
                && onLocationResultListener != null
                && !onLocationResultListeners.isEmpty()) {
            onLocationResultListeners.remove(onLocationResultListener);
        }
    }

}

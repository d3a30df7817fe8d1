/*
 * Location API backed by ZLocationService, which fans each result out to registered
 * OnLocationListeners and keeps the last one. The first register call wraps locateResultListener
 * in a ZLocationListener and attaches it to the service. startLocate restarts the service and a
 * 3-second timer. Whichever comes first, a real result, a diagnostic or the timeout, calls
 * stopLocate, which cancels the timer, detaches the listener and stops the service.
 */
package com.dortefen.hrg.platform.zmaplocation.baidu;

import android.os.CountDownTimer;

import com.dortefen.hrg.platform.api.location.OnLocationListener;
import com.dortefen.hrg.platform.api.location.ZLocationApi;
import com.dortefen.hrg.platform.api.location.bean.ZLocationBean;
import com.dortefen.hrg.platform.api.location.bean.ZLocationConfig;
import com.dortefen.hrg.utils.CollectionUtil;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link ZLocationApi} 的百度实现
 */

public class ZLocationImpl implements ZLocationApi {
    public static final String LOCATION_TYPE ="baidu"; // 百度定位类型 baidu
    /**
     * This is the 3-second timeout for one locate attempt. Ticks are ignored, and only onFinish
     * matters.
     */
    private CountDownTimer timer;
    /**
     * The list is null until the first register and stays null if only null listeners were passed.
     */
    private List<OnLocationListener> locationListenerList;
    private ZLocationListener zLocationListener;
    /**
     * This flag is set true once and never cleared. Later register calls do not re-attach
     * zLocationListener, since startLocate does that itself.
     */
    private boolean isRegisteredZListener;
    /**
     * This holds the last delivered result, including a timeout result. It is null until one
     * arrives.
     */
    private ZLocationBean bean;

    public ZLocationImpl() {
        // If startLocate runs at t=0 and no result comes by 3000 ms, onFinish delivers a bean with
        // resultCode -1. That bean goes through the normal result path, so it is also cached as
        // the last location.
        this.timer = new CountDownTimer(3 * 1000L, 1000L) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                ZLocationBean bean = new ZLocationBean();
                bean.resultCode = -1;
                handleReceiveLocation(bean);
            }
        };
        this.locateResultListener = new IZLocateResultListener() {
            @Override
            public void onReceiveLocation(ZLocationBean bean) {
                handleReceiveLocation(bean);
            }

            @Override
            public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
                // A diagnostic also ends the attempt, but unlike a location it does not replace
                // the cached bean.
                stopLocate();//清理定位监听

                if (CollectionUtil.isEmpty(locationListenerList)) {
                    return;
                }
                // The loop runs over a copy, so a listener that registers or unregisters during
                // its callback does not change the list being iterated.
                for (OnLocationListener listener : new ArrayList<>(locationListenerList)) {
                    if (listener != null) {
                        listener.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
                    }
                }
            }
        };
    }

    private void handleReceiveLocation(ZLocationBean bean) {
        // Stopping first cancels the timer, so a real result can't be followed by a timeout result
        // for the same attempt.
        stopLocate();//清理定位监听
        this.bean = bean;
        if (CollectionUtil.isEmpty(locationListenerList)) {
            return;
        }
        for (OnLocationListener listener : new ArrayList<>(locationListenerList)) {
            if (listener != null) {
                listener.onReceiveLocation(bean);
            }
        }
    }

    private IZLocateResultListener locateResultListener;

    @Override
    public void startLocate() {
        // The listener is detached and the service stopped before re-attaching and starting, so
        // the listener is not added twice across repeated calls. If register was never called,
        // zLocationListener is null and the service ignores both listener calls.
        timer.cancel();//先取消timer
        ZLocationService.getInstance(ServiceProvider.getApplication()).unregisterListener(zLocationListener);//强制需要先清
        ZLocationService.getInstance(ServiceProvider.getApplication()).stop();//暂时停掉定位
        ZLocationService.getInstance(ServiceProvider.getApplication()).registerListener(zLocationListener);//强制需要重新注册
        ZLocationService.getInstance(ServiceProvider.getApplication()).start();
        timer.start();
    }

    @Override
    public void stopLocate() {
        timer.cancel();//先取消timer
        ZLocationService.getInstance(ServiceProvider.getApplication()).unregisterListener(zLocationListener);//强制需要先清
        ZLocationService.getInstance(ServiceProvider.getApplication()).stop();
    }

    @Override
    public void register(OnLocationListener platformListener) {
        if (platformListener == null) {
            return;
        }
        if (!isRegisteredZListener) {
            if (zLocationListener == null) {
                zLocationListener = new ZLocationListener(locateResultListener);
            }
            ZLocationService.getInstance(ServiceProvider.getApplication()).registerListener(zLocationListener);
            isRegisteredZListener = true;
        }

        if (locationListenerList == null) {
            locationListenerList = new ArrayList<>();
        }
        if (!locationListenerList.contains(platformListener)) {
            locationListenerList.add(platformListener);
        }

    }

    @Override
    public void unregister(OnLocationListener platformListener) {
        // If no listener was ever accepted, nothing happens. Once the list is or becomes empty,
        // the current attempt is stopped.
        if (!isRegisteredZListener) {
            return;
        }

        if (CollectionUtil.isEmpty(locationListenerList)) {
            //强制清理定位监听
            stopLocate();
            return;
        }
        if (platformListener != null) {
            locationListenerList.remove(platformListener);
        }
        if (CollectionUtil.isEmpty(locationListenerList)) {
            stopLocate();//清理定位监听
        }
    }

    @Override
    public void setConfig(ZLocationConfig config) {
        if (config == null) {
            return;
        }
        ZLocationService.getInstance(ServiceProvider.getApplication()).setConfig(config.isNeedAddress(), config.isNeedLocationDescribe(),
                config.isNeedDeviceDirect(), config.isLocationNotify(),
                config.isOpenGps(), config.isNeedAltitude());
    }

    @Override
    public ZLocationBean getLastKnownLocation() {
        return bean;
    }
}

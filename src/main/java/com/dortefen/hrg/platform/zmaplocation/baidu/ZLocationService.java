/*
 * Wraps a single Baidu LocationClient held in static fields, reached through the lazily created
 * instance from getInstance. The first construction creates the client with the options from
 * getDefaultLocationClientOption. Callers attach listeners, then start and stop the client.
 * setConfig replaces the options by building a new option, stopping the client if it is running,
 * and applying the option. ZLocationImpl calls unregisterListener, stop, registerListener and
 * start in that order to restart an attempt.
 */
package com.dortefen.hrg.platform.zmaplocation.baidu;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dortefen.hrg.utils.log.Logger;

/**
 * 定位SDK的核心类
 *
 */

public class ZLocationService {
    /**
     * The instance is created by the first getInstance call. Later calls return it and ignore
     * their application argument.
     */
    private static ZLocationService service = null;
    private Object objLock = new Object();
    /**
     * The client is static, so every ZLocationService instance shares the one client made by the
     * first constructor.
     */
    private static LocationClient client = null;
    /**
     * This is set only by setDiyOption. getOption creates it if it is still null.
     */
    private static LocationClientOption DIYoption = null;
    /**
     * This is built once by getDefaultLocationClientOption and reused after that.
     */
    private static LocationClientOption defaultOption = null;

    public static ZLocationService getInstance(Application application) {
        if (service == null)
            service = new ZLocationService(application);
        return service;
    }

    /**
     * The constructor is public, but a second instance still reuses the existing static client and
     * does not reapply options.
     */
    public ZLocationService(Context locationContext) {
        synchronized (objLock) {
            if (client == null) {
                client = new LocationClient(locationContext);
                client.setLocOption(getDefaultLocationClientOption());
            }
        }
    }

    /**
     * Returns true when a non-null listener was handed to the client. Nothing here checks whether
     * it was already registered.
     */
    public boolean registerListener(ZLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);//注册监听函数
            isSuccess = true;
        }
        return isSuccess;
    }

    public void unregisterListener(ZLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 用来获取百度SDK 的版本信息
     *
     * @return 返回版本号，client为空时返回null
     */
    public String getSDKVersion() {
        String version = null;
        if (client != null) {
            version = client.getVersion();
        }
        return version;
    }

    /**
     * 用来进行辅助定位
     *
     * @param WebView
     */
    public void enableAssistanLocation(WebView WebView) {
        if (client != null) {
            client.enableAssistantLocation(WebView);
        }
    }

    /**
     * 停止辅助定位
     */
    public void disableAssistantLocation() {
        if (client != null) {
            client.disableAssistantLocation();
        }
    }

    /**
     * 提供给外部用户进行客定义一些定位的配置信息
     *
     * @param option
     * @return
     */
    private static boolean setDiyOption(LocationClientOption option) {
        // A running client is stopped before its option is swapped, and this method does not call
        // start again. The result is false in every case, and setConfig ignores it.
        if (option != null) {
            if (client.isStarted()) client.stop();
            DIYoption = option;
            Logger.i("ZLocationService", "set diy config");
            client.setLocOption(option);
        }
        return false;
    }

    public LocationClientOption getDefaultLocationClientOption() {
        // The default is built once, and later calls return the same object. Changing it affects
        // every user of this option.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
            defaultOption.setCoorType("bd09ll");//返回的定位结果是百度经纬度，默认值gcj02
            defaultOption.setIsNeedAddress(true);//返回的定位结果包含地址信息
            defaultOption.setIsNeedLocationDescribe(false);//返回的定位结果包含位置描述
            defaultOption.setNeedDeviceDirect(false);//设置是否需要设备方向结果
            defaultOption.setLocationNotify(false);//设置是否当GPS有效时按照1S1次频率输出GPS结果
            defaultOption.setIgnoreKillProcess(true);//如果设置为false，Service将会在你所设置的整个过程结束后关闭.如果设置为true,就算调用killProcess(),也不会影响后台SDK的Service的执行
            defaultOption.setIsNeedLocationPoiList(false);//获取周边POI信息
            defaultOption.SetIgnoreCacheException(false);//设置是否收集Crash信息，默认收集
            defaultOption.setOpenGps(true);//设置打开GPS
            defaultOption.setIsNeedAltitude(false);//设置获得高度结果
        }
        return defaultOption;
    }

    /**
     * 返回一个定位Option
     * 如果用户没有调用{@link #setDiyOption(LocationClientOption)}方法提供自己的vOption对象
     * 我们将会添加默认的VOption
     *
     * @return 如果没有 diyOption ，那么返回的是一套系统默认的option
     */
    public LocationClientOption getOption() {
        // With no option set, this stores and returns a new, unconfigured LocationClientOption,
        // not the one from getDefaultLocationClientOption. It is not applied to the client.
        if (DIYoption == null) {
            DIYoption = new LocationClientOption();
        }
        return DIYoption;
    }

    /**
     * 启动定位
     */
    public void start() {
        synchronized (objLock) {
            Logger.i("ZLocationService", "start location 1" + (client != null) + " " + client.isStarted());
            // start and stop both hold objLock, so on the single shared instance they do not
            // interleave.
            if (client != null) {
                Logger.i("ZLocationService", "start location 2");
                client.start();
            }
        }
    }

    public void requestLocation() {
        if (client != null) {
            client.requestLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        synchronized (objLock) {
            // Calling stop before start, or twice in a row, does nothing because of the isStarted
            // check.
            if (client != null && client.isStarted()) {
                Logger.i("ZLocationService", "stop location");
                client.stop();
            }
        }
    }

    public boolean isStart() {
        // This has no null check and relies on a constructor having already created the client.
        return client.isStarted();
    }

    /**
     * 该方法用来发送一个稍后发送的请求，或者是返回一个上次的缓存信息。
     * methodName：requestHotSpotState
     *
     * @return true ：成功发起本次请求，请等待异步回掉
     * false：没有返回本次请求
     */
    public boolean requestHotSpotState() {
        return client.requestHotSpotState();
    }


    /**
     * @param isNeedAddress 返回的定位结果包含地址信息
     * @param isNeedLocationDescribe 返回的定位结果包含位置描述
     * @param needDeviceDirect 设置是否需要设备方向结果
     * @param locationNotify 设置是否当GPS有效时按照1S1次频率输出GPS结果
     * @param openGps 设置是否使用gps
     * @param isNeedAltitude 设置是否包含高度信息
     */
    public void setConfig(boolean isNeedAddress, boolean isNeedLocationDescribe,
                          boolean needDeviceDirect, boolean locationNotify, boolean openGps,
                          boolean isNeedAltitude) {
        // A fresh option is built on every call. High accuracy, bd09ll coordinates, ignoring
        // process kill and no POI list are always fixed, and only the six arguments vary. For
        // example, a config with every flag false turns off address, GPS and altitude, while those
        // fixed settings stay.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度，默认值gcj02
        option.setIsNeedAddress(isNeedAddress);//返回的定位结果包含地址信息
        option.setIsNeedLocationDescribe(isNeedLocationDescribe);//返回的定位结果包含位置描述
        option.setNeedDeviceDirect(needDeviceDirect);//设置是否需要设备方向结果
        option.setLocationNotify(locationNotify);//设置是否当GPS有效时按照1S1次频率输出GPS结果
        option.setIgnoreKillProcess(true);//如果设置为false，Service将会在你所设置的整个过程结束后关闭.如果设置为true,就算调用killProcess(),也不会影响后台SDK的Service的执行
        option.setIsNeedLocationPoiList(false);//获取周边POI信息
        option.SetIgnoreCacheException(false);//设置是否收集Crash信息，默认收集
        option.setOpenGps(openGps);//设置打开GPS
        option.setIsNeedAltitude(isNeedAltitude);//设置获得高度结果
        setDiyOption(option);
    }
}

/*
 * Implements ZLocationApi over one Baidu LocationClient shared by all instances, while each
 * instance keeps its own config, cache, timeout timer and listeners. onCreate must run first to
 * build the client and register this object for SDK callbacks. startLocate notifies listeners with
 * onLocating, arms a timeout and starts the client; an SDK location or diagnostic callback stops
 * locating and fans the outcome out to the listeners. If the timeout fires first, a still-fresh
 * cached fix is delivered as a success, otherwise a timeout failure.
 */
package com.dortefen.hrg.platform.zmaplocation.baidu;

import android.app.Application;
import android.os.CountDownTimer;
import android.webkit.WebView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dortefen.hrg.platform.api.location.ZLocationApi;
import com.dortefen.hrg.platform.api.location.ZLocationConfig;
import com.dortefen.hrg.platform.api.location.ZOnLocationListener;
import com.dortefen.hrg.platform.api.location.bean.ZLocationBean;
import com.dortefen.hrg.platform.zmaplocation.baidu.util.BDLocCodeHelper;
import com.dortefen.hrg.platform.zmaplocation.baidu.util.ZLocationBaiduConverter;
import com.dortefen.hrg.platform.zmaplocation.baidu.util.ZLocationUtil;
import com.dortefen.hrg.utils.AndroidUtils;
import com.dortefen.hrg.utils.CollectionUtil;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.wand.spi.android.IServiceContext;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class ZLocationBaiduImpl extends BDAbstractLocationListener implements ZLocationApi, IServiceContext {

    public static final String TAG = "ZLocationBaiduImpl";
    /**
     * Static, so shared by all instances; it is set only in onCreate, so the methods that
     * dereference it need onCreate to have run.
     */
    private static LocationClient client;

    private ZLocationConfig config;
    private LocationCache locationCache;
    /**
     * Non-null only while a locate attempt is waiting for its timeout; isStarted depends on it,
     * and stopLocate and the timer's onFinish clear it.
     */
    private CountDownTimer timer;

    private final List<ZOnLocationListener> locationListenerList = new ArrayList<>();

    @Override
    public void onCreate(Application application) {
        Logger.i(TAG, " create ZLocationBaiduImpl");
        // The class lock and null check create the client once per process. Every instance sets its
        // own config and locationCache and listens to the shared client.
        synchronized (ZLocationBaiduImpl.class) {
            this.config = getZLocationConfig();
            locationCache = new LocationCache(config);
            if (client == null) {
                client = new LocationClient(ServiceProvider.getApplication());
                // The client's option comes only from the config of the instance that created the
                // client; later instances' configs never reach it. A null conversion result falls
                // back to the default option.
                LocationClientOption clientOpt = ZLocationUtil.transferBaiduConfigBean(config.getLocationClientOption());
                if (clientOpt == null) {
                    clientOpt = ZLocationUtil.getDefaultConfigBean();
                }
                client.setLocOption(clientOpt);
            }
            // This object receives the SDK callbacks, so results reach this instance's listener
            // list.
            client.registerLocationListener(this);
        }
    }

    private ZLocationConfig getZLocationConfig() {
        ZLocationConfig configTemp = ServiceProvider.getService(ZLocationConfig.class);
        if (configTemp == null) {
            configTemp = new ZLocationConfigDefImpl();
        }

        return configTemp;
    }

    @Override
    public void register(ZOnLocationListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (locationListenerList) {
            if (!locationListenerList.contains(listener)) {
                locationListenerList.add(listener);
            }
        }
    }

    @Override
    public void unregister(ZOnLocationListener listener) {
        // Whenever the list is empty after the call, locating is stopped, including when it was
        // already empty or the listener was null or absent.
        if (CollectionUtil.isEmpty(locationListenerList)) {
            stopLocate();
            return;
        }
        synchronized (locationListenerList) {
            if (listener != null) {
                locationListenerList.remove(listener);
            }
        }
        if (CollectionUtil.isEmpty(locationListenerList)) {
            stopLocate();
        }
    }

    @Override
    public void startLocate() {
        AndroidUtils.runOnUiThread(() -> {
            Logger.i(TAG, "startLocate - client.isStart():" + client.isStarted());
            // Listeners hear onLocating on every call, even when the attempt already running is
            // kept.
            setOnLocatingStatus();
            // Needs both a started client and a pending timer; if the client still runs with no
            // timer, a fresh timer is armed and start is called again.
            if (isStarted()) {
                Logger.i(TAG, "startLocate - location is already started!");
                return;
            }

            // Arming the timer before client.start makes the timeout cover the whole attempt, for
            // example 5000 ms with the default config.
            startTimer();
            client.start();
        });
    }

    private void setOnLocatingStatus() {
        synchronized (locationListenerList) {
            for (ZOnLocationListener listener : locationListenerList) {
                if (listener != null) {
                    listener.onLocating();
                }
            }
        }
    }

    @Override
    public void stopLocate() {
        AndroidUtils.runOnUiThread(() -> {
            // Cancelling first keeps a pending timeout from firing onFinish after this stop.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            Logger.i(TAG, "stopLocate - client.isStart():" + client.isStarted());
            Logger.i(TAG, "start stopLocate");
            client.stop();
        });
    }

    @Override
    public ZLocationBean getLastKnownLocation() {
        if (locationCache == null) {
            return null;
        }
        return locationCache.getCachedLocation();
    }

    public void requestLocation() {
        client.requestLocation();
    }

    public boolean isStarted() {
        return client.isStarted() && timer != null;
    }

    public boolean requestHotSpotState() {
        return client.requestHotSpotState();
    }

    public void enableAssistanLocation(WebView webView) {
        if (client != null) {
            client.enableAssistantLocation(webView);
        }
    }

    public void disableAssistantLocation() {
        if (client != null) {
            client.disableAssistantLocation();
        }
    }

    public LocationClient getLocationClient() {
        return client;
    }

    private CountDownTimer startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        final long timeMills = config.getLocationTimeout();
        timer = new TimeoutTimer(timeMills);
        timer.start();

        return timer;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Each SDK result ends the attempt by cancelling the timeout and stopping the client.
        stopLocate();

        Logger.i(TAG, "onReceiveLocation baidu success");

        // Only GPS, network, cache and offline loc types count as success; every other type
        // becomes a failure exception built from the location.
        if (BDLocCodeHelper.isSuccessLocType(location)) {
            handleLocationSuccess(ZLocationBaiduConverter.convert(location));
        } else {
            handleLocFail(ZLocationBaiduConverter.buildLocTypeException(location));
        }
    }

    @Override
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
        // A diagnostic message also ends the attempt and reaches listeners as a failure built from
        // the two codes and the detail text from BDLocCodeHelper.
        stopLocate();

        final Throwable ex = ZLocationBaiduConverter.buildLocDiagnosticException(locType, diagnosticType,
                BDLocCodeHelper.getDiagnosticDetailMessage(locType, diagnosticType, diagnosticMessage));
        handleLocFail(ex);
    }

    private void handleLocFail(Throwable t) {
        List<ZOnLocationListener> listeners;
        // Copying under the lock lets listeners register or unregister from inside the callback,
        // and one listener's exception is logged without stopping the rest.
        synchronized (locationListenerList) {
            listeners = new ArrayList<>(locationListenerList);
        }
        for (ZOnLocationListener listener : listeners) {
            if (listener != null) {
                try {
                    listener.onLocationFail(t);
                } catch (Throwable ignore) {
                    Logger.e(ignore);
                }
            }
        }
    }

    private void handleLocationSuccess(ZLocationBean bean) {
        // Cached before notifying, so a listener calling getLastKnownLocation sees this bean. On
        // the timeout path the same bean is stored again with timeMillis unchanged, so its age
        // keeps growing.
        locationCache.setCachedLocation(bean);

        List<ZOnLocationListener> listeners;
        synchronized (locationListenerList) {
            listeners = new ArrayList<>(locationListenerList);
        }
        for (ZOnLocationListener listener : listeners) {
            if (listener != null) {
                try {
                    listener.onLocationSuccess(bean);
                } catch (Throwable ignore) {
                    Logger.e(ignore);
                }
            }

        }
    }

    /**
     * The interval equals the total, so the timer acts as a single timeout and its ticks are
     * ignored.
     */
    private class TimeoutTimer extends CountDownTimer {

        public TimeoutTimer(long millisInFuture) {
            super(millisInFuture, millisInFuture);
        }

        @Override
        public void onTick(long millisUntilFinished) { // ignore
        }

        @Override
        public void onFinish() {
            // A timer that was replaced or cleared by stopLocate does nothing, so only the current
            // attempt's timeout acts.
            if (timer != this) {
                return;
            }
            // Clearing first makes isStarted false at once, so a startLocate issued from a
            // listener below arms a new attempt.
            timer = null;

            stopLocate();

            // With the default 60 s window, a fix received 30 s ago is delivered as a success; one
            // 90 s old gives a failure named TypeTimeout.
            final ZLocationBean cacheLocation = locationCache.getCachedLocation();

            if (cacheLocation != null) {
                Logger.i(TAG, "locate time out, get cacheLocation success");

                handleLocationSuccess(cacheLocation);
            } else {
                Logger.i(TAG, "locate time out, get cacheLocation fail");

                handleLocFail(new IllegalStateException(BDLocCodeHelper.getLocTypeName(BDLocCodeHelper.TypeTimeout)));
            }
        }
    }

}

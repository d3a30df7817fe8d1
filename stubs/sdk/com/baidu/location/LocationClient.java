/*
 * Stand-in for the Baidu location SDK's LocationClient (not served). There is no location service here: the
 * fix comes from the system property "baidu.location.fix", read at each request, as
 * "latitude,longitude[,city[,cityCode]]" (a network fix). Without it every request reports
 * TypeCriteriaException (no fix). Listeners are called on the main thread, as the SDK does.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    public static final String FIX_PROPERTY = "baidu.location.fix";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * One fix is posted per start or requestLocation call, and the option's scanSpan is ignored,
     * while the Baidu SDK repeats fixes at that interval when it is 1000 ms or more.
     */
    public void start() {
        if (!started) {
            started = true;
            requestLocation();
        }
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentFix();
                for (Object listener : new ArrayList<>(listeners)) {
                    if (listener instanceof BDAbstractLocationListener) {
                        ((BDAbstractLocationListener) listener).onReceiveLocation(location);
                    } else {
                        ((BDLocationListener) listener).onReceiveLocation(location);
                    }
                }
            }
        });
        return 0;
    }

    private static BDLocation currentFix() {
        BDLocation location = new BDLocation();
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String fix = System.getProperty(FIX_PROPERTY);
        if (fix == null || fix.trim().isEmpty()) {
            return location;
        }
        String[] parts = fix.split(",");
        try {
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            return location;
        }
        location.locType = BDLocation.TypeNetWorkLocation;
        location.radius = 40;
        if (parts.length > 2) {
            location.country = "中国";
            location.countryCode = "0";
            location.city = parts[2].trim();
        }
        if (parts.length > 3) {
            location.cityCode = parts[3].trim();
        }
        return location;
    }

    public boolean requestHotSpotState() {
        return false;
    }

    public void enableAssistantLocation(WebView webView) {
    }

    public void disableAssistantLocation() {
    }

    /**
     * A fixed text, where the Baidu SDK gives its own version string.
     */
    public String getVersion() {
        return "stand-in";
    }
}

/*
 * Resolves the user's city by one of two paths and reports the result as an
 * EventManager.LocationResultEvent on the default EventBus. getLocation asks the server for an
 * IP-based location. getLocationV2 reads the device's last known fix and sends its coordinates to
 * the server to find the city. Both paths post an event for every outcome, with a city id on
 * success and without one otherwise. The LocationManager and provider from the first V2 call stay
 * in static fields and are reused.
 */
package com.midavik.android.common.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.m.bean.LocationBeanV2;
import com.midavik.android.m.json.LocationIpJson;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 地址定位
 *
 */

public class LocationUtils {
    public static String provider;
    public static LocationManager locationManager;
    public static void getLocation() {
        ipLocation();
    }

    /**
     * Receives the server's location bean; it is called only when the V2 lookup returns data.
     */
    public interface LocationV2Back {
        void locationResult(LocationBeanV2 bean);
    }

    /**
     * 定位接口2.0版本，不需要回调
     */
    public static void getLocationV2() {
        getLocationV2(null);
    }

    /**
     * 定位接口2.0版本
     */
    public static void getLocationV2(LocationV2Back locationV2Back) {
        // Coordinates start at 0.0. If there is no last known fix, or reading it throws (for
        // example without location permission), the server is still queried with 0.0 and 0.0.
        double latitude = 0.0;
        double longitude = 0.0;
        try {
            // Setup runs only once; after that the stored provider is reused even if a better one
            // later becomes available.
            if (locationManager == null){
                Criteria criteria = new Criteria();
                locationManager = (LocationManager) ServiceProvider.getApplication().getSystemService(Context.LOCATION_SERVICE);
                criteria.setAccuracy(Criteria.ACCURACY_FINE);//高精度
                criteria.setAltitudeRequired(false);//不要求海拔
                criteria.setBearingRequired(false);//不要求方位
                criteria.setCostAllowed(true);//允许有花费
                criteria.setPowerRequirement(Criteria.POWER_LOW);//低功耗
                //从可用的位置中选取判断标准最高的位置提供器
                if (locationManager != null)
                    provider = locationManager.getBestProvider(criteria, true);
            }
            if (locationManager != null) {
                // getBestProvider can return null when no enabled provider meets the criteria. GPS
                // is then used, and this fallback is checked on every call because the search is
                // not repeated.
                if (TextUtils.isEmpty(provider)) {
                    provider = LocationManager.GPS_PROVIDER;
                }

                Location location = locationManager.getLastKnownLocation(provider); //最后一次已知位置
                if (location != null) {
                    latitude = location.getLatitude(); //纬度
                    longitude = location.getLongitude();    //经度
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        getCityByLocation(longitude, latitude, locationV2Back);

    }

    /**
     * 通过经纬度获取所在城市。
     */
    private static void getCityByLocation(double longitude, double latitude, LocationV2Back locationV2Back) {
        ApiUtils.getAppConfigService().getLocationV2(longitude, latitude).enqueue(new CHrCallBackV2<CommonNet<LocationBeanV2>>() {
            @Override
            public void onSuccess(Response<CommonNet<LocationBeanV2>> response, CommonNet<LocationBeanV2> body) {
                String cityId = null;
                // The bean is cached and the callback runs only when the body carries data. The
                // event is posted either way, with cityId left null otherwise.
                if (ResponseHelperV2.successWithData(body)) {
                    ACacheUtil.saveLocationV2(body.data);
                    cityId = body.data.cityId;
                    if (locationV2Back != null) {
                        locationV2Back.locationResult(body.data);
                    }
                }
                EventBus.getDefault().post(new EventManager.LocationResultEvent(cityId));
            }

            @Override
            public void onFail(Call<CommonNet<LocationBeanV2>> call, Throwable t) {
                EventBus.getDefault().post(new EventManager.LocationResultEvent());
            }
        });
    }

    /**
     * ip定位
     */
    private static void ipLocation() {
        ApiUtils.getAppConfigService().getLocationIps().enqueue(new MidaVikCallBack<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                JSONObject jObject = null;
                try {
                    // Parses the raw body into a JSONObject. A parse failure leaves jObject null,
                    // which leads to the event without a city below.
                    jObject = NBSJSONObjectInstrumentation.init(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jObject != null) {
                    LocationIpJson parser = new LocationIpJson();
                    parser.parseJson(jObject);
                    // Only a parsed bean with a non-empty id counts as a result. That parser is
                    // cached and its id posted; any other result posts an event without a city.
                    if (parser.locationIpBean != null && !TextUtils.isEmpty(parser.locationIpBean.id)) {
                        ACacheUtil.putLocationIpJson(parser);
                        EventBus.getDefault().post(new EventManager.LocationResultEvent(parser.locationIpBean.id));
                    } else {
                        EventBus.getDefault().post(new EventManager.LocationResultEvent());
                    }
                } else {
                    EventBus.getDefault().post(new EventManager.LocationResultEvent());
                }
            }

            @Override
            public void onFail(Call<String> call, Throwable t) {
                EventBus.getDefault().post(new EventManager.LocationResultEvent());
            }
        });
    }

}

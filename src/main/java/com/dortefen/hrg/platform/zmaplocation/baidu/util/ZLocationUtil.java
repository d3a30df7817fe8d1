package com.dortefen.hrg.platform.zmaplocation.baidu.util;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.util.CoordTrans;
import com.dortefen.hrg.platform.api.location.bean.ZLocationConfigBean;

/**
 * Description: Location Utils And Convert To Baidu
 */
public class ZLocationUtil {
    /**
     * Converts a Baidu (bd09ll) coordinate to GCJ-02; GCJ-02 input is returned unchanged, other types give 0,0.
     * @param sourceLatitude latitude
     * @param sourceLongitude longitude
     * @param originalCoorType Baidu corr type
     * @return gcj latitude and longitude
     */
    public static double[] baidu09llToGcj(double sourceLatitude, double sourceLongitude, String originalCoorType) {
        // Result layout is [0] = latitude, [1] = longitude.
        double[] targetLatLngArr = new double[2];
        // The match is case-sensitive. "BD09LL" falls through to the 0,0 branch.
        if ("bd09ll".equals(originalCoorType)) {
            LatLng targetLatLng = CoordTrans.baiduToGcj(new LatLng(sourceLatitude, sourceLongitude));
            targetLatLngArr[0] = targetLatLng.latitude;
            targetLatLngArr[1] = targetLatLng.longitude;
        } else if ("gcj02".equals(originalCoorType)){
            targetLatLngArr[0] = sourceLatitude;
            targetLatLngArr[1] = sourceLongitude;
        } else {
            // Any other type, including null, yields 0,0. Callers cannot tell this apart from a
            // real point at 0,0.
            targetLatLngArr[0] = 0.0;
            targetLatLngArr[1] = 0.0;
        }

        return targetLatLngArr;
    }

    /**
     * Changes in parameters of Baidu Map for Invoke by LocationAPI Method
     * @param config config bean
     * @return LocationClientOption object
     */
    public static LocationClientOption transferBaiduConfigBean(ZLocationConfigBean config) {
        // A null config gives a null option, not the values from getDefaultConfigBean.
        if (config == null) {
            return null;
        }

        // Mode, bd09ll coordinates, kill-process, POI and cache settings are fixed here. Only the
        // scan span and the boolean flags come from config. The bd09ll output matches the
        // conversion branch of baidu09llToGcj.
        LocationClientOption locationClientOption = new LocationClientOption();
        //Select the location mode: Battery_Saving (network location)
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);

        //Select the type of coordinates returned: "bd09ll".
        locationClientOption.setCoorType("bd09ll");

        //Time interval for positioning, in milliseconds
        locationClientOption.setScanSpan(config.getScanSpan());

        //Whether address information is obtained
        locationClientOption.setIsNeedAddress(config.isNeedAddress());

        //Whether descriptions of positioning results are obtained
        locationClientOption.setIsNeedLocationDescribe(config.isNeedLocationDescribe());

        //Whether orientation results are obtained
        locationClientOption.setNeedDeviceDirect(config.isNeedDeviceDirect());

        //Whether the location notify callback is enabled
        locationClientOption.setLocationNotify(config.isLocationNotify());

        //Ignore kill signals of the location SDK
        locationClientOption.setIgnoreKillProcess(true);

        //No POI list in the location result
        locationClientOption.setIsNeedLocationPoiList(false);

        //Do not ignore the offline positioning cache exception
        locationClientOption.SetIgnoreCacheException(false);

        //Whether Gps location is permitted
        locationClientOption.setOpenGps(config.isOpenGps());

        //Set the location callback to return only once on a single request
        locationClientOption.setOnceLocation(true);

        //Whether altitude information is obtained
        locationClientOption.setIsNeedAltitude(config.isNeedAltitude());

        return locationClientOption;
    }

    /**
     * Get config of default bean
     * @return bean
     */
    public static LocationClientOption getDefaultConfigBean() {
        // Unlike transferBaiduConfigBean, this never sets a scan span or calls setOnceLocation, so
        // both keep the SDK's own defaults.
        LocationClientOption locationClientOption = new LocationClientOption();
        //Select the location mode: Battery_Saving (network location)
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);

        //Select the type of coordinates returned: "bd09ll".
        locationClientOption.setCoorType("bd09ll");

        //Obtain address information
        locationClientOption.setIsNeedAddress(true);

        //No descriptions of positioning results
        locationClientOption.setIsNeedLocationDescribe(false);

        //No orientation results
        locationClientOption.setNeedDeviceDirect(false);

        //No location notify callback
        locationClientOption.setLocationNotify(false);

        //Ignore kill signals of the location SDK
        locationClientOption.setIgnoreKillProcess(true);

        //No POI list in the location result
        locationClientOption.setIsNeedLocationPoiList(false);

        //Do not ignore the offline positioning cache exception
        locationClientOption.SetIgnoreCacheException(false);

        //Permit Gps location
        locationClientOption.setOpenGps(true);

        //No altitude information
        locationClientOption.setIsNeedAltitude(false);

        return locationClientOption;
    }
}

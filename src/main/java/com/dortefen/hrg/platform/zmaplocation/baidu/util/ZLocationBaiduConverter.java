/*
 * Turns a Baidu location result into the shared location bean, tagged with the "baidu" source
 * type, and builds exceptions for failed or diagnostic results. convert checks the result with
 * BDLocCodeHelper before copying any field, so callers must handle a null return.
 */
package com.dortefen.hrg.platform.zmaplocation.baidu.util;

import com.baidu.location.BDLocation;
import com.dortefen.hrg.platform.api.location.bean.ZLocationBean;
import com.dortefen.hrg.platform.zmaplocation.baidu.exception.LocDiagnosticException;
import com.dortefen.hrg.platform.zmaplocation.baidu.exception.LocTypeException;

/**
 * Description: Converting Baidu location data into the common location bean
 */
public class ZLocationBaiduConverter {
    /**
     * Written into every bean this class produces so consumers can tell which provider supplied
     * it.
     */
    public final static String LOCATION_TYPE = "baidu";

    /**
     * Converting a Baidu location into the common location bean
     * @param bdLocation Baidu location result
     * @return converted bean, or null if the location type is not a successful one
     */
    public static ZLocationBean convert(BDLocation bdLocation) {
        // The success check runs first, so no bean is built from a failed result; callers get null
        // and can use buildLocTypeException to describe the failure.
        if (!BDLocCodeHelper.isSuccessLocType(bdLocation)) {
            return null;
        }

        ZLocationBean location = new ZLocationBean();
        location.locationType = LOCATION_TYPE;
        location.resultCode = bdLocation.getLocType();
        // Stamped with the device clock at conversion time, unlike time below, which is the value
        // reported by the location SDK.
        location.timeMillis = System.currentTimeMillis();
        location.time = bdLocation.getTime();
        location.locationTypeDescription = bdLocation.getLocTypeDescription();
        location.latitude = bdLocation.getLatitude();
        location.longitude = bdLocation.getLongitude();
        location.radius = bdLocation.getRadius();
        location.country = bdLocation.getCountry();
        location.countryCode = bdLocation.getCountryCode();
        location.province = bdLocation.getProvince();
        location.cityCode = bdLocation.getCityCode();
        location.city = bdLocation.getCity();
        location.district = bdLocation.getDistrict();
        location.town = bdLocation.getTown();
        location.addrStr = bdLocation.getAddrStr();
        return location;
    }

    /**
     * Both builders return the exception rather than throwing it, leaving delivery to the caller.
     */
    public static Exception buildLocDiagnosticException(int locType, int diagnosticType, String diagnosticMessage) {
        return new LocDiagnosticException(locType, diagnosticType, diagnosticMessage);
    }

    public static Exception buildLocTypeException(BDLocation bdLocation) {
        return new LocTypeException(bdLocation);
    }
}

/*
 * Stand-in for the Baidu location SDK's BDLocation (not served): a fix as LocationClient reports it, with
 * the result codes the callers test.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeOffLineLocationFail = 67;
    public static final int TypeOffLineLocationNetworkFail = 68;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerDecryptError = 162;
    public static final int TypeServerError = 167;
    public static final int TypeServerCheckKeyError = 505;

    int locType = TypeCriteriaException;
    String time;
    double latitude;
    double longitude;
    float radius;
    String country;
    String countryCode;
    String province;
    String city;
    String cityCode;
    String district;
    String street;

    public int getLocType() {
        return locType;
    }

    /**
     * Every type other than TypeNetWorkLocation gets the server-decrypt message in this stub,
     * while the Baidu SDK describes each result code on its own.
     */
    public String getLocTypeDescription() {
        return locType == TypeNetWorkLocation ? "NetWork location successful!" : "NetWork location failed because baidu location service can not decrypt the request query, please check the so file !";
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * Always null in this stub, like the street number and location description below, while the
     * Baidu SDK fills these when the option asks for an address.
     */
    public String getTown() {
        return null;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return null;
    }

    public String getAddrStr() {
        if (city == null) {
            return null;
        }
        return (country == null ? "" : country) + (province == null ? "" : province) + city
                + (district == null ? "" : district) + (street == null ? "" : street);
    }

    public String getLocationDescribe() {
        return null;
    }

    public int getUserIndoorState() {
        return -1;
    }

    public float getDirection() {
        return -1;
    }

    public boolean hasAltitude() {
        return false;
    }

    public double getAltitude() {
        return Double.MIN_VALUE;
    }

    public int getOperators() {
        return 0;
    }

    public float getSpeed() {
        return 0;
    }

    public int getSatelliteNumber() {
        return -1;
    }

    public int getGpsAccuracyStatus() {
        return 0;
    }
}

/*
 * Plain holder for a location lookup response: a status code plus a result with coordinates,
 * formatted address, address parts, a city code and untyped lists.
 */
package com.midavik.android.common.model;

import java.util.List;

public class LocationModel{

    public int status;
    public ResultEntity result;

    public static class ResultEntity {

        public LocationEntity location;
        public String formatted_address;
        public String business;
        public AddressComponentEntity addressComponent;
        public String sematic_description;
        public int cityCode;
        /**
         * The wildcard element type lets these lists be read as Object, but no typed item can be
         * added to them.
         */
        public List<?> pois;
        public List<?> poiRegions;

        public static class LocationEntity {

            /**
             * Longitude and latitude are stored as given, with no range check.
             */
            public double lng;
            public double lat;
        }

        public static class AddressComponentEntity {

            public String country;
            public int country_code;
            public String province;
            public String city;
            public String district;
            public String adcode;
            public String street;
            public String street_number;
            public String direction;
            public String distance;
        }
    }
}

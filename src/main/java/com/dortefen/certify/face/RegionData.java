/*
 * Holds fixed provinces and cities, plus a city-id table of the same shape, so CITY_IDS[i][j]
 * belongs to CITIES[i][j]. getProvinces and getCity feed two picker columns, and getCityId turns a
 * picked name back into its id.
 */
package com.dortefen.certify.face;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Provinces with their cities and the cities' ids, for the city picker.
 */
public class RegionData {
    private static final String[] PROVINCES = {"北京", "上海", "天津", "重庆", "广东", "浙江", "江苏", "四川"};
    private static final String[][] CITIES = {
            {"北京"}, {"上海"}, {"天津"}, {"重庆"},
            {"广州", "深圳", "东莞"}, {"杭州", "宁波"}, {"南京", "苏州"}, {"成都"}};
    private static final int[][] CITY_IDS = {
            {1}, {2}, {18}, {37}, {3, 4, 413}, {79, 135}, {172, 5}, {102}};

    public List<String> getProvinces() {
        return Arrays.asList(PROVINCES);
    }

    public List<List<String>> getCity() {
        List<List<String>> cities = new ArrayList<>();
        for (String[] c : CITIES) {
            cities.add(Arrays.asList(c));
        }
        return cities;
    }

    /**
     * -1 for an unknown city.
     */
    public int getCityId(String city) {
        // Searches every province in order and returns the first matching name. For example, "深圳"
        // sits at [4][1] and gives 4.
        for (int i = 0; i < CITIES.length; i++) {
            for (int j = 0; j < CITIES[i].length; j++) {
                if (CITIES[i][j].equals(city)) {
                    return CITY_IDS[i][j];
                }
            }
        }
        return -1;
    }
}

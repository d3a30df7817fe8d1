/*
 * Holds two CityBean lists for choosing a city, dispCityList and hotDispCityList, with no logic.
 */
package com.midavik.android.m.c.home.beans;

import com.dortefen.client.framework.protoconfig.job.vo.CityBean;

import java.io.Serializable;
import java.util.List;

public class SelectCityBean implements Serializable {

    public List<CityBean> dispCityList;
    public List<CityBean> hotDispCityList;
}

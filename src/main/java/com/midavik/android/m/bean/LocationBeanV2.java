/*
 * Holds city and province ids as strings. Both names default to "全国" while both ids start null.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

/**
 * 区域实体类
 * 
 */
public class LocationBeanV2 implements Serializable
{

    public String cityId;
    public String provinceId;
    public String cityName = "全国";
    public String provinceName = "全国";


}

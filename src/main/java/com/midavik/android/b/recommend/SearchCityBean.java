package com.midavik.android.b.recommend;

import java.io.Serializable;

/**
 * 简历搜索结果页选中的城市 (ACache 缓存)
 */
public class SearchCityBean implements Serializable {
}

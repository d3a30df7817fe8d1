package com.midavik.android.b.recommend;

import com.midavik.android.common.model.BaseModel;

/**
 * 简历搜索结果页选中的城市 (ACache 缓存)
 */
public class SearchCityBean extends BaseModel {
}

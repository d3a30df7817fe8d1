package com.midavik.android.m.listener;

import org.json.JSONObject;

/**
 * 作用是解析 Json
 */
public interface OnParseJson {
    /**
     * 解析具体的 json 数据
     */
    OnParseJson parseJson(JSONObject json);

    /**
     * 判断数据是否为空,用以需要处理空数据的情况
     *
     * @return 是否为空
     */
    boolean isNoData();
}

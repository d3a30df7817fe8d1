/*
 * Shared shape of a tip response: desc, type and a typed content payload, all filled by each
 * subclass's parseJson.
 */
package com.midavik.android.m.bean.subscript;

import org.json.JSONObject;

/**
 * Job黄条API数据基类
 */
public abstract class SubscriptBaseBean<T> {

    public String desc;
    public int type;
    public T content;

    /**
     * 对获取的内容进行解析
     */
    public abstract void parseJson(JSONObject jsonObject);

}

/*
 * Holds a route path, an int of flags and two Bundles, and exposes them through the IZRouterPacket
 * getters. Only putParams writes to the params bundle, choosing a typed Bundle method for each
 * value. The common bundle is handed out as is, so callers fill it directly. The setters return
 * the packet for chaining.
 */
package com.dortefen.hrg.platform.api.router;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 路由参数包：path + 参数
 */
public class ZRouterPacket implements IZRouterPacket {

    private final String path;
    /**
     * Final and returned itself rather than a copy, so changes made through getParams are seen by
     * the packet.
     */
    private final Bundle params = new Bundle();
    private final Bundle commonParams = new Bundle();
    /**
     * Stays 0 until setFlags is called.
     */
    private int flags;

    public ZRouterPacket(String path) {
        this.path = path;
    }

    /**
     * 按值的类型放入参数，null 以 String 放入
     */
    public ZRouterPacket putParams(String key, Object value) {
        // The order of the checks matters: boxed numbers and Boolean are also Serializable, so
        // they are tested first and stored with their typed methods instead.
        if (value instanceof Integer) {
            params.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            params.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            params.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            params.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            params.putFloat(key, (Float) value);
        } else if (value instanceof Parcelable) {
            params.putParcelable(key, (Parcelable) value);
        } else if (value instanceof String || value == null) {
            params.putString(key, (String) value);
        } else if (value instanceof Serializable) {
            // Other serializable types, such as Short or Character, are stored with
            // putSerializable.
            params.putSerializable(key, (Serializable) value);
        } else {
            // Only values that are neither Parcelable nor Serializable become their toString text.
            params.putString(key, value.toString());
        }
        return this;
    }

    public ZRouterPacket setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    @Override
    public Bundle getParams() {
        return params;
    }

    @Override
    public Bundle getCommonParams() {
        return commonParams;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public int getFlags() {
        return flags;
    }
}

/*
 * Wraps Gson to turn JSON text into objects, including generic types such as List<T>, and to turn
 * objects back into JSON. Each call creates a fresh Gson. Syntax errors are logged with the source
 * text and yield null rather than throwing, except in the raw tree helpers getJsonObject and
 * getJsonArray.
 */
package com.dortefen.client_core.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.dortefen.client_core.logger.core.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Json工具类
 */
public class JsonUtils {

    public static <T> T getDataFromJson(String content, Class<T> cls) {
        T t = null;
        try {
            Gson gson = new Gson();
            // Any exception is caught here, not only syntax errors, and the result is null.
            t = gson.fromJson(content, cls);
        } catch (Exception e) {
            Logger.e("JsonUtils-source:", content);
            Logger.eException("JsonUtils-error:", e);
        }
        return t;
    }

    @Deprecated
    public static Object getDataFromJson(String content, Type type) {
        Object t = null;
        try {
            Gson gson = new Gson();
            // Only JsonSyntaxException is caught, so other Gson failures propagate to the caller.
            t = gson.fromJson(content, type);
        } catch (JsonSyntaxException e) {
            Logger.e("JsonUtils-source:", content);
            Logger.eException("JsonUtils-error:", e);
        }
        return t;
    }

    public static <T> List<T> getListFromJson(String content, Class<T> cls) {
        // Builds the parameterized type List<cls>, so passing User.class parses a JSON array into
        // List<User>; empty or null content returns null.
        return toObject(content, List.class, cls);
    }

    //--------------------------------------------------------------------------------
    //
    //   通用Json数据解析方法
    //
    //--------------------------------------------------------------------------------

    /**
     * @param json            源json
     * @param rawType         原始数据类型
     * @param actualTypeParam 需要转化为的实际数据类型
     * @param <T>             类型
     * @return 实体Bean
     */
    public static <T> T toObject(String json, Class<T> rawType, Type... actualTypeParam) {
        // The actual type arguments fill in the raw type's parameters: raw type Map with String
        // and Integer describes Map<String, Integer>.
        ParameterizedType type = new ParameterizedTypeImpl(null, rawType, actualTypeParam);
        return toObject(json, type);
    }

    /**
     * 使用ParameterizedType用以支持List<T>类型的解析
     */
    private static <T> T toObject(String json, ParameterizedType type) {
        // Empty or null JSON returns null before Gson is used.
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }

        Gson gson = new Gson();
        T data = null;
        try {
            data = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Logger.e("JsonUtils-source:", json);
            Logger.eException("JsonUtils-error:", e);
        }
        return data;
    }

    @Deprecated
    public static <T> String makeDataToJson(T data) {
        return toJson(data);
    }

    /**
     * 将数据转化为json.
     *
     * @param data 数据
     * @return json
     */
    public static String toJson(Object data) {
        // Null data gives null rather than the text "null" that Gson would produce. Serialization
        // errors are printed and also give null.
        if (data == null) {
            return null;
        }
        String json = null;
        try {
            Gson gson = new Gson();
            json = gson.toJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JsonObject getJsonObject(String string) {
        JsonParser parser = new JsonParser();
        // Throws if the text is not a JSON object; getJsonArray likewise requires an array.
        return parser.parse(string).getAsJsonObject();
    }

    public static JsonArray getJsonArray(String string) {
        JsonParser parser = new JsonParser();
        return parser.parse(string).getAsJsonArray();
    }

}

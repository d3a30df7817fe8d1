/*
 * Converts between Java objects and JSON text with Gson, creating a new Gson for each call and
 * turning parse failures into a logged null. Generic parsing such as toList builds a
 * ParameterizedType from a raw class and its type arguments with ParameterizedTypeImpl, then hands
 * it to the private fromJson. Two small helpers read the first key of a JSONObject and roughly
 * test whether a string looks like a JSON object.
 */
package com.dortefen.hrg.utils.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.dortefen.hrg.utils.ParameterizedTypeImpl;
import com.dortefen.hrg.utils.log.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class JsonUtils {

    public static String toJson(Object obj) {
        // A null object gives null rather than the text "null".
        if (obj == null) {
            return null;
        }
        String result = null;
        try {
            result = new Gson().toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T> T fromJson(JsonElement el, Class<T> tClass) {
        T result = null;
        try {
            result = new Gson().fromJson(el, tClass);
        } catch (Exception e) {
            Logger.e(JsonUtils.class.getSimpleName(), e);
        }
        return result;
    }

    public static <T> T fromJson(String json, Class<T> tClass) {
        T result = null;
        try {
            // Any exception is caught and logged together with the input text, so malformed JSON
            // returns null instead of throwing.
            result = new Gson().fromJson(json, tClass);
        } catch (Exception e) {
            Logger.e(JsonUtils.class.getSimpleName(), json, e);
        }
        return result;
    }

    /**
     * @param type 例如：new TypeToken<List<Banner>>() {}.getType();
     * @see Gson#fromJson(String, Type) 不提倡使用Type，请使用泛型
     * @deprecated
     */
    @Deprecated
    public static Object fromJson(String json, Type type) {

        Object object = null;
        try {
            object = new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Logger.e(JsonUtils.class.getSimpleName(), json, e);
        }

        return object;
    }

    public static <T> List<T> toList(String json, Class<T> tClass) {
        // For example, toList(json, Banner.class) parses json as List<Banner> by pairing
        // List.class with Banner.class.
        return fromJson(json, List.class, tClass);
    }

    public static <T> T fromJson(String json, Class<T> rawType, Type... typeArguments) {
        // The owner type is null because the raw type is passed as a top-level class.
        return fromJson(json, new ParameterizedTypeImpl(null, rawType, typeArguments));
    }

    /**
     * @param parameterizedType 可以用ParameterizedTypeImpl新建实例
     */
    private static <T> T fromJson(String json, ParameterizedType parameterizedType) {
        // Null or empty input, or a missing type, returns null without calling Gson.
        if (TextUtils.isEmpty(json) || parameterizedType == null) {
            return null;
        }

        T result = null;
        try {
            result = new Gson().fromJson(json, parameterizedType);
        } catch (JsonSyntaxException e) {

            Logger.e(JsonUtils.class.getSimpleName(), json, e);
        }

        return result;
    }

    public static String getOnlyOneKey(JSONObject dataJsonObject) {
        // Returns the first key the iterator yields, or null for an empty object; a null argument
        // throws.
        Iterator<String> iterator = dataJsonObject.keys();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    public static boolean isJsonObject(String link) {
        if (link != null) {
            // 只检查首尾的花括号，不做严格的格式检查
            if (link.startsWith("{") && link.endsWith("}")) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Holds the home pop configuration list. Gson fills data through OperationListTypeAdapter, which
 * reads each element's popType and parses the element into the class that getClassMap registers
 * for it. Elements with a missing, null, empty or unregistered popType are dropped, so the list
 * keeps only recognized pops in array order. The type map is built lazily on first use and shared
 * by all instances.
 */
package com.midavik.android.m.c.home.beans;

import android.text.TextUtils;

import com.midavik.android.m.c.home.beans.base.IJobBaseBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.dortefen.hrg.utils.json.JsonUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在首页需要自定义 瞬值蹦床 等
 */
public class HomePopAllConfig implements Serializable {
    private static final long serialVersionUID = 2699968443813805080L;

    @JsonAdapter(HomePopAllConfig.OperationListTypeAdapter.class)
    public List<IJobBaseBean> data;

    /**
     * Starts null and is filled on the first getClassMap call, then reused for every later lookup.
     */
    private static Map<String, Class<? extends IJobBaseBean>> classMap = null;

    public static Map<String, Class<? extends IJobBaseBean>> getClassMap() {
        if(classMap == null){
            classMap = new HashMap<>();
            // upgrade maps to HomePopWindowTypeConfig, while the other three pop types share
            // HomePopImageTypeConfig.
            classMap.put(ListConstant.TYPE_UPGRADE, HomePopWindowTypeConfig.class);
            classMap.put(ListConstant.TYPE_HOME_OPERATION, HomePopImageTypeConfig.class);
            classMap.put(ListConstant.TYPE_HOME_SUSPEND, HomePopImageTypeConfig.class);
            classMap.put(ListConstant.TYPE_HOME_PUBLICITY, HomePopImageTypeConfig.class);
        }
        return classMap;
    }

    /**
     * Uses the same filtering as the home list adapters but keys on popType. For example,
     * [{"popType":"upgrade"},{"popType":"homeSuspend"},{"popType":"other"}] yields a
     * HomePopWindowTypeConfig and a HomePopImageTypeConfig, and the third element is dropped.
     */
    static class OperationListTypeAdapter implements JsonDeserializer<List<IJobBaseBean>> {
        @Override
        public List<IJobBaseBean> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws
                JsonParseException {
            List<IJobBaseBean> filters = new ArrayList<>();
            JsonArray results = json.getAsJsonArray();
            if(results != null && results.size() > 0){
                for(int i = 0;i < results.size();i++){
                    JsonElement m = results.get(i);
                    if(m != null){
                        JsonObject jsonObject = m.getAsJsonObject();
                        // popType must be present and not JSON null before its string value is
                        // read.
                        if(jsonObject != null && jsonObject.get("popType") != null && !jsonObject.get("popType").isJsonNull()){
                            String type = jsonObject.get("popType").getAsString();
                            if(!TextUtils.isEmpty(type) && HomePopAllConfig.getClassMap().containsKey(type)){
                                IJobBaseBean bean = JsonUtils.fromJson(jsonObject, getClassMap().get(type));
                                // Null parse results are left out of the returned list.
                                if(bean != null){
                                    filters.add(bean);
                                }
                            }
                        }
                    }
                }

            }
            return filters;
        }
    }

    public interface ListConstant{
        // 首页升级弹框
        String TYPE_UPGRADE = "upgrade";
        // 首页瞬值弹框
        String TYPE_HOME_OPERATION = "homeOperation";
        // 首页蹦床弹框
        String TYPE_HOME_SUSPEND = "homeSuspend";
        // 公开课弹框
        String TYPE_HOME_PUBLICITY = "homePublicity";
    }
}

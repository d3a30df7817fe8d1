/*
 * Holds one page of home job list data: the job cards, a lastPage flag kept as a string, a slot
 * string and a TraceLog. jobCard is filled by JobListTypeAdapter. It walks the JSON array, reads
 * each element's datatype, and parses the element into the class that
 * HomeAllPartsBean.getClassMap() registers for that value. Elements whose datatype is missing,
 * empty or not registered are dropped, so the list can hold a mix of job, banner and instruction
 * beans in the array's order.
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
import java.util.List;

public class HomeJobListBean implements Serializable {

    private static final long serialVersionUID = -2923636492452324335L;

    /**
     * 由于网络请求返回的 JobCard 不是固定类型, 需要自定义解析
     */
    @JsonAdapter(HomeJobListBean.JobListTypeAdapter.class)
    public List<IJobBaseBean> jobCard;


    /**
     * 本次请求返回的结果是否已经是最后一页
     */
    public String lastPage;

    public String slot;

    public TraceLog traceLog;

    /**
     * Filters like the operation list adapter but uses the list map. For example, recommend
     * becomes HomeJobItemBean, banner becomes HomeJobBannerItemBean and instruction becomes
     * JobInstructionBean, while brandOperation or an unknown value is dropped.
     */
    static class JobListTypeAdapter implements JsonDeserializer<List<IJobBaseBean>> {
        @Override
        public List<IJobBaseBean> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws
                JsonParseException {
            List<IJobBaseBean> filters = new ArrayList<>();
            JsonArray results = json.getAsJsonArray();
            // An empty array skips the loop and yields an empty list.
            if(results != null && results.size() > 0){
                for(int i = 0;i < results.size();i++){
                    JsonElement m = results.get(i);
                    if(m != null){
                        JsonObject jsonObject = m.getAsJsonObject();
                        // datatype must be present and not JSON null; getAsString then reads its
                        // value as text.
                        if(jsonObject != null && jsonObject.get("datatype") != null && !jsonObject.get("datatype").isJsonNull()){
                            String type = jsonObject.get("datatype").getAsString();
                            if(!TextUtils.isEmpty(type) && HomeAllPartsBean.getClassMap().containsKey(type)){
                                IJobBaseBean bean = JsonUtils.fromJson(jsonObject, HomeAllPartsBean.getClassMap().get(type));
                                // Null parse results are skipped, so the list keeps only the cards
                                // that were parsed.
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
}

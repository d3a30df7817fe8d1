/*
 * Models a whole job detail response. Gson fills the plain fields directly, while the info list
 * goes through DetailInfoAdapter. That adapter reads each array entry as a single-key object,
 * looks the key up in a static map from type key to bean class, and parses the inner object into
 * that class. Entries that are malformed, unknown or fail content checks become DetailEmptyBean.
 * Because of this, the list keeps one item per JSON entry. The Constant keys double as the
 * getItemType return values of the bean classes.
 */
package com.midavik.android.m.c.detail.bean;

import android.text.TextUtils;

import com.midavik.android.m.common.bean.TranceLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.dortefen.client_framework.common.share.ShareInfoBean;
import com.dortefen.hrg.utils.json.JsonUtils;
import com.dortefen.hrg.utils.log.Logger;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JobDetailInfoBean implements Serializable {

    private static final String TAG = "JobDetailInfoBean";

    /**
     * Registry from JSON type key to item class. It is filled once in the static block and only
     * read after that.
     */
    private static final Map<String, Class<? extends BaseItemBean>> map;
    @SerializedName("infoId")
    public String infoId;

    @SerializedName("cateId")
    public String cateId;

    @SerializedName("tjfrom")
    public String tjFrom;
    @SerializedName("share")
    public ShareInfoBean shareInfoBean;

    @SerializedName("tranceLog")
    public TranceLog tranceLog;

    @SerializedName("routeAction")
    public String routeAction; //框架需要的url字段

    @JsonAdapter(DetailInfoAdapter.class)
    @SerializedName("info")
    public List<BaseItemBean> info;

    @SerializedName("detailBasic")
    public DetailBasicBean detailBasic;

    static {
        // A type key that is missing here, such as SIT_POSITION, is logged as unknown and becomes
        // an empty item.
        map = new HashMap<>();
        map.put(Constant.JOB_TITLE_INFO, TitleInfoBean.class);
        map.put(Constant.JOB_PUBLISHER_INFO, PublisherInfoBean.class);
        map.put(Constant.JOB_DETAIL_INFO, PositionDetailInfoBean.class);
        map.put(Constant.QUESTION_INFO, QuestionInfoBean.class);
        map.put(Constant.COMPANY_INFO, CompanyInfoBean.class);
        map.put(Constant.RISK_TIPS, RiskTipsBean.class);
        map.put(Constant.ENVIRONMENT, EnvironmentBean.class);
        map.put(Constant.EMPTY, DetailEmptyBean.class);
    }

    /**
     * Turns an array of {"typeKey": {...}} objects into typed items. Each iteration adds exactly
     * one element, so the output size always equals the input array size.
     */
    public static class DetailInfoAdapter implements JsonDeserializer<List<BaseItemBean>> {

        @Override
        public List<BaseItemBean> deserialize(JsonElement json, Type typeOfT,
                                              JsonDeserializationContext context) throws JsonParseException {
            List<BaseItemBean> detailInfoList = new ArrayList<>();
            // Gson's getAsJsonArray throws IllegalStateException when info is not a JSON array.
            JsonArray jsonArray = json.getAsJsonArray();
            if (jsonArray != null && !jsonArray.isJsonNull()) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonElement element = jsonArray.get(i);

                    // A null entry or a non-object entry still yields a placeholder, so positions
                    // stay aligned with the input.
                    if (element == null || !element.isJsonObject()) {
                        detailInfoList.add(new DetailEmptyBean());
                        continue;
                    }

                    JsonObject jsonObject = element.getAsJsonObject();
                    Set<String> keys = jsonObject.keySet();

                    if (keys.isEmpty()) {
                        detailInfoList.add(new DetailEmptyBean());
                        continue;
                    }

                    // Only the first key counts, and Gson keeps keys in insertion order. For
                    // {"riskTips":{"text":"x"}} the type is riskTips and only the inner object is
                    // parsed.
                    String type = String.valueOf(keys.toArray()[0]);
                    if (TextUtils.isEmpty(type)) {
                        detailInfoList.add(new DetailEmptyBean());
                        continue;
                    }
                    if (map.containsKey(type)) {
                        BaseItemBean param = JsonUtils.fromJson(jsonObject.get(type).toString(),
                                map.get(type));
                        // A null parse result is replaced so that no null reaches the list.
                        if (param == null) {
                            param = new DetailEmptyBean();
                        }
                        // Some item kinds are dropped when their content is blank: a risk tip with
                        // empty text, or an environment block with a null or empty order list.
                        if (param instanceof RiskTipsBean) {
                            if (TextUtils.isEmpty(((RiskTipsBean)param).text)) {
                                param = new DetailEmptyBean();
                            }
                        } else if (param instanceof EnvironmentBean) {
                            if (((EnvironmentBean)param).order == null || ((EnvironmentBean)param).order.isEmpty()) {
                                param = new DetailEmptyBean();
                            }
                        }
                        detailInfoList.add(param);
                    } else {
                        //解析不到的type暂时显示空数据View
                        Logger.w(TAG, "unknown type : " + type);
                        detailInfoList.add(new DetailEmptyBean());
                    }
                }
            }

            return detailInfoList;
        }
    }

    /**
     * Type keys used both as JSON object keys in info and as getItemType values.
     */
    public static class Constant {
        public static final String JOB_TITLE_INFO = "jobTitleInfo";
        public static final String JOB_PUBLISHER_INFO = "jobPublisherInfo";
        public static final String JOB_DETAIL_INFO = "jobDetailInfo";
        public static final String QUESTION_INFO = "imQuestion";
        public static final String COMPANY_INFO = "companyInfo";
        public static final String RISK_TIPS = "riskTips";
        public static final String ENVIRONMENT = "environment";
        public static final String SIT_POSITION = "sit_position";
        public static final String EMPTY = "empty";
    }
}

/*
 * Fills a notice tip from a JSONObject: desc and type go into the base fields, and the nested
 * "content" object goes into ContentBean's button, title and text fields.
 */
package com.midavik.android.m.bean.subscript;

import org.json.JSONObject;

/**
 * 职位-通知数据处理类
 */
public class SubscriptTipBean extends SubscriptBaseBean<SubscriptTipBean.ContentBean> {


    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        desc = jsonObject.optString("desc");
        type = jsonObject.optInt("type");
        // Created even without a "content" key, leaving all its fields null and display false.
        content = new ContentBean();
        content.parseJson(jsonObject.optJSONObject("content"));
    }

    public static class ContentBean {
        public String btnAction;
        public String btnName;
        /**
         * A text field of the inner bean, distinct from the outer content payload.
         */
        public String content;
        public boolean display;
        public String tipsContent;
        public String tipsTitle;
        public String title;

        public void parseJson(JSONObject jsonObject) {

            if (jsonObject == null) {
                return;
            }

            // Missing keys become "".
            btnAction = jsonObject.optString("btnAction");
            btnName = jsonObject.optString("btnName");
            content = jsonObject.optString("content");
            display = jsonObject.optBoolean("display");
            tipsContent = jsonObject.optString("tipsContent");
            tipsTitle = jsonObject.optString("tipsTitle");
            title = jsonObject.optString("title");
        }

    }

}

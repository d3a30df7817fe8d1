/*
 * Holds the workplace-environment media block of a detail page: a company name, a title, and two
 * lists of media items. The detail deserializer keeps this bean only when order has at least one
 * item, so code that renders it can expect a non-empty order.
 */
package com.midavik.android.m.c.detail.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EnvironmentBean extends BaseItemBean implements Serializable {
    @SerializedName("companyName")
    public String companyName;

    @SerializedName("title")
    public String title;

    /**
     * When this list is null or empty, the detail deserializer swaps the whole bean for a
     * DetailEmptyBean.
     */
    @SerializedName("order")
    public List<Item> order;

    @SerializedName("all")
    public List<Item> all;

    @Override
    public String getItemType() {
        return JobDetailInfoBean.Constant.ENVIRONMENT;
    }

    public static class Item implements Serializable {
        /**
         * Has no SerializedName, so Gson would fill it only from a JSON key named position.
         */
        public int position;

        @SerializedName("type")
        public String type;

        @SerializedName("url")
        public String url;

        @SerializedName("action")
        public String action;

        @SerializedName("frontUrl")
        public String frontUrl;

        @SerializedName("playIcon")
        public String playIcon;

    }
}

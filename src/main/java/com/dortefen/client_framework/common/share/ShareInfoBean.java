/*
 * Gson-mapped share request that carries the action, the type, the content data, the share
 * targets, the page type and a normalShare flag. A helper turns the comma-separated extshareto
 * targets into the integer platform ids that the share dialog's options use.
 */
package com.dortefen.client_framework.common.share;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareInfoBean {

    /**
     * Exact, case-sensitive names; WEIXIN maps to 0 and FRIENDS to 1, matching the dialog's WeChat
     * friends and Moments ids.
     */
    private static final Map<String, Integer> SHARE_TYPE_MAP = new HashMap<>();

    static {
        SHARE_TYPE_MAP.put("WEIXIN", 0);
        SHARE_TYPE_MAP.put("FRIENDS", 1);
    }

    @SerializedName("action")
    public String action;

    @SerializedName("type")
    public String type;

    @SerializedName("data")
    public Data data;

    @SerializedName("extshareto")
    public String extShareTo;

    @SerializedName("pageType")
    public String pageType;

    @SerializedName("normalShare")
    public boolean normalShare;


    /**
     * WEIXIN 微信好友
     * FRIENDS 微信朋友圈
     */
    public int[] extShareToInt() {
        // Splits on commas without trimming and keeps only known names, in order.
        // "WEIXIN,FRIENDS,QQ" gives [0, 1], "WEIXIN, FRIENDS" gives [0] because of the space, and
        // null or empty input gives an empty array.
        List<Integer> shareTo = new ArrayList<>();
        if (!TextUtils.isEmpty(extShareTo)) {
            String[] split = extShareTo.split(",");
            if (split.length > 0) {
                for (String s : split) {
                    Integer i = SHARE_TYPE_MAP.get(s);
                    if (i != null) {
                        shareTo.add(i);
                    }
                }
            }
        }

        int[] an = new int[shareTo.size()];
        for (int i = 0; i < shareTo.size(); i++) {
            an[i] = shareTo.get(i);
        }

        return an;
    }

    public static class Data {
        @SerializedName("url")
        public String url;
        @SerializedName("picUrl")
        public String picUrl;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("placeholder")
        public String placeHolder;
    }
}

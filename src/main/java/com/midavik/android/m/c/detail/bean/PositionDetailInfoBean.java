/*
 * Holds the job description block: a title, the body text, the welfare tags, and rowAmount, which
 * controls how many lines the text shows before it folds.
 */
package com.midavik.android.m.c.detail.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PositionDetailInfoBean extends BaseItemBean {

    @SerializedName("title")
    public String title;

    /**
     * -1 该对象的文本显示不折叠
     * 0 折叠
     * 1 默认展示一行
     * 2 默认展示两行
     * 3 默认展示三行
     */
    @SerializedName("rowAmount")
    public int rowAmount;

    // 对应服务器侧的 -1
    public int ROW_AMOUNT_NO_LIMIT = -1;

    @SerializedName("text")
    public String text;

    /**
     * The JSON key is welfareTag in the singular, while the Java field is welfareTagList.
     */
    @SerializedName("welfareTag")
    public List<WelfareTag> welfareTagList;

    @Override
    public String getItemType() {
        return JobDetailInfoBean.Constant.JOB_DETAIL_INFO;
    }

    public static class WelfareTag {
        @SerializedName("title")
        public String title;

        @SerializedName("action")
        public String action;

        /**
         * Read as an int from JSON.
         */
        @SerializedName("highlight")
        public int highlight;
    }
}

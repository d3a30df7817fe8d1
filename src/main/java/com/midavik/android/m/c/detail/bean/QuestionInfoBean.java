/*
 * Holds the preset chat question block: a title, a base question and a list of key/content
 * question items. QuestionInfoBean and QuestionItem are both Serializable with fixed
 * serialVersionUIDs, so instances can travel in Java-serialized form. getItemType returns the
 * imQuestion key.
 */
package com.midavik.android.m.c.detail.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionInfoBean extends BaseItemBean implements Serializable {
    private static final long serialVersionUID = -5537461240972175420L;

    @SerializedName("title")
    public String title;

    @SerializedName("baseQuestion")
    public String baseQuestion;

    @SerializedName("questionList")
    public List<QuestionItem> questionList;

    @Override
    public String getItemType() {
        return JobDetailInfoBean.Constant.QUESTION_INFO;
    }

    /**
     * A single question. questionKey identifies it and questionContent is its display text.
     */
    public static class QuestionItem implements Serializable {

        private static final long serialVersionUID = 1356759990260215278L;
        @SerializedName("questionKey")
        public String questionKey;

        @SerializedName("questionContent")
        public String questionContent;

        /**
         * No-arg constructor, used when Gson builds instances from JSON.
         */
        public QuestionItem() {
        }

        // 自定义问题
        public QuestionItem(String key, String content) {
            this.questionKey = key;
            this.questionContent = content;
        }
    }

}

/*
 * Holds a company environment section parsed from JSON: a title, two lists of media entries and
 * two URL lists derived from them. Each calculate method walks one entry list and appends the
 * realPicUrl of every entry whose type is "image". Callers therefore fill the entry lists first
 * and then call the matching method.
 */
package com.midavik.android.m.c.detail.mediapreview;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dortefen.client_core.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description 详情-公司详情-发布环境
 */
public class JobDetailCompanyEnviBean implements Serializable {

    /**
     * title(String): 标题
     * imageBeanList(list)：图片列表
     * allImageBeanList(list)：全部图片列表
     * realImgList(list)：imageBeanList中类型为图片的真实图片地址列表
     * allRealImgList(list)：allImageBeanList中类型为图片的真实图片地址列表
     */
    public String title;
    public List<ImageBean> imageBeanList;
    public List<ImageBean> allImageBeanList;
    public List<String> realImgList = new ArrayList<>();
    public List<String> allRealImgList = new ArrayList<>();

    public void calculateRealImageList() {
        // The entry list must be non-null, and each call appends without clearing, so a second
        // call adds the same URLs again.
        for (ImageBean bean : imageBeanList) {
            if (TextUtils.equals("image", bean.type)) {
                realImgList.add(bean.realPicUrl);
            }
        }
    }

    public void calculateAllRealImageList() {
        for (ImageBean bean : allImageBeanList) {
            if (TextUtils.equals("image", bean.type)) {
                allRealImgList.add(bean.realPicUrl);
            }
        }
    }

    public static class ImageBean implements Serializable {
        @SerializedName(value = "picurl")
        public String picUrl;
        @SerializedName(value = "realpicurl")
        public String realPicUrl;
        @SerializedName(value = "frontpicurl")
        public String frontPicUrl;
        /**
         * Returns frontPicUrl passed through StringUtils.getSafeString rather than the raw field.
         */
        public String getFrontPicUrl() {
            return StringUtils.getSafeString(frontPicUrl);
        }
        @SerializedName(value = "action")
        public String action;
        @SerializedName(value = "type")
        public String type;
        @SerializedName(value = "name")
        public String name;

    }
}

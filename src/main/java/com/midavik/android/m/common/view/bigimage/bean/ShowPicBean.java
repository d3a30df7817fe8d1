/*
 * Serializable, so the whole bean, arrays included, can be put into an Intent extra or a Bundle.
 */
package com.midavik.android.m.common.view.bigimage.bean;

import java.io.Serializable;

/**
 * 大图浏览的数据：图片地址、说明文字和当前位置
 */
public class ShowPicBean implements Serializable {

    /**
     * A fixed version keeps serialized copies readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Nothing in this class checks it against the length of urlArr.
     */
    private int index;
    private String[] urlArr;
    private String[] textArr;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String[] getUrlArr() {
        return urlArr;
    }

    public void setUrlArr(String[] urlArr) {
        this.urlArr = urlArr;
    }

    public void setTextArr(String[] textArr) {
        this.textArr = textArr;
    }
}

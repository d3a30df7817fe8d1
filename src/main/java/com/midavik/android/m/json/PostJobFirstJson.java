/*
 * Exposes the inherited code and msg for the first post-job step, with code returned as a string.
 */
package com.midavik.android.m.json;

import java.io.Serializable;

/**
 * 发布职位第一步返回的实体
 */
public class PostJobFirstJson extends CommonJson<PostJobFirstJson> implements Serializable {

    /** 调用方按字符串比较 ("0", "501", "503") */
    public String getCode() {
        // String.valueOf gives the decimal text, so a code of 501 comes back as "501".
        return String.valueOf(code);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

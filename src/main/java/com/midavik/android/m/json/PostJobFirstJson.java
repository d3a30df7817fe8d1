package com.midavik.android.m.json;

import java.io.Serializable;

/**
 * 发布职位第一步返回的实体
 */
public class PostJobFirstJson extends CommonJson<PostJobFirstJson> implements Serializable {

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

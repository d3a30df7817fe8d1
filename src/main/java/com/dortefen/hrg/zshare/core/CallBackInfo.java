package com.dortefen.hrg.zshare.core;

/**
 * 分享或授权回调的内容：动作、状态、错误信息以及附带对象
 */
public class CallBackInfo {

    private String action;
    private String statue;
    private String error;
    private Object object;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStatue() {
        return statue;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}

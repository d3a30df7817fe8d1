package com.dortefen.hrg.zshare.core.subscribe;

/**
 * 通知中心传递的事件：action 加可选的数据
 */
public class SubscribeEntity {

    private final String action;
    private final Object data;

    public SubscribeEntity(String action) {
        this(action, null);
    }

    public SubscribeEntity(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }
}

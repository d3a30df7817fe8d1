/*
 * Bus event pairing an action string with one attached object of type T; both are stored at
 * construction and returned by the getters.
 */
package com.dortefen.client_core.rx.module.bus.event;

/**
 * 默认为基于协议(路由)过滤,或在过滤后获得其中单一对象的模型
 */
public class SimpleEvent<T> implements Event {

    /**
     * 协议
     */
    private String action;

    /**
     * 附加的对象
     */
    private T attachObj;

    public SimpleEvent(String action, T obj) {
        this.action = action;
        this.attachObj = obj;
    }

    @Override
    public String action() {
        return action;
    }

    public T getAttachObj() {
        return attachObj;
    }
}

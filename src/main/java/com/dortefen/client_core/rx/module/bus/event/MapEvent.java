/*
 * Bus event carrying an action plus one keyed attachment. The key and object are stored as given
 * and returned unchanged, so receivers can filter by action and then by key.
 */
package com.dortefen.client_core.rx.module.bus.event;

/**
 * 带一个键和附加对象的模型
 */
public class MapEvent<T> implements Event {

    /**
     * 协议
     */
    private String action;

    /**
     * 附加对象的键
     */
    private String key;

    /**
     * 附加的对象
     */
    private T attachObj;


    public MapEvent(String action, String key, T obj) {
        this.action = action;
        this.key = key;
        this.attachObj = obj;
    }

    @Override
    public String action() {
        return action;
    }

    public String getAttachKey() {
        return key;
    }

    public T getAttachObj() {
        return attachObj;
    }
}

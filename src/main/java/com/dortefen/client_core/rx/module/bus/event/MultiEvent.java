/*
 * Bus event carrying an action and a map of attachments. The map reference is kept as passed, so
 * it may be null or shared with the caller.
 */
package com.dortefen.client_core.rx.module.bus.event;

import java.util.Map;

/**
 * 多或无Map的模型
 */
public class MultiEvent implements Event {

    /**
     * 协议
     */
    private String action;

    /**
     * map用来存放多个附加对象
     */
    private Map<String, Object> map;

    public MultiEvent(String action, Map<String, Object> map) {
        this.action = action;
        this.map = map;
    }

    @Override
    public String action() {
        return action;
    }

    public Map<String, Object> getMap() {
        return map;
    }
}

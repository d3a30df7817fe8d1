/*
 * Callback that SubscribeCenter.post calls with each entity posted under an action this subscriber
 * registered for.
 */
package com.dortefen.hrg.zshare.core.subscribe;

/**
 * 订阅事件的接收接口
 */
public interface Subscriber {
    void onReceive(SubscribeEntity subscribeEntity);

}

/*
 * Holds one saved relay message text and its storage time, which is also copied into the inherited
 * t1.
 */
package com.midavik.android.common.im.message.relay;

import com.midavik.android.m.bean.BaseCompareBean;

public class RelayMessageBean extends BaseCompareBean{
    public long storageTime;
    public String relayMessage;

    public RelayMessageBean(long storageTime, String relayMessage) {
        this.storageTime = storageTime;
        this.relayMessage = relayMessage;
        t1 = storageTime;
    }
}

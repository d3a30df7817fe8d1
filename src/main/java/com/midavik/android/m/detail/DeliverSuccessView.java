/*
 * Callback a presenter uses to hand back a batch result of either response type, or a failure
 * message.
 */
package com.midavik.android.m.detail;

import com.midavik.android.b.logic.module.container.BatchContainer;

public interface DeliverSuccessView {
    public void successNet(BatchContainer batch);

    public void successNet(BatchBackBean batch);

    public void failNet(String msg);
}

package com.dortefen.xxzl.xznet;

import java.io.IOException;

/**
 * A request prepared to run once, synchronously or on the client's dispatcher.
 */
public interface Call extends Cloneable {
    void cancel();

    void enqueue(Callback responseCallback);

    XZResponse execute() throws IOException;

    boolean isCanceled();

    boolean isExecuted();

    XZRequest request();

    Call clone();
}

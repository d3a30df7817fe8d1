/*
 * Forwards each entry to a Handler as a Message with the level as what and the text as obj; the
 * tag is not passed on.
 */
package com.dortefen.xxzl.logger;

import android.os.Handler;
import android.os.Message;

import java.util.Objects;

public class HandlerLogOutput implements LogOutput {

    private final Handler handler;

    public HandlerLogOutput(Handler handler) {
        this.handler = Objects.requireNonNull(handler);
    }

    @Override
    public void log(int level, String tag, String log) {
        Objects.requireNonNull(log);
        Message msg = handler.obtainMessage(level, log);
        handler.sendMessage(msg);

    }
}

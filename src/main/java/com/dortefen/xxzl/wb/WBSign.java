/*
 * Wraps a native incremental signer: the constructor creates and initializes native state, update
 * feeds data, and doFinal pairs the native result with this instance's random session id. Native
 * code calls log, which queues a value onto one background thread shared by every instance, where
 * it reaches the static native end with that session.
 */
package com.dortefen.xxzl.wb;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.UUID;

public class WBSign implements AutoCloseable {
    private final MMHandler handler;
    private final String session = UUID.randomUUID().toString();

    public WBSign(int algorithm, WBKey salt, byte[] iv) {
        native_setup(this);
        handler = new MMHandler(session);
        // The handler is assigned before init so that any native callback into log during init
        // finds it set.
        init(algorithm, salt, iv);
    }

    public void release() {
        // Native state is freed only while the handle is positive.
        if (mObject > 0) {
            native_finalize(this);
        }
    }

    public void update(byte[] input) {
        // Null or empty input never reaches native code.
        if (input != null && input.length != 0) {
            updateJNI(input);
        }
    }

    // Invoked from native code; hands the value to the background thread.
    private void log(long object) {
        handler.sendMessage(Message.obtain(null, 0, object));
    }

    public WBData doFinal() throws IllegalArgumentException {
        byte[] result = doFinalJNI();
        return new WBData(result, session);
    }

    public native void updateJNI(byte[] input);

    public native byte[] doFinalJNI() throws IllegalArgumentException;

    private native void init(int algorithm, WBKey salt, byte[] data);

    private native static void native_finalize(WBSign that);

    private native static void native_setup(WBSign that);

    private static native void end(String session, long object);

    public final static int HMAC_SHA256 = 0;
    // Native handle, managed by native code.
    private long mObject;


    @Override
    public void close() throws Exception {
        release();
    }

    private static class MMHandler extends Handler {
        /**
         * This single thread, started once when the class loads, serves all instances.
         */
        private final static HandlerThread thread = new HandlerThread("wb", 19);

        static {
            thread.start();
        }

        String session;

        private MMHandler(String session) {
            super(thread.getLooper());
            this.session = session;
        }

        @Override
        public void handleMessage(Message msg) {
            long object = (Long) msg.obj;
            WBSign.end(session, object);
        }
    }

}

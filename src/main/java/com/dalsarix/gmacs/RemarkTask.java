/*
 * Posted to the Client by RemarkCallback; it turns the native result into a NativeError for the
 * caller's RemarkCb.
 */
package com.dalsarix.gmacs;

import com.dalsarix.gmacs.proto.CommonPB;

class RemarkTask implements Runnable {
    final RemarkCallback callback;
    final int errorCode;
    final byte data[];

    RemarkTask(RemarkCallback callback, int errorCode, byte[] data) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.data = data;
    }

    /**
     * The callback gets only the error and the echoed target id and source; the payload is not
     * parsed.
     */
    public void run() {
        CommonPB.NativeError nativeError = NativeObject.processNativeError(errorCode, data);

        callback.cb.done(nativeError, callback.targetId, callback.targetSource);
    }
}

/*
 * Posted to the Client by UnStarCallback; it reports the result of an unstar request to the
 * caller's UnStarCb.
 */
package com.dalsarix.gmacs;

import com.dalsarix.gmacs.proto.CommonPB;

class UnStarTask implements Runnable {
    final UnStarCallback callback;
    final int errorCode;
    final byte data[];

    UnStarTask(UnStarCallback callback, int errorCode, byte[] data) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.data = data;
    }

    /**
     * The callback gets the converted error and the echoed id and source; the payload bytes are
     * not decoded.
     */
    public void run() {
        CommonPB.NativeError nativeError = NativeObject.processNativeError(errorCode, data);

        callback.cb.done(nativeError, callback.contactId, callback.contactSource);
    }
}

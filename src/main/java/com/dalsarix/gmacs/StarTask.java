/*
 * Posted to the Client by StarCallback; it reports the outcome of a star request to the caller's
 * StarCb.
 */
package com.dalsarix.gmacs;

import com.dalsarix.gmacs.proto.CommonPB;

class StarTask implements Runnable {
    final StarCallback callback;
    final int errorCode;
    final byte data[];

    StarTask(StarCallback callback, int errorCode, byte[] data) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.data = data;
    }

    /**
     * Only the converted error is reported, along with the id and source from the request; no
     * payload is read.
     */
    public void run() {
        CommonPB.NativeError nativeError = NativeObject.processNativeError(errorCode, data);

        callback.cb.done(nativeError, callback.contactId, callback.contactSource);
    }
}

/*
 * Posted to the Client by DeleteBlackListCallback; it turns the native result into a NativeError
 * for the caller's DeleteBlackListCb.
 */
package com.dalsarix.gmacs;

import com.dalsarix.gmacs.proto.CommonPB;

class DeleteBlackListTask implements Runnable {
    final DeleteBlackListCallback callback;
    final int errorCode;
    final byte data[];

    DeleteBlackListTask(DeleteBlackListCallback callback, int errorCode, byte[] data) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.data = data;
    }

    /**
     * No result payload is parsed; the callback gets the error together with the id and source
     * that were removed from the blacklist.
     */
    public void run() {
        CommonPB.NativeError nativeError = NativeObject.processNativeError(errorCode, data);

        callback.cb.done(nativeError, callback.contactId, callback.contactSource);
    }
}

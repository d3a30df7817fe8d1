/*
 * Posted to the Client by AddBlackListCallback; it converts the native outcome and reports it to
 * the caller's AddBlackListCb.
 */
package com.dalsarix.gmacs;

import com.dalsarix.gmacs.proto.CommonPB;

class AddBlackListTask implements Runnable {
    final AddBlackListCallback callback;
    final int errorCode;
    final byte data[];

    AddBlackListTask(AddBlackListCallback callback, int errorCode, byte[] data) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.data = data;
    }

    /**
     * There is no payload to parse: the NativeError from processNativeError goes straight to the
     * callback with the id and source captured at request time.
     */
    public void run() {
        CommonPB.NativeError nativeError = NativeObject.processNativeError(errorCode, data);

        callback.cb.done(nativeError, callback.contactId, callback.contactSource);
    }
}

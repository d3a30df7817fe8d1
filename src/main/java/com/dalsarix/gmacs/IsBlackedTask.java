/*
 * Decodes the blacklist check after IsBlackedCallback posts the result to the Client, and passes
 * the flag to the caller's IsBlackedCb.
 */
package com.dalsarix.gmacs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalsarix.gmacs.proto.CommonPB;
import com.dalsarix.gmacs.proto.ContactsPB;

class IsBlackedTask implements Runnable {
    final IsBlackedCallback callback;
    final int errorCode;
    final byte data[];

    IsBlackedTask(IsBlackedCallback callback, int errorCode, byte[] data) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.data = data;
    }

    public void run() {
        CommonPB.NativeError nativeError = NativeObject.processNativeError(errorCode, data);

        // 0 is also what the callback receives on failure, so err has to be checked before
        // treating 0 as an answer.
        int isBlacked = 0;
        if (errorCode == 0) {
            try {
                ContactsPB.IsBlackResult result = ContactsPB.IsBlackResult.parseFrom(data);
                isBlacked = result.getIsBlacked();
            } catch (InvalidProtocolBufferException e) {
                // A parse failure sets the error to code -1, category "ProtoBuff", and the flag
                // stays at its default of 0.
                nativeError = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(e.getMessage()).build();
            }
        }

        callback.cb.done(nativeError, isBlacked);
    }
}

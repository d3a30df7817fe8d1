/*
 * Decodes a single user's contact info after GetUserInfoCallback posts the result to the Client,
 * and passes it to the caller's GetUserInfoCb.
 */
package com.dalsarix.gmacs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalsarix.gmacs.proto.CommonPB;
import com.dalsarix.gmacs.proto.ContactsPB;

class GetUserInfoTask implements Runnable {
    final GetUserInfoCallback callback;
    final int errorCode;
    final byte data[];

    GetUserInfoTask(GetUserInfoCallback callback, int errorCode, byte[] data) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.data = data;
    }

    public void run() {
        CommonPB.NativeError nativeError = NativeObject.processNativeError(errorCode, data);
        CommonPB.ContactInfo user = null;

        // The payload is read only when the native code is 0; for other codes user stays null and
        // the converted native error goes to the callback.
        if (errorCode == 0) {
            try {
                user = ContactsPB.GetUserInfoResult.parseFrom(data).getUserInfo();
            } catch (InvalidProtocolBufferException e) {
                // A malformed payload is reported as code -1, category "ProtoBuff", with user left
                // null; the id and source are echoed either way.
                nativeError = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(e.getMessage()).build();
            }
        }

        callback.cb.done(nativeError, user, callback.userCommonId, callback.userCommonSource);
    }
}

/*
 * Decodes the public-account list after GetPublicAccountListCallback posts it to the Client, and
 * delivers the users to the caller's GetPublicAccountListCb.
 */
package com.dalsarix.gmacs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalsarix.gmacs.proto.CommonPB;
import com.dalsarix.gmacs.proto.ContactsPB;

import java.util.List;

class GetPublicAccountListTask implements Runnable {
    final GetPublicAccountListCallback callback;
    final int errorCode;
    final byte data[];

    GetPublicAccountListTask(GetPublicAccountListCallback callback, int errorCode, byte[] data) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.data = data;
    }

    public void run() {
        CommonPB.NativeError nativeError = NativeObject.processNativeError(errorCode, data);
        List<CommonPB.UserInfo> users = null;

        // Only native code 0 leads to parsing; on any other code users remains null and the
        // converted error is reported as is.
        if (errorCode == 0) {
            try {
                users = ContactsPB.GetPublicAccountListResult.parseFrom(data).getUsersList();
            } catch (InvalidProtocolBufferException e) {
                // When the bytes cannot be parsed, the error becomes code -1 with category
                // "ProtoBuff" and the parser message, and users stays null.
                nativeError = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(e.getMessage()).build();
            }
        }

        callback.cb.done(nativeError, users);
    }
}

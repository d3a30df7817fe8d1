/*
 * Decodes a user's online status after GetUserOnlineInfoCallback posts the result to the Client,
 * and hands it to the caller's GetUserOnlineInfoCb.
 */
package com.dalsarix.gmacs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalsarix.gmacs.proto.CommonPB;
import com.dalsarix.gmacs.proto.ContactsPB;

class GetUserOnlineInfoTask implements Runnable {
    final GetUserOnlineInfoCallback callback;
    final int errorCode;
    final byte data[];

    GetUserOnlineInfoTask(GetUserOnlineInfoCallback callback, int errorCode, byte[] data) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.data = data;
    }

    public void run() {
        CommonPB.NativeError nativeError = NativeObject.processNativeError(errorCode, data);
        ContactsPB.UserOnlineInfo userOnlineInfo = null;

        // Parsing is attempted only for native code 0; any other code leaves userOnlineInfo null
        // and passes the converted native error through.
        if (errorCode == 0) {
            try {
                userOnlineInfo = ContactsPB.GetUserOnlineInfoResult.parseFrom(data).getOnlineInfo();
            } catch (InvalidProtocolBufferException e) {
                // If the bytes do not parse, the error is replaced by code -1 with category
                // "ProtoBuff" and the parser message, and userOnlineInfo stays null.
                nativeError = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(e.getMessage()).build();
            }
        }

        callback.cb.done(nativeError, userOnlineInfo, callback.userCommonId, callback.userCommonSource);
    }
}

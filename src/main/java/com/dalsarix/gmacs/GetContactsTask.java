/*
 * Decodes the result of a contact-list request after GetContactsCallback posts it to the Client,
 * and hands the list to the caller's GetContactsCb.
 */
package com.dalsarix.gmacs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalsarix.gmacs.proto.CommonPB;
import com.dalsarix.gmacs.proto.ContactsPB;

import java.util.List;

class GetContactsTask implements Runnable {
    final GetContactsCallback callback;
    final int errorCode;
    final byte data[];

    GetContactsTask(GetContactsCallback callback, int errorCode, byte[] data) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.data = data;
    }

    public void run() {
        CommonPB.NativeError nativeError = NativeObject.processNativeError(errorCode, data);
        List<CommonPB.ContactInfo> contacts = null;

        // The payload is parsed only when the native code is 0; for any other code contacts stays
        // null and the converted native error is passed on.
        if (errorCode == 0) {
            try {
                contacts = ContactsPB.GetContactsAsyncResult.parseFrom(data).getContactsList();
            } catch (InvalidProtocolBufferException e) {
                // A malformed payload replaces the error with code -1, category "ProtoBuff" and
                // the parser message, and contacts stays null.
                nativeError = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(e.getMessage()).build();
            }
        }

        callback.cb.done(nativeError, contacts);
    }
}

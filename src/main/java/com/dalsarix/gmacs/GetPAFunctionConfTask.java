/*
 * Decodes the reply to a function-configuration request after GetPAFunctionConfCallback posts it
 * to the Client, and passes the menu data to GetPAFunctionConfCb.
 */
package com.dalsarix.gmacs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalsarix.gmacs.proto.CommonPB;
import com.dalsarix.gmacs.proto.ContactsPB;

class GetPAFunctionConfTask implements Runnable {
    final GetPAFunctionConfCallback callback;
    final int errorCode;
    final byte data[];

    GetPAFunctionConfTask(GetPAFunctionConfCallback callback, int errorCode, byte[] data) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.data = data;
    }

    public void run() {
        CommonPB.NativeError nativeError = NativeObject.processNativeError(errorCode, data);
        String menuData = null;

        // Parsing happens only for native code 0; otherwise menuData stays null and the callback
        // gets the converted native error.
        if (errorCode == 0) {
            try {
                menuData = ContactsPB.GetPAFunctionConfResult.parseFrom(data).getMenuData();
            } catch (InvalidProtocolBufferException e) {
                // A parse failure overrides the error with code -1 in category "ProtoBuff",
                // keeping menuData null; the target id and source are still echoed.
                nativeError = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(e.getMessage()).build();
            }
        }

        callback.cb.done(nativeError, menuData, callback.targetId, callback.targetSource);
    }
}

/*
 * Decodes the reply to a user report after ReportUserCallback posts it to the Client, and gives
 * the success flag and text to the caller's ReportUserCb.
 */
package com.dalsarix.gmacs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalsarix.gmacs.proto.CommonPB;
import com.dalsarix.gmacs.proto.ContactsPB;

class ReportUserTask implements Runnable {
    final ReportUserCallback callback;
    final int errorCode;
    final byte data[];

    ReportUserTask(ReportUserCallback callback, int errorCode, byte[] data) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.data = data;
    }

    public void run() {
        CommonPB.NativeError nativeError = NativeObject.processNativeError(errorCode, data);

        // These defaults, false and null, are what the callback receives when the native call
        // fails or the reply cannot be parsed.
        Boolean success = false;
        String text = null;
        // Success and text are read only when the native code is 0; any other code keeps the
        // defaults and passes the converted error on.
        if (errorCode == 0) {
            try {
                ContactsPB.ReportUserResult res = ContactsPB.ReportUserResult.parseFrom(data);
                success = res.getSuccess();
                text = res.getText();
            } catch (InvalidProtocolBufferException e) {
                // A malformed reply is reported as code -1, category "ProtoBuff", with the parser
                // message; success stays false and text stays null.
                nativeError = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(e.getMessage()).build();
            }
        }

        callback.cb.done(nativeError, success, text, callback.reportId, callback.reportSource);
    }
}

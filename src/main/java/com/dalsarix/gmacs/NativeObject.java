/*
 * Bridges Java to the gmacs native library. It offers synchronous and callback-based calls
 * addressed by method name with protobuf-encoded arguments, plus a helper that turns a native
 * error code and payload into a NativeError.
 */
package com.dalsarix.gmacs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalsarix.gmacs.proto.CommonPB;

final class NativeObject {

    static {
        // Runs once when the class is first initialized, so the native methods are bound before
        // any instance exists.
        System.loadLibrary("gmacs");
    }

    static private class LazyHolder {
        private final static NativeObject INSTANCE = new NativeObject();
    }

    static protected NativeObject getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Code 0 yields a NativeError holding only that code. A non-zero code decodes result as a
     * NativeError, falling back to code -1, category ProtoBuff and the parse message if decoding
     * fails.
     */
    static protected CommonPB.NativeError processNativeError(int errorCode, byte[] result) {
        CommonPB.NativeError.Builder nativeErrBuilder = CommonPB.NativeError.newBuilder();
        nativeErrBuilder.setErrorCode(errorCode);
        CommonPB.NativeError err = nativeErrBuilder.build();

        if (errorCode != 0) {
            try {
                err = CommonPB.NativeError.parseFrom(result);
            } catch (InvalidProtocolBufferException e) {
                nativeErrBuilder.setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(e.getMessage());
                err = nativeErrBuilder.build();
            }
        }

        return err;
    }

    protected interface Callback {
        public void done(int error, byte[] res);
    }

    protected native byte[] call(String method, byte[] arg);

    protected native void callAsync(String method, byte[] arg, Callback callback);
}

/*
 * Adapts native audio-upload replies to a MediaTools.UploadListener. Each reply is reposted
 * through Client and decoded as an UploadAudioFileResult, then reported as progress counts or the
 * final access URL.
 */
package com.dalsarix.gmacs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalsarix.gmacs.proto.CommonPB;
import com.dalsarix.gmacs.proto.MediaToolsPB;

class UploadCallback implements NativeObject.Callback {

    final MediaTools tools;
    final MediaTools.UploadListener listener;

    UploadCallback(MediaTools tools, MediaTools.UploadListener listener) {
        this.tools = tools;
        this.listener = listener;
    }

    @Override
    public void done(final int errorCode, final byte[] result) {
        Client.getInstance().post(new Runnable() {
            @Override
            public void run() {
                CommonPB.NativeError err = NativeObject.processNativeError(errorCode, result);
                if (errorCode == 0) {
                    try {
                        // Only a zero code is decoded here: a DONE reply gives onDone the access
                        // URL with the code-0 error, and a PROGRESS reply gives current and total.
                        MediaToolsPB.UploadAudioFileResult pbResult = MediaToolsPB.UploadAudioFileResult.parseFrom(result);
                        MediaToolsPB.UploadAudioFileResult.Type type = pbResult.getType();
                        if (type == MediaToolsPB.UploadAudioFileResult.Type.DONE) {
                            listener.onDone(err, pbResult.getAccessUrl());
                        } else if (type == MediaToolsPB.UploadAudioFileResult.Type.PROGRESS) {
                            listener.onProgress(pbResult.getProgress().getCurrent(), pbResult.getProgress().getTotal());
                        }
                        // Other result types end here without notifying the listener.
                        return;
                    } catch (InvalidProtocolBufferException e) {
                        err = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(e.getMessage()).build();
                    }
                }

                // Native errors and undecodable replies both end here, with an empty URL rather
                // than null.
                listener.onDone(err, "");
            }
        });
    }
}

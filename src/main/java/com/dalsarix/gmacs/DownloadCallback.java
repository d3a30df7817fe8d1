/*
 * Adapts native download replies to a MediaTools.DownloadListener. Each native done call is
 * reposted through Client and decoded as a DownloadFileResult, then routed to onProgress or
 * onDone. A failed native call or an undecodable reply is reported through onDone with an empty
 * path.
 */
package com.dalsarix.gmacs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalsarix.gmacs.proto.CommonPB;
import com.dalsarix.gmacs.proto.MediaToolsPB;

class DownloadCallback implements NativeObject.Callback {

    final MediaTools tools;
    final MediaTools.DownloadListener listener;

    DownloadCallback(MediaTools tools, MediaTools.DownloadListener listener) {
        this.tools = tools;
        this.listener = listener;
    }

    @Override
    public void done(final int errorCode, final byte[] result) {
        // The reply is handled inside a Runnable posted via Client, so listener calls come from
        // that Runnable rather than directly from done.
        Client.getInstance().post(new Runnable() {
            @Override
            public void run() {
                CommonPB.NativeError err = NativeObject.processNativeError(errorCode, result);
                if (errorCode == 0) {
                    try {
                        MediaToolsPB.DownloadFileResult pbResult = MediaToolsPB.DownloadFileResult.parseFrom(result);
                        MediaToolsPB.DownloadFileResult.Type type = pbResult.getType();
                        if (type == MediaToolsPB.DownloadFileResult.Type.DONE) {
                            listener.onDone(err, pbResult.getLocalFilePath());
                        } else if (type == MediaToolsPB.DownloadFileResult.Type.PROGRESS) {
                            listener.onProgress(pbResult.getProgress().getCurrent(), pbResult.getProgress().getTotal());
                        }
                        // A success reply of any type other than DONE or PROGRESS ends here
                        // without notifying the listener.
                        return;
                    } catch (InvalidProtocolBufferException e) {
                        err = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(e.getMessage()).build();
                    }
                }

                // Reached on a non-zero code, where err is the decoded native error, or on a parse
                // failure, where err has code -1 and category ProtoBuff.
                listener.onDone(err, "");
            }
        });
    }
}

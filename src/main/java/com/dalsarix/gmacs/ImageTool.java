/*
 * Wraps the native ImageTool methods in a process-wide singleton. Each request is encoded as a
 * protobuf parameter and sent by method name through NativeObject. Downloads and uploads run
 * asynchronously: their replies are posted through Client and decoded into percent updates or a
 * final file name or URL. GetCacheFile blocks on a synchronous native call. On the async paths, a
 * native error or an undecodable reply ends the request with done(err, null).
 */
package com.dalsarix.gmacs;

import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalsarix.gmacs.proto.CommonPB;
import com.dalsarix.gmacs.proto.ImageToolPB;

public class ImageTool {

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ImageTool(){}

    /**
     * done(int) receives percent updates, and done(error, fileName) receives the final result,
     * with a null fileName when the request failed.
     */
    public interface DownloadCb {
        void done(CommonPB.NativeError error, String fileName);
        void done(int progress);
    }

    /**
     * url, height and width are passed to the native side unchanged, and cb may receive percent
     * updates before the final done(error, fileName).
     */
    public void DownloadAsync(String url, int height, int width, final DownloadCb cb) {

        ImageToolPB.DownloadImageParam.Builder builder = ImageToolPB.DownloadImageParam.newBuilder();
        builder.setUrl(url).setHeight(height).setWidth(width);
        byte[] argBytes = builder.build().toByteArray();

        NativeObject.getInstance().callAsync("ImageTool.DownloadAsync", argBytes, new NativeObject.Callback() {
            @Override
            public void done(final int errorCode, final byte[] res) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.NativeError err = NativeObject.processNativeError(errorCode, res);
                        if (errorCode == 0) {
                            try {
                                ImageToolPB.DownloadImageResult result = ImageToolPB.DownloadImageResult.parseFrom(res);

                                if (result.getCbType() == ImageToolPB.DownloadImageResult.Type.PERCENT){
                                    cb.done(result.getPercent());
                                }else if(result.getCbType() == ImageToolPB.DownloadImageResult.Type.FINISH){
                                    cb.done(err, result.getFileName());
                                }

                                // Replies of a type other than PERCENT or FINISH are dropped here
                                // without calling cb.
                                return;

                            } catch (InvalidProtocolBufferException e) {
                                err = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(e.getMessage()).build();
                            }
                        }

                        // err holds the decoded native error on a non-zero code, or code -1 with
                        // category ProtoBuff when the reply could not be parsed.
                        cb.done(err, null);
                    }
                });
            }
        });
    }

    /**
     * Blocks on the native call and returns the cached file name for this url and size. Returns
     * null when the reply carries an empty name or cannot be parsed, and the parse case is logged.
     */
    public String GetCacheFile(String url, int height, int width) {
        String fileName = null;

        ImageToolPB.GetCacheFileParam.Builder builder = ImageToolPB.GetCacheFileParam.newBuilder();
        builder.setUrl(url).setHeight(height).setWidth(width);
        byte[] argBytes = builder.build().toByteArray();

        byte[] resBytes = NativeObject.getInstance().call("ImageTool.GetCacheFile", argBytes);
        try {
            ImageToolPB.GetCacheFileRes res = ImageToolPB.GetCacheFileRes.parseFrom(resBytes);
            if (!res.getFileName().isEmpty()) {
                fileName = res.getFileName();
            }
        } catch (InvalidProtocolBufferException e) {
            Log.e("[GMACS][JNI]", e.getMessage());
        }
        return fileName;
    }

    public interface UploadCb{
        void done(CommonPB.NativeError error, String url);
        /**
         * Receives the PERCENT value from upload replies.
         */
        void done(int error);
    }

    public void UploadAsync(String fileName, final UploadCb cb) {
        // A null or empty fileName returns at once, so cb is never called for it.
        if(TextUtils.isEmpty(fileName)){
            return;
        }

        ImageToolPB.UploadImageParam.Builder builder = ImageToolPB.UploadImageParam.newBuilder();
        builder.setFileName(fileName);
        byte[] argBytes = builder.build().toByteArray();

        NativeObject.getInstance().callAsync("ImageTool.UploadAsync", argBytes, new NativeObject.Callback() {
            @Override
            public void done(final int errorCode, final byte[] res) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.NativeError err = NativeObject.processNativeError(errorCode, res);
                        if (errorCode == 0) {
                            try {
                                ImageToolPB.UploadImageResult result = ImageToolPB.UploadImageResult.parseFrom(res);
                                if (result.getCbType() == ImageToolPB.UploadImageResult.Type.PERCENT){
                                    cb.done(result.getPercent());
                                }else if(result.getCbType() == ImageToolPB.UploadImageResult.Type.FINISH){
                                    cb.done(err, result.getUrl());
                                }
                                // As with downloads, other reply types end here, while a FINISH
                                // reply hands cb the uploaded URL.
                                return;

                            } catch (InvalidProtocolBufferException e) {
                                err = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(e.getMessage()).build();
                            }
                        }

                        cb.done(err, null);
                    }
                });
            }
        });
    }


//---------- internal
    public static ImageTool getInstance() {
        // The holder class is initialized, and the instance created, only on the first call, and
        // JVM class initialization makes that creation happen once.
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private final static ImageTool INSTANCE = new ImageTool();
    }

}

/*
 * Uploads collected trace data by picking the upload task from the payload kind: a file payload is
 * sent with a "gzip" or empty type marker, a string payload is sent as its content. Both paths
 * subscribe to the task's observable and map a wrapper result code of 0 to result.onSucceed and
 * anything else, or an error, to result.onFailure.
 */
package com.dortefen.client_framework.zlog.trace;

import android.text.TextUtils;

import com.dortefen.client.framework.protoconfig.serviceapi.been.Wrapper;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_framework.zlog.comm.CommLogUploadTask;
import com.dortefen.zlog.abs.IZLogUploadData;
import com.dortefen.zlog.abs.IZLogUploader;

import java.io.File;

public class YCTraceUploader implements IZLogUploader {
    @Override
    public void doUpload(final IZLogUploadData uploadData, final UploadResult result) {
        // Payloads that are neither file nor string data fall through both branches and get no
        // callback.
        if (uploadData instanceof IZLogUploadData.UploadFileData) {
            final IZLogUploadData.UploadFileData fileData = (IZLogUploadData.UploadFileData) uploadData;
            File traceFile = fileData.getFile();
            // A missing file returns without calling result, so the caller hears neither success
            // nor failure for this payload.
            if (traceFile == null) {
                return;
            }
            // GZIP files are tagged "gzip"; every other file type is sent with an empty type
            // string.
            String type = fileData.getFiletype() == IZLogUploadData.FileType.GZIP ? "gzip" : "";
            new CommLogUploadTask(traceFile, type).exeForObservable()
                    .subscribe(new SimpleSubscriber<Wrapper>() {
                        @Override
                        public void onNext(final Wrapper wrapper) {
                            super.onNext(wrapper);
                            // Only result code 0 counts as success; e.g. code 500 reports "trace
                            // upload failure code=500".
                            if (wrapper.resultcode == 0) {
                                result.onSucceed(uploadData);
                            } else {
                                result.onFailure(uploadData, "trace upload failure code=" + wrapper.resultcode);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A null throwable still reports failure, with nothing after "code=".
                            String errStr = "trace upload failure code=" + (e != null ? e.toString() : "");
                            result.onFailure(uploadData, errStr);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }
                    });
        } else if (uploadData instanceof IZLogUploadData.UploadStringData) {
            String content = ((IZLogUploadData.UploadStringData) uploadData).getContent();
            // Empty or null content returns with no callback, as for a missing file.
            if (TextUtils.isEmpty(content)) {
                return;
            }

            // Same result mapping as the file branch; the task is built from the raw string
            // instead.
            new CommLogUploadTask(content).exeForObservable()
                    .subscribe(new SimpleSubscriber<Wrapper>() {
                        @Override
                        public void onNext(final Wrapper wrapper) {
                            super.onNext(wrapper);
                            if (wrapper.resultcode == 0) {
                                result.onSucceed(uploadData);
                            } else {
                                result.onFailure(uploadData, "trace upload failure code=" + wrapper.resultcode);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            String errStr = "trace upload failure code=" + (e != null ? e.toString() : "");
                            result.onFailure(uploadData, errStr);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }
                    });
        }
    }
}

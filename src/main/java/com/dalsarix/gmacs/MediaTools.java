package com.dalsarix.gmacs;

import com.dalsarix.gmacs.proto.CommonPB;

/**
 * Listener types of the native media downloads and audio uploads; DownloadCallback and
 * UploadCallback hand the parsed results to them.
 */
public class MediaTools {

    public interface DownloadListener {
        void onProgress(long current, long total);

        void onDone(CommonPB.NativeError error, String localFilePath);
    }

    public interface UploadListener {
        void onProgress(long current, long total);

        void onDone(CommonPB.NativeError error, String accessUrl);
    }
}

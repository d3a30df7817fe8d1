package com.dortefen.zlog.abs;

/**
 * upload interface
 *
 *
 */
public interface IZLogUploader {
    /**
     * Both callbacks receive the data object that was uploaded; the file manager deletes the file
     * only in onSucceed.
     */
    interface UploadResult {
        void onSucceed(IZLogUploadData info);

        void onFailure(IZLogUploadData info, String errMsg);
    }

    /**
     * upload
     *
     * @param info
     * @param callback
     * @see UploadResult
     */
    void doUpload(IZLogUploadData info, UploadResult callback);
}

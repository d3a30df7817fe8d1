package com.dortefen.certify.face;

/**
 * Gets the one result of a face SDK run.
 */
public interface FaceResultListener {
    void onResult(int code, String msg);
}

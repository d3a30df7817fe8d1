package com.dortefen.certify.logic.face;

/**
 * Gets the one result of a face SDK run.
 */
public interface FaceCallerListener {
    void onResult(int code, String result);
}

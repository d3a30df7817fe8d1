package com.dortefen.xxzl.face;

/**
 * Thrown by a stage when a frame ends in a status to show or to finish with.
 */
public class SessionException extends Exception {
    public final FaceStatus status;

    public SessionException(FaceStatus status) {
        super(status.message);
        this.status = status;
    }
}

/*
 * Stop listener for a camera session holding the activity and the status to report; the shown body
 * only stores them.
 */
package com.dortefen.xxzl.face;

public class ResultCallbackImpl implements CameraSession.StopListener {
    public final FaceStatus state;
    public final FaceActivity activity;
    public ResultCallbackImpl(FaceActivity activity, FaceStatus state){
        this.activity = activity;
        this.state = state;
    }
}

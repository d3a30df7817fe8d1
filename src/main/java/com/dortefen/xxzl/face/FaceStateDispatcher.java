/*
 * Moves status reports onto the UI thread by wrapping the status and this dispatcher in a
 * StatusNotifier and queuing it with runOnUiThread, so postState returns before the notifier runs.
 */
package com.dortefen.xxzl.face;

/**
 * 状态回调切换到 UI 线程执行
 */
public class FaceStateDispatcher implements ResultCallback{
    public final FaceActivity activity;


    public FaceStateDispatcher(FaceActivity faceActivity){
        activity = faceActivity;
    }

    public void postState(FaceStatus status) {
        activity.runOnUiThread(new StatusNotifier(this,status));
    }
}

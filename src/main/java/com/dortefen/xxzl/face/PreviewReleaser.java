/*
 * Tears a session down on the TaskExecutor thread. It sets previewing false first so
 * FrameForwarder stops pushing frames, releases the camera, stops and drops the stage chain, and
 * then, if a listener is given, finishes the activity it names with its state; such a listener
 * must be a ResultCallbackImpl.
 */
package com.dortefen.xxzl.face;

import android.hardware.Camera;
import android.util.Log;

public class PreviewReleaser implements Runnable {

  public final CameraSession.StopListener listener;

  public final CameraSession session;

  public PreviewReleaser(CameraSession session, CameraSession.StopListener listener) {
    this.session = session;
    this.listener = listener;
  }

  @Override
  public void run() {
    Log.d("Camera", "release");
    session.previewing.set(false);
    CameraController c = session.camera;
    if (c != null) {
      Camera camera = c.camera;
      if (camera != null) {
        camera.stopPreview();
        c.camera.release();
        c.camera = null;
      }
    }
    Stage f = session.chain;
    if (f != null) {
      // session.camera is still set here because it is cleared only at the end.
      f.stop(session.camera);
      session.chain=null;
    }
    if (listener != null) {
        FaceActivity.finishFor(((ResultCallbackImpl) listener).activity,((ResultCallbackImpl) listener).state);
    }

    session.camera = null;
  }
}

/*
 * Pushes each camera frame into the session's stage chain while the session is previewing, and
 * turns a SessionException thrown by a stage into a state posted through the session callback.
 */
package com.dortefen.xxzl.face;

import android.hardware.Camera;

public class FrameForwarder implements Camera.PreviewCallback {

  public final CameraSession session;

  public FrameForwarder(CameraSession session) {
    this.session = session;
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    if (session.previewing.get()) {
      try {
        session.chain.push(data);
      } catch (SessionException e) {
        ((FaceStateDispatcher) session.callback)
            .postState(e.status);
      }
    }
  }
}

/*
 * Opens the camera on the executor thread and starts the stage chain only while the session still
 * wants to run and is not previewing; running is checked again after open because stop may have
 * been called meanwhile.
 */
package com.dortefen.xxzl.face;

import android.view.SurfaceHolder;

public class PreviewStarter implements Runnable {

    public final SurfaceHolder holder;

    public final CameraSession session;

    public PreviewStarter(CameraSession session, SurfaceHolder holder) {
        this.session = session;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (session.running.get() && !session.previewing.get()) {
            if (session.camera.open(holder)) {
                if (session.running.get()) {
                    session.chain.start2(session.camera);
                    session.previewing.set(true);
                }
            }
        }
    }
}

/*
 * Binds a SurfaceView to a camera session and starts the camera at once if the surface is already
 * usable.
 */
package com.dortefen.xxzl.face;

import android.util.Log;
import android.view.SurfaceView;

public class CameraPreview {

    public SurfaceView surfaceView;
    public CameraSession camera;
    /**
     * Set to true by the holder callback; while it is false, attachCamera only stores the session
     * and does not start it.
     */
    public boolean surfaceReady = false;

    public CameraPreview(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        surfaceView.getHolder().addCallback(new SurfaceCallback(this));
    }

    public void attachCamera(CameraSession camera) {
        Log.d("Camera", " surface attach");
        this.camera = camera;
        if (surfaceReady) {
            Log.d("Camera", " surface attached");
            this.camera.start(surfaceView.getHolder());
        }
    }


}

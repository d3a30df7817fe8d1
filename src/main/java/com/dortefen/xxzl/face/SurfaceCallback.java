/*
 * Ties the preview surface lifecycle to the camera session held by the owning CameraPreview.
 * Creation marks the surface ready and starts an attached session, while destruction stops it
 * without a listener, so the activity is not finished.
 */
package com.dortefen.xxzl.face;

import android.util.Log;
import android.view.SurfaceHolder;

public class SurfaceCallback implements SurfaceHolder.Callback {

	public final CameraPreview owner;

	public SurfaceCallback(CameraPreview holder) {
		this.owner = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("Camera", "surface create");
		owner.surfaceReady = true;
		if (owner.camera != null) {
			Log.d("Camera", "surface created");
			owner.camera.start(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("Camera", " surfaceDestroyed");
		if (owner.camera != null) {
			owner.camera.stop((CameraSession.StopListener) null);
		}

	}
}

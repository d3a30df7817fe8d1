/*
 * Holds one camera, its stage chain and a result callback, and moves camera start and release onto
 * the single TaskExecutor thread so they run in call order. running records the wanted state,
 * while previewing becomes true only once frames flow.
 */
package com.dortefen.xxzl.face;

import android.view.SurfaceHolder;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraSession {

	public Stage chain;

	public CameraController camera;

	public ResultCallback callback;
	
	public AtomicBoolean running = new AtomicBoolean();

	public AtomicBoolean previewing = new AtomicBoolean();

	public void start(SurfaceHolder holder) {
		// A session that is already previewing ignores a second start.
		if (previewing.get()) {
			return;
		}
		running.set(true);
		TaskExecutor.getInstance().execute(new PreviewStarter(this, holder));
	}

	public void stop(StopListener callback) {
		running.set(false);
		TaskExecutor.getInstance().execute(new PreviewReleaser(this, callback));
	}

	public interface StopListener {

	}
}

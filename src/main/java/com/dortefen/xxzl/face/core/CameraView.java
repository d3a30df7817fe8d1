/*
 * A frame layout that creates one SurfaceView filling its whole area for the camera preview;
 * getSurfaceView hands that surface to whoever drives the camera.
 */
package com.dortefen.xxzl.face.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Holds the camera preview surface.
 */
public class CameraView extends FrameLayout {
    private final SurfaceView surfaceView;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}

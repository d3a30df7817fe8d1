// Stands in for the wsrtc SDK's video view (the RTC engine is not served): a plain SurfaceView that keeps
// the render settings the call screen gives it; nothing is drawn.
package com.dortefen.wsrtc.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class WRTCSurfaceView extends SurfaceView {
    public enum RENDERMODE {FILL, FIT}

    private boolean mirror;
    private RENDERMODE renderMode = RENDERMODE.FIT;

    public WRTCSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setRenderMode(RENDERMODE renderMode) {
        this.renderMode = renderMode;
    }

    public void release() {
    }
}

/*
 * Renders the AR view. Surface creation and resizing are passed to the native GL code, and each
 * frame renders natively and broadcasts the returned status. Setting takephoto makes the next
 * frame read the GL buffer before it renders.
 */
package com.midavik.android.common.ar;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import com.midavik.android.common.ar.utils.ARPictureUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SurfaceManager  implements GLSurfaceView.Renderer {

    public Context mcontext;

    /**
     * Static, so it holds the last rendered status across all instances.
     */
    public static int surfaceStatus;

    public boolean takephoto = false;

    public SurfaceManager(Context context)
    {
        mcontext =context;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        ChrEasyARManager.getInstance();
        ChrEasyARManager.nativeInitGL();
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        ChrEasyARManager.getInstance();
        ChrEasyARManager.nativeResizeGL(width,height);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        if(takephoto){
            // Cleared first so that one request gives one capture; the capture must run here
            // because pixels can only be read on the GL thread.
            takephoto=false;
            ARPictureUtils.getInstance().getPixelsToBitmap(gl10);
        }
        ChrEasyARManager.getInstance();
        surfaceStatus = ChrEasyARManager.nativeRender();
        // 每帧广播当前状态
        Intent intent = new Intent(Constants.ACTION_NAME);
        intent.putExtra(Constants.EXTRA_STATUS, surfaceStatus);
         mcontext.sendBroadcast(intent);

    }
}

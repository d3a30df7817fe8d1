/*
 * Opens one Android camera of the requested facing, attaches it to a surface and configures a
 * fixed 640x480 preview whose display rotation matches the screen. open releases any earlier
 * camera, picks the first camera whose facing matches, reads a hidden permission field by
 * reflection and then calls configureCamera, which stops the preview, applies parameters and
 * starts it again. Each preview frame goes to frameForwarder, which hands it to userCallback if
 * one is set. restartPreview reconnects a camera that is already open, so it needs a successful
 * open first.
 */
package com.dortefen.xxzl.face;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

public class CameraController {


    public static String TAG = "Face";
    //关闭闪光灯，固定宽高，and方向，
    //给相机设置PreviewCallback
    public final void configureCamera() {
        // Does nothing until open has stored a camera; the preview is stopped first because the
        // preview size may not be changed while the preview runs.
        if (camera != null) {
            camera.stopPreview();
            Camera.Parameters params = camera.getParameters();
            List<String> supportedFlashModes = params.getSupportedFlashModes();
            // getSupportedFlashModes returns null on devices without a flash, hence the null check
            // before contains.
            if (supportedFlashModes != null && supportedFlashModes.contains("off")) {
                params.setFlashMode("off");
            }

            // Picture size is set to the same 640x480 as the preview; a size the device rejects
            // makes setParameters throw, which open catches and turns into a release.
            params.setPreviewSize(getPreviewWidth(), getPreviewHeight());
            params.setPictureSize(getPreviewWidth(), getPreviewHeight());
            int orientation = 270;
            int barOrientation = 0;
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // Maps the display rotation constant to degrees; an unmatched value leaves
            // barOrientation at 0.
            switch (rotation) {
                case Surface.ROTATION_0:
                    barOrientation = 0;
                    break;
                case Surface.ROTATION_90:
                    barOrientation = 90;
                    break;
                case Surface.ROTATION_180:
                    barOrientation = 180;
                    break;
                case Surface.ROTATION_270:
                    barOrientation = 270;
                    break;
            }
            Log.d("Camera", "screen " + rotation + "  camera oritation " + barOrientation);
            // The initial 270 is always overwritten by one of these two branches.
            if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Example: camera orientation 270 with the screen at 0 gives (360 - 270 % 360) %
                // 360 = 90. A back camera uses (camera orientation - screen + 360) % 360.
                orientation = (360 - (cameraInfo.orientation + barOrientation) % 360) % 360;
            } else {
                // Example for a back camera: camera orientation 90 with the screen at 90 gives (90
                // - 90 + 360) % 360 = 0.
                orientation = (cameraInfo.orientation - barOrientation + 360) % 360;
            }
            camera.setDisplayOrientation(orientation);
            // Focus modes are set only for the back camera; continuous video focus is preferred
            // and auto focus is the fallback.
            if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                List focusModes = params.getSupportedFocusModes();
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                } else {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }
            camera.setParameters(params);
            // Setting the callback before startPreview lets the first frames already reach
            // frameForwarder.
            camera.setPreviewCallback(frameForwarder);

            camera.startPreview();
        }
    }


    /**
     * Set by open, and cleared when open fails or when the session is released; null means no
     * camera is held.
     */
    public Camera camera = null;
    /**
     * Info of the opened camera; configureCamera reads its orientation, so it must be set before
     * that runs.
     */
    public Camera.CameraInfo cameraInfo = null;
    // 0 后置  1 前置
    public int facing = 0;
    /** A {@link Camera.PreviewCallback} for forwarding preview frames to the app implementation. */
    public Camera.PreviewCallback frameForwarder = new PreviewForwarder(this);
    //设置用户回调
    public Camera.PreviewCallback userCallback;

    public SurfaceHolder holder;

    public Activity activity;

    public CameraController(Activity activity, int facing) {
        this.activity = activity;
        this.facing = facing;
    }
    //打开相机，设置预览
    public boolean open(SurfaceHolder holder) {
        Log.d(CameraController.TAG, "open " + facing);

        if (camera != null) {
            //有可能之前申请的没有释放
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera camera = null;
        // With only one camera, the requested facing is replaced by 0, the back-facing value, and
        // facing stays changed for later calls.
        int backCamera = 0;
        int count = Camera.getNumberOfCameras();
        if (count == 1) {
            //只有一个摄像头时，改用后置
            facing = backCamera;
        }

        // The first matching camera that opens wins; a RuntimeException from Camera.open, for
        // instance when the camera is in use, moves the loop on to the next matching index.
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            //获取对应的摄像头
            if (cameraInfo.facing == facing) {
                try {
                    camera = Camera.open(i);
                    // The shared cameraInfo object is stored only for the camera that opened, and
                    // the break keeps later iterations from overwriting its contents.
                    this.cameraInfo = cameraInfo;
                    break;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    camera = null;
                }
            }
        }

        this.camera = camera;
        if (camera == null) {
            return false;
        }

        // On devices whose Camera class has a private mHasPermission field, its value decides
        // whether the opened camera may be used; elsewhere the lookup throws and ok stays true.
        boolean ok = true;
        try {
            Class clazz = camera.getClass();
            Field field = clazz.getDeclaredField("mHasPermission");
            field.setAccessible(true);
            ok = (boolean) field.get(camera);
        } catch (Exception e) {
            Log.d("Face", "not vivo");
        }

        if (!ok) {
            this.camera.release();
            this.camera = null;
            return false;
        }

        // Any failure while attaching the surface or configuring releases the camera, so the
        // return value reports whether a working camera is held.
        try {
            //给相机设置显示holder,及holder onDraw的数据
            this.camera.setPreviewDisplay(holder);
            this.holder = holder;
            configureCamera();
        } catch (Exception e) {
            e.printStackTrace();
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
        }
        return this.camera != null;
    }

    public static Camera.PreviewCallback getUserCallback(CameraController controller) {
        return controller.userCallback;
    }

    /**
     * Reconnects and reattaches the stored holder, logging and continuing past IO failures; camera
     * is used without a null check, so one must be open.
     */
    public void restartPreview() {
        try {
            camera.reconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(frameForwarder);
        camera.startPreview();
        Log.d("Camera", "preview");
    }

    /**
     * These fixed sizes feed both preview and picture size in configureCamera: frames are 640 wide
     * and 480 high before display rotation.
     */
    public int getPreviewHeight() {
        return 480;
    }
    public int getPreviewWidth() {
        return 640;
    }

}

/*
 * Takes a photo with the back camera and returns the picture's file path to the caller. The
 * preview surface's lifecycle controls the camera: surfaceCreated opens it and starts the preview,
 * and surfaceDestroyed stops and releases it. The OK button's takePicture works only while a
 * camera is held. The JPEG bytes from the capture callback are written to a new file in the cache
 * directory, and the activity then finishes with RESULT_OK and that path, or finishes with no
 * result when the write fails.
 */
package com.dortefen.certify.out;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dortefen.certify.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photographs the front of the ID card with the back camera; the result carries the JPEG's
 * "path".
 */
public class IdCameraActivity extends Activity implements SurfaceHolder.Callback {
    private Camera camera;
    /**
     * Set while a capture is running so a second tap cannot start another one; it is cleared when
     * the surface is destroyed.
     */
    private boolean capturing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certify_activity_id_camera);
        ((SurfaceView) findViewById(R.id.surfaceview)).getHolder().addCallback(this);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void takePicture() {
        // A null camera means opening failed or the surface is gone; a capture still running also
        // blocks a new one.
        if (camera == null || capturing) {
            return;
        }
        capturing = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                // The timestamp in the name gives each capture its own file in the cache
                // directory.
                File file = new File(getCacheDir(), "idcard_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream os = new FileOutputStream(file)) {
                    os.write(data);
                } catch (IOException e) {
                    // A failed write finishes without calling setResult, so the caller sees
                    // RESULT_CANCELED and no path.
                    finish();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open can return null when the device has no back camera, and it throws when
            // the camera cannot be opened, which the catch below handles.
            camera = Camera.open();
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException | RuntimeException e) {
            // Releases a camera that opened but could not attach the preview, so the error does
            // not leave the camera held.
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Reset so that a newly created surface allows a capture again.
        capturing = false;
    }
}

/*
 * Receives each preview frame from the camera and hands it to the controller's userCallback, read
 * through CameraController.getUserCallback; frames that arrive while no userCallback is set are
 * dropped.
 */
package com.dortefen.xxzl.face;

import android.hardware.Camera;
import android.util.Log;

public class PreviewForwarder implements Camera.PreviewCallback {
        public final CameraController controller;

        public PreviewForwarder(CameraController steward) {
            this.controller = steward;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Log.d(CameraController.TAG, "camera date");
            //把数据传递给相机控制类中的实现了 Camera.PreviewCallback 的 userCallback成员
            if (CameraController.getUserCallback(controller) != null) {
                CameraController.getUserCallback(controller).onPreviewFrame(data, camera);
            }
        }
    }

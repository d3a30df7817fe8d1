/*
 * A pipeline stage that passes camera frames on unchanged and queues each one for a VideoEncoder
 * thread as well. Starting the stage creates a fresh encoder for the given controller and restarts
 * its preview. Stopping it ends and joins that encoder.
 */
package com.dortefen.xxzl.face;

import android.content.Context;
import android.util.Log;

public class CameraStage extends Stage<byte[], byte[]> {

    public CameraController session;
    public VideoEncoder encoder;
    public boolean encoding = false;

    public CameraStage(boolean enabled) {
        super(enabled);
    }


    @Override
    public void onStart(CameraController session) {
        this.session = session;
        if (null != encoder) {
            if (encoding) {
                encoder.stopEncoding();
            }
            encoding = false;
        }
        if (null != this.session && this.session.camera != null) {
            encoder = new VideoEncoder(this.session);
            encoder.start();
            this.session.restartPreview();
            encoding = true;
        } else {
            Log.e("Face", "相机开启失败");
        }
    }


    @Override
    public void onStop(CameraController session) {
        if (encoding) {
            encoder.stopEncoding();
        }
        encoder = null;
        encoding = false;
    }


    @Override
    public void forward(byte[] out) throws SessionException {
        if (encoder != null && encoder.running) {
            if (encoder.frameQueue.size() > 10) {
                encoder.frameQueue.remove(0);
            }
            encoder.frameQueue.add(out);
        }
        if (null != next) {
            next.push(out);
        }
    }

    public static class CameraStageFactory implements StageFactory {

        @Override
        public Stage create(Context context) {
            return new CameraStage(false);
        }
    }
}

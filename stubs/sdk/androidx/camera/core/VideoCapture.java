/* Stand-in for CameraX's old VideoCapture (camera-core beta, not served): its saved-video callback. */
package androidx.camera.core;

import java.io.File;

public class VideoCapture {
    public static final int ERROR_RECORDING_IN_PROGRESS = 3;

    public interface OnVideoSavedCallback {
        void onVideoSaved(File file);

        void onError(int videoCaptureError, String message, Throwable cause);
    }
}

/*
 * Stand-in for CameraX's old CameraView (camera-view alpha, not served): a plain view with no camera behind
 * it. Its settings are kept; a recording makes the target file (with no frames) and is reported saved when
 * it stops.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.VideoCapture;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

public class CameraView extends FrameLayout {
    public enum CaptureMode {IMAGE, VIDEO, MIXED}

    private CaptureMode captureMode = CaptureMode.IMAGE;
    private Integer cameraLensFacing;
    private boolean torch;
    private File recordingFile;
    private Executor recordingExecutor;
    private VideoCapture.OnVideoSavedCallback recordingCallback;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptureMode getCaptureMode() {
        return captureMode;
    }

    public void setCaptureMode(CaptureMode captureMode) {
        this.captureMode = captureMode;
    }

    public Integer getCameraLensFacing() {
        return cameraLensFacing;
    }

    public void setCameraLensFacing(Integer lensFacing) {
        cameraLensFacing = lensFacing;
    }

    /** The camera opens while the owner is started; there is none behind this view. */
    public void bindToLifecycle(LifecycleOwner owner) {
    }

    /**
     * The flag is only stored, and nothing here reads it, while the CameraX CameraView switches
     * the camera's torch on or off.
     */
    public void enableTorch(boolean torch) {
        this.torch = torch;
    }

    public void startRecording(final File file, Executor executor, final VideoCapture.OnVideoSavedCallback callback) {
        if (recordingFile != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onError(VideoCapture.ERROR_RECORDING_IN_PROGRESS, "It is still in video recording!", null);
                }
            });
            return;
        }
        try {
            file.createNewFile();
        } catch (final IOException e) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onError(0, e.getMessage(), e);
                }
            });
            return;
        }
        recordingFile = file;
        recordingExecutor = executor;
        recordingCallback = callback;
    }

    public void stopRecording() {
        final File file = recordingFile;
        final VideoCapture.OnVideoSavedCallback callback = recordingCallback;
        if (file == null) {
            return;
        }
        recordingFile = null;
        recordingCallback = null;
        recordingExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onVideoSaved(file);
            }
        });
    }
}

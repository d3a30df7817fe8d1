/*
 * Records a short selfie-style video, at most 20 seconds long, into the app's external cache and
 * passes the file to a registered listener. It uses the front camera, or the back one when the
 * device has only one. The camera is opened in onResume and released in onPause, onDestroyView,
 * onDetach and surfaceDestroyed. The surface callbacks keep surfaceHolder current, and both the
 * camera preview and the recorder draw onto it. Recording starts from the start button after a
 * permission check; request code 12 routes a grant back to startRecording. It ends when the
 * progress ring finishes or the recorder reports max duration. Both paths run stopRecording and
 * then notifyRecordFinish.
 */
package com.dortefen.certify.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dortefen.certify.R;
import com.dortefen.certify.WubaAgent;
import com.dortefen.certify.face.BundleBuilder;
import com.dortefen.certify.face.PermissionUtils2;
import com.dortefen.certify.widget.ProgressDrawable;
import com.dortefen.xxzl.common.utils.LogWritter;
import com.dortefen.xxzl.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoRecordFragment extends BaseCertifyFragment implements SurfaceHolder.Callback, View.OnClickListener
{

    private SurfaceView surfaceView;
    private ImageView startStopButton;
    private TextView messageView;
    private VideoView videoView;
    private View cancelButton;
    private MediaRecorder recorder;

    private SurfaceHolder surfaceHolder;
    private File outputFile;
    /**
     * True only between a successful recorder.start() and stopRecording, so the start button
     * cannot start a second recording.
     */
    private boolean recording = false;
    private Camera camera = null;
    /**
     * Chosen on the first openCamera and then reused, so reopening after a pause keeps the same
     * preview and recording size.
     */
    private PreviewSize previewSize = null;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Both angles stay -1 until setCameraOrientation runs; openCamera calls it before using
     * orientationHint.
     */
    private int displayOrientation = -1;
    private int orientationHint = -1;

    private OnRecordFinishListener recordListener;
    private ProgressDrawable progressDrawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View containView = inflater.inflate(R.layout.certify_video_recorder, container, false);
        initViews(containView);
        return containView;
    }

    private void initViews(View contanctView)
    {
        // The progress ring doubles as the recording timer: its finish listener stops the
        // recording, so its running time bounds the video next to the recorder's own 20-second
        // limit.
        progressDrawable = new ProgressDrawable(Color.parseColor("#FF552E"), BundleBuilder.dpToPx(3.0F, getActivity()), BundleBuilder.dpToPx(14.0F, getActivity()));
        surfaceView = (SurfaceView) contanctView.findViewById(R.id.surfaceview);
        startStopButton = (ImageView) contanctView.findViewById(R.id.btnStartStop);
        videoView = (VideoView) contanctView.findViewById(R.id.video_player);
        messageView = (TextView) contanctView.findViewById(R.id.txt_msg);
        cancelButton = contanctView.findViewById(R.id.btn_cancel);
        startStopButton.setOnClickListener(this);
        startStopButton.setImageDrawable(progressDrawable);
        progressDrawable.setOnFinishListener(new ProgressDrawable.OnFinishListener()
        {

            @Override
            public void onFinish()
            {
                stopRecording();
                notifyRecordFinish();
            }
        });
        cancelButton.setOnClickListener(this);
        SurfaceHolder holder = surfaceView.getHolder();
        // The holder callbacks are registered here, and surfaceChanged later attaches the preview
        // if the camera is already open by then.
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
        holder.addCallback(this);
        messageView.setText(getActivity().getIntent().getStringExtra("q"));
    }

    private void openCamera()
    {
        // Opening is idempotent: a camera already held is reused, so repeated onResume calls never
        // open it twice.
        if (camera != null)
            return;
        // With a single camera the front id may not exist, so the back camera is used; cameraId is
        // a field, so the profile lookup in startRecording uses the same id.
        if (Camera.getNumberOfCameras() == 1)
        {
            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            LogWritter.d("Video", "single camera");
        }
        camera = Camera.open(cameraId);
        Camera.Parameters params = camera.getParameters();
        // Asks for 320x240, but selectOptimalSize keeps only landscape sizes at least 640 wide, so
        // that request only matters when no such size exists.
        if (previewSize == null)
            previewSize = setupPreviewSize(camera, cameraId, 320, 240);
        // Must run before setRotation below, since it sets orientationHint, which is -1 until
        // then.
        setCameraOrientation(cameraId, camera);
        List<String> FocusModes = params.getSupportedFocusModes();
        if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
        {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
        {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // The chosen size is set again on this parameter set because params was read before
        // setupPreviewSize applied its own settings, and setParameters below would otherwise
        // restore the old preview size.
        params.setPreviewSize(previewSize.width, previewSize.height);

        // 设置视频方向
        params.setRotation(orientationHint);

        camera.setParameters(params);

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        // When the surface is not ready yet, the preview is started later from surfaceChanged
        // instead.
        if (surfaceHolder != null)
        {
            try
            {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (Exception e)
            {
                e.printStackTrace();
                // If the preview cannot attach, the camera is released before leaving so it is not
                // held open after this screen closes.
                releaseCamera();
                onBackPressed();

            }
        }
    }
    /**
     * 选取预览与录像都支持的分辨率并设置到相机
     *
     * @param camera 相机
     * @return 得到的分辨率的对象，和预期的分辨率 会有差异
     */
    public PreviewSize setupPreviewSize(Camera camera, int cameraId, int desiredWidth, int desiredHeight)
    {
        Camera.Parameters cameraParams = camera.getParameters();

        // 支持连续拍照对焦时设置为连续拍照对焦
        if (cameraParams.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
        {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        cameraParams.getSupportedPreviewFpsRange();
        List<Camera.Size> supportVideoSize = cameraParams.getSupportedVideoSizes();
        List<Camera.Size> supportedPreviewSize = cameraParams.getSupportedPreviewSizes();
        // Sizes usable for both preview and recording; when the device lists no separate video
        // sizes, every preview size counts.
        List<PreviewSize> improtent = new ArrayList<PreviewSize>();
        if (supportVideoSize == null)
        {
            for (Camera.Size ss : supportedPreviewSize)
            {
                improtent.add(new PreviewSize(ss.width, ss.height));
            }
        } else
        {

            Map<String, Camera.Size> videoSizeMap = new HashMap<String, Camera.Size>();
            for (Camera.Size s : supportVideoSize)
            {
                // Sizes are matched through "WxH" string keys, for example "640x480", because
                // Camera.Size objects from the two lists are compared here by value only through
                // their text form.
                videoSizeMap.put(String.format("%dx%d", s.width, s.height), s);
            }


            for (Camera.Size s : supportedPreviewSize)
            {
                String key = String.format("%dx%d", s.width, s.height);
                Camera.Size camSize = videoSizeMap.get(key);
                if (camSize != null)
                {
                    improtent.add(new PreviewSize(s.width, s.height));
                }
            }


        }

        // Example: from 1280x720, 640x480, 480x640 and 320x240, the portrait 480x640 and the
        // narrow 320x240 are dropped, and 640x480 wins as the narrowest of the rest.
        PreviewSize optimalSize = selectOptimalSize(improtent, desiredWidth, desiredHeight);
        final PreviewSize result;
        if (optimalSize != null)
        {
            result = new PreviewSize(optimalSize.width, optimalSize.height);
        } else
        {
            // Without a matching size the requested 320x240 is used as is and an error is logged;
            // the camera may reject it.
            result = new PreviewSize(desiredWidth, desiredHeight);
            Logger.e("CameraManager", "设置预览失败");
        }
        cameraParams.setPreviewSize(result.width, result.height);
        cameraParams.setPreviewFormat(PixelFormat.YCbCr_420_SP);
        camera.setParameters(cameraParams);
        return result;
    }

    private PreviewSize selectOptimalSize(List<PreviewSize> supportedSizes, int desiredWidth, int desiredHeight)
    {
        PreviewSize optimalSize = null;
        try
        {
            List<PreviewSize> horizontSizes = new ArrayList<PreviewSize>();
            for (PreviewSize s : supportedSizes)
            {
                // 只保留横向且宽度不小于640的尺寸
                if (s.width > s.height && s.width >= 640)
                    horizontSizes.add(s);
            }
            // The comparator orders by width alone, smallest first, so the first entry is the
            // narrowest landscape size at least 640 wide; sizes of equal width keep their list
            // order.
            Collections.sort(horizontSizes, new PreviewSizeComparator(desiredWidth, desiredHeight));
            optimalSize = horizontSizes.get(0);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        if (optimalSize != null)
        {
            Logger.e("getOptimalPreviewSize", optimalSize.width + "x" + optimalSize.height);
        }
        return optimalSize;
    }


    private void setCameraOrientation(int cameraId, Camera camera)
    {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        int degrees = 0;
        Camera.getCameraInfo(cameraId, info);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Display rotation constants are turned into degrees; any other value leaves degrees at 0.
        switch (rotation)
        {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        // The front camera's preview is mirrored, so its angle is negated. Example: sensor 270 and
        // display 0 give (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90. A back camera with
        // sensor 90 and display 0 gives (90 - 0 + 360) % 360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            displayOrientation = (info.orientation + degrees) % 360;
            displayOrientation = (360 - displayOrientation) % 360;
        } else
        {  // back-facing
            displayOrientation = (info.orientation - degrees + 360) % 360;
        }

        camera.setDisplayOrientation(displayOrientation);
        // When the activity has a fixed orientation, the file's rotation hint comes from the
        // display rotation; otherwise it is derived from the preview angle, with the front
        // camera's mirroring undone, so 90 becomes 270.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        {
            orientationHint = getOrientationForRotation(degrees);
        } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            orientationHint = (360 - displayOrientation) % 360;
        } else
        {
            orientationHint = displayOrientation;
        }
    }

    private int getOrientationForRotation(int rotation)
    {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Rounds to the nearest multiple of 90 in integer math: 100 gives (100 + 45) / 90 * 90 =
        // 90, and 135 gives 180.
        int roundedRotation = (rotation + 45) / 90 * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            return (info.orientation - roundedRotation + 360) % 360;
        }
        return (info.orientation + roundedRotation) % 360;
    }

    private void releaseCamera()
    {
        try
        {
            if (camera != null)
            {
                // The camera is relocked before release because startRecording unlocks it for the
                // recorder.
                camera.lock();
                camera.release();
            }
        } catch (RuntimeException e)
        {
            e.printStackTrace();
        } finally
        {
            // The field is cleared even when release throws, so openCamera can try again later
            // instead of returning early on a dead camera.
            camera = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Any failure opening or configuring the camera, such as one already held by another
            // app, ends the activity after the user closes the dialog.
            openCamera();
        } catch (Exception e)
        {
            showDialog("无法打开相机", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        releaseCamera();
    }

    @Override
    public void onDestroyView()
    {
        releaseCamera();
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0)
        {
            return;
        }
        // Request code 12 matches the permission check in startRecording; only the first grant
        // result is tested.
        if (requestCode == 12)
        {
            if (grantResults.length == 0)
            {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                startRecording(0);
            } else
            {
                //给出提示
                showDialog("请开启相机权限，和录音权限后重试", null);
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.btnStartStop)
        {
            // The button only starts recording; a second tap while recording does nothing, and
            // stopping comes from the progress ring or the duration limit.
            if (!recording)
            {
                startRecording(0);
            }
        } else if (id == R.id.btn_cancel)
        {
            getActivity().finish();
        } else if (id == R.id.btn_recode)
        {
            WubaAgent.getInstance().onAction("movie","button","reshot");
            videoView.stopPlayback();
            startRecording(0);
        }
    }

    private void releaseRecorder()
    {
        if (recorder != null)
        {
            try
            {
                // stop() throws when the recorder never started or is already stopped; that is
                // ignored so release() still runs and the field is cleared.
                recorder.stop();
            } catch (Exception e)
            {
            }
            recorder.release();
            recorder = null;
        }
    }

    private void startRecording(int index)
    {
        // When permissions are missing, the check asks for them with code 12 and this call
        // returns; onRequestPermissionsResult starts recording again after a grant.
        if (!PermissionUtils2.checkPermissions(this,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 12))
            return;
        if (recorder == null)
            recorder = new MediaRecorder();
        // reset() returns a reused recorder to its idle state, so it can be configured again after
        // an earlier recording.
        recorder.reset();
        try
        {
            if (camera != null)
            {
                camera.lock();
                // Unlocking lets MediaRecorder take the camera; it must happen before setCamera,
                // and stopRecording takes the camera back with reconnect().
                camera.unlock();
                recorder.setCamera(camera);
            }
            // The low-quality profile for this camera supplies only the audio settings below;
            // video size and bitrate come from previewSize.
            CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // The video bitrate is two bits per pixel of the frame size: 640x480 gives 640 * 2 *
            // 480 = 614400 bits per second.
            recorder.setVideoEncodingBitRate(previewSize.width * 2 * previewSize.height);
            recorder.setAudioChannels(1);
            // Audio sample rate is the low-quality profile's value, and bitrate is one eighth of
            // the profile's bitrate.
            recorder.setAudioSamplingRate(profile.audioSampleRate);
            recorder.setAudioEncodingBitRate(profile.audioBitRate / 8);
            recorder.setAudioEncoder(profile.audioCodec);
            recorder.setVideoSize(previewSize.width, previewSize.height);
            recorder.setMaxDuration(20 * 1000);
            // Needs a live surface; when surfaceHolder is null this throws, and the catch below
            // shows the failure dialog.
            recorder.setPreviewDisplay(surfaceHolder.getSurface());
            recorder.setOrientationHint(orientationHint);
            String PATH = getActivity().getExternalCacheDir().getPath();
            File file = new File(PATH + "/videos");
            if (!file.exists())
                file.mkdir();
            // The path is fixed, so each recording replaces the last one; the old file is deleted
            // before the recorder opens it.
            PATH = file + "/up.mp4";
            outputFile = new File(PATH);
            if (outputFile.exists())
            {
                outputFile.delete();
            }
            recorder.setOutputFile(PATH);
            recorder.prepare();
            // The listener is set before start() so the max-duration event cannot be missed; that
            // event ends recording the same way the progress ring does.
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener()
            {
                @Override
                public void onInfo(MediaRecorder mediaRecorder, int what, int extra)
                {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
                    {
                        stopRecording();
                        notifyRecordFinish();
                    }
                }
            });
            recorder.start();
            recording = true;
            progressDrawable.start();
            // The prompt clip comes from the "music" argument and plays over the recording; the
            // microphone may pick it up.
            playPromptAudio(getArguments().getInt("music"));
        } catch (Throwable e)
        {
            e.printStackTrace();
            showDialog("很抱歉,录制视频失败,请重试；如多次失败请换部手机试试", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * Must run only after a recording started, since recorder is used without a null check.
     */
    private void stopRecording()
    {
        progressDrawable.stop();
        try
        {
            recorder.stop();
            recorder.reset();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        if (camera != null)
        {
            try
            {
                // Takes the camera back from the recorder after it stopped, so the preview can go
                // on and releaseCamera can relock it.
                camera.reconnect();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        recording = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
    {
        // The holder is stored before the null check, so a camera opened later in openCamera still
        // finds the surface.
        this.surfaceHolder = surfaceHolder;
        if (camera == null)
            return;
        try
        {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e)
        {
            e.printStackTrace();
            releaseCamera();
            onBackPressed();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder)
    {
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder)
    {
        // Recorder and camera are both released here because neither may keep drawing to a surface
        // that no longer exists.
        surfaceView = null;
        this.surfaceHolder = null;
        releaseRecorder();
        releaseCamera();
    }

    /**
     * 录像结束时的回调
     */
    private void notifyRecordFinish()
    {
        // The listener may be absent; the recording then ends and the file stays at the path in
        // outputFile.
        if (recordListener != null)
        {
            recordListener.onRecordFinish(outputFile);
        }
    }

    public void setRecordListener(OnRecordFinishListener listener)
    {
        this.recordListener = listener;
    }

    public interface OnRecordFinishListener
    {
        void onRecordFinish(File file);
    }

    public static class PreviewSize
    {

        private int width, height;

        public PreviewSize(int width, int height)
        {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString()
        {
            return String.format("%dx%d", width, height);
        }

    }

    /**
     * Only the width difference decides the order, so the target size stored here has no effect on
     * the result.
     */
    class PreviewSizeComparator implements Comparator
    {
        int targetWidth, targetHeight;

        public PreviewSizeComparator(int targetWidth, int targetHeight)
        {
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
        }

        @Override
        public int compare(Object o1, Object o2)
        {
            return compareWidth((PreviewSize) o1, (PreviewSize) o2);
        }

        public int compareWidth(PreviewSize pre, PreviewSize cur)
        {
            return pre.width - cur.width;
        }

    }

    private void playPromptAudio(int index)
    {
        // Indexes 0 to 3 pick one of four prompt clips; any other value plays nothing.
        switch (index)
        {
            case 0:
                playSound(R.raw.cer_head);
                break;
            case 1:
                playSound(R.raw.cer_read);
                break;
            case 2:
                playSound(R.raw.cer_shake);
                break;
            case 3:
                playSound(R.raw.cer_mouth);
                break;

            default:
                break;

        }

    }

    private void playSound(int resRawId)
    {
        try
        {
            MediaPlayer mp = MediaPlayer.create(getContext(), resRawId);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer player)
                {
                    // Each clip gets its own player, which frees itself when playback ends, so
                    // nothing needs releasing from the fragment.
                    player.release();
                }
            });
            mp.start();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}

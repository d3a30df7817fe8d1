/*
 * Runs the face capture screen. On resume it checks camera and audio permissions, then builds a
 * CameraSession whose stages form a chain from camera frames through conversion, detection,
 * quality and action checks, and attaches that session to the preview surface. Leaving through
 * back press, the back button or a denied permission stops the session on the executor thread and
 * then finishes with a FaceStatus. finishWithResult sends that status, its message and the image
 * and video paths to the static pendingCallback, then clears it. After a pause has stopped a
 * session, the next resume closes the screen as cancelled.
 */
package com.dortefen.xxzl.face;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.AppOpsManagerCompat;

import com.dortefen.xxzl.face.core.CameraView;
import com.dortefen.xxzl.face.sdk.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaceActivity extends Activity{

    /**
     * Static, so it outlives the activity instance; finishWithResult calls it and then clears it,
     * so each result is reported once.
     */
    public static CallbackResponder pendingCallback;
    /**
     * Set only when onPause stops a live session; onResume then skips initialize and, finding no
     * session, exits with CANCLE.
     */
    public boolean paused = false;
    public TipController helper;
    public CameraSession session;
    public CameraPreview previewHolder;
    /**
     * Checked on every resume; the ones still denied are collected into pendingPermissions and
     * requested with code 5.
     */
    public String[] requiredPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    public String[] pendingPermissions;

    public static TipController getHelper(FaceActivity activity) {
        return activity.helper;
    }

    public static void exitFor(FaceActivity activity, FaceStatus result) {
        activity.exitWith(result);
    }

    /**
     * Without a session the result is delivered at once; with one, PreviewReleaser finishes the
     * activity on the TaskExecutor thread after releasing the camera and chain.
     */
    public final void exitWith(FaceStatus result) {
        if (session == null) {
            finishWithResult(result);
        } else {
            session.stop(new ResultCallbackImpl(this,result));
        }
    }

    public static void finishFor(FaceActivity activity,FaceStatus result) {
        activity.finishWithResult(result);
    }

    public final void finishWithResult(FaceStatus result) {
        // overridePendingTransition with zero resources turns off the closing animation.
        finish();
        overridePendingTransition(0,0);
        if (pendingCallback != null) {
            JSONObject info = new JSONObject();
            // Any failure while collecting paths is ignored, so the callback still fires with
            // whatever info holds so far.
            try {
                JSONArray imageArray = new JSONArray();
                for (String path: FaceImageUtils.listTempFiles()) {
                    imageArray.put(path);
                }
                info.put("images", imageArray);
                info.put("video", FaceImageUtils.getVideoPath());
            } catch (Exception e) {

            }
            // The status code sent is the enum ordinal, so reordering FaceStatus changes the codes
            // callers receive.
            pendingCallback.sendResult(result.ordinal(), result.message, info);
            pendingCallback = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean denied = false;
        // Only the request made in onResume with code 5 is handled: any pending permission that
        // was not granted leads to NO_PERMISSION, otherwise the session is built.
        if (requestCode == 5) {
            for (String s : pendingPermissions) {
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (permission.equals(s)) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            denied = true;
                            break;
                        }
                    }
                }
            }

            if (denied) {
                exitWith(FaceStatus.NO_PERMISSION);
            } else {
                Log.d("Face", "授权回调");
                initialize();
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        boolean hasPermissions = true;
        // Below Android M permissions are granted at install time, so hasPermissions stays true
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            for (String p : requiredPermissions) {
                int pid = android.os.Process.myPid();
                int uid = android.os.Process.myUid();
                String packageName = getPackageName();
                // only a denied permission is requested; a denied app op (-2) is not
                int state = PackageManager.PERMISSION_GRANTED;
                if (checkPermission(p, pid, uid) == PackageManager.PERMISSION_DENIED) {
                    state = PackageManager.PERMISSION_DENIED;
                } else {
                    // A granted permission is also checked against its app op; a null packageName
                    // is replaced by the first package of this uid, and a uid with no package
                    // counts as denied.
                    String op = AppOpsManagerCompat.permissionToOp(p);
                    if (op != null) {
                        if (packageName == null) {
                            String[] packages = getPackageManager().getPackagesForUid(uid);
                            if (packages == null || packages.length <= 0) {
                                state = PackageManager.PERMISSION_DENIED;
                            } else {
                                packageName = packages[0];
                            }
                        }
                        if (state == PackageManager.PERMISSION_GRANTED
                                && AppOpsManagerCompat.noteProxyOp(this, op, packageName) != AppOpsManagerCompat.MODE_ALLOWED) {
                            state = -2;
                        }
                    }
                }
                if (state == PackageManager.PERMISSION_DENIED) {
                    permissions.add(p);
                }
            }
            // pendingPermissions keeps its previous array when nothing is missing; it is read only
            // after a request, and a request happens only when this list is non-empty.
            if (permissions.size() != 0) {
                pendingPermissions = new String[permissions.size()];
                for (int i = 0; i < permissions.size(); i++) {
                    pendingPermissions[i] = permissions.get(i);
                }
            }
            hasPermissions = permissions.size() == 0;
        }

        if (!hasPermissions) {
            requestPermissions(pendingPermissions, 5);
        } else {
            // initialize returns at once when a session exists, so repeated resumes do not rebuild
            // it.
            if (!paused) {

                initialize();
            }
            // initialize always leaves a session set, so session is null here only when a pause
            // made this resume skip initialize.
            if (session == null) {
                exitWith(FaceStatus.CANCLE);
            }
        }
    }

    /**
     * Creates stages in the listed factory order and links each one to the next, the first
     * becoming cs.chain, so each frame passes through them in that order.
     */
    public final void initialize() {
        Log.d("Face", "初始化");
        if (session != null) {
            return;
        }
        session = new CameraSession();
        findViewById(R.id.xxzl_face__back).setOnClickListener((v) -> {
            exitFor(FaceActivity.this, FaceStatus.CANCLE);
        });

        //给cameraSession设置，engine，checker
        CameraSession cs = session;
        CameraPreview previewHolder = this.previewHolder;
        FaceStateDispatcher dispatcher = new FaceStateDispatcher(this);
        Stage.StageFactory[] factories;

        Stage now = null;
        Stage prev = null;
        // The action factory receives the int array extra "as" from the launching intent, which is
        // null if the caller did not put it.
        factories = new Stage.StageFactory[] {
                new CameraStage.CameraStageFactory(),
                new FrameConverterProcessor.Factory(),
                new FaceDetectionProcessor.Factory(),
                new FaceQualityProcessor.Factory(false),
                new ActionDetectorProcessor.Factory(getIntent().getIntArrayExtra("as")),
                new ProcessorFactoryImpl(FaceActivity.this)};
        // The callback is set before stages are created so that a creation failure can post
        // FILE_NOT_FOUND through it; in that case the partly built chain stays and no camera is
        // attached.
        cs.callback = dispatcher;
        for (Stage.StageFactory stage : factories) {
            try {
                now = stage.create(this);
            } catch (IOException e) {
                e.printStackTrace();
                ((FaceStateDispatcher) cs.callback).postState(FaceStatus.FILE_NOT_FOUND);
                return;
            }
            if (prev != null) {
                prev.next = now;
            } else {
                cs.chain = now;
            }
            prev = now;
        }

        // The front camera is requested, though CameraController switches to the back camera when
        // the device has only one.
        cs.camera = new CameraController(FaceActivity.this,
                Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Frames from the controller reach the chain through FrameForwarder, which drops them
        // until the session is previewing.
        cs.camera.userCallback = new FrameForwarder(cs);
        previewHolder.attachCamera(cs);
    }



    @Override
    public void onBackPressed() {
        exitWith(FaceStatus.CANCLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xz_face_live);
        FaceImageUtils.clearTempFiles();
        // previewHolder and helper are created here because initialize, reached from onResume,
        // relies on previewHolder.
        previewHolder = new CameraPreview(((CameraView) findViewById(R.id.xxzl_surface)).getSurfaceView());
        helper = new TipController(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // With a null listener, PreviewReleaser frees the camera and chain but does not finish the
        // activity.
        if (session != null) {
                session.stop((CameraSession.StopListener) null);
                this.paused = true;
            }
        session = null;
    }

    /**
     * Stage that holds the activity weakly, so a closed activity can be collected while frames are
     * still in flight, and posts each FrameResult to the UI thread; once the activity is gone,
     * results are dropped.
     */
    public static class UiResultStep extends Stage {
        public WeakReference<FaceActivity> activityRef;

        public UiResultStep(FaceActivity activity) {
            super(false);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void push(Object inputData) {
            // Input must be a FrameResult, otherwise the cast throws ClassCastException.
            final FrameResult result = (FrameResult) inputData;
            FaceActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new ResultDispatchTask(this,result));
        }

    }

}

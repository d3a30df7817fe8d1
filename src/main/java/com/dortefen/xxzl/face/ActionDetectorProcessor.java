/*
 * Runs the liveness action sequence on face crops. Each FaceFrame's face rectangle is copied into
 * a 160x160 bitmap and passed to the keypoint model. A turned face is rejected, and the landmarks
 * go to the current LivenessAction, taken in queue order, with a preview image saved at the start
 * and end of each action. Every frame pushes a FrameResult carrying the next prompt; once the
 * queue is empty the stage marks itself finished and ignores later frames.
 */
package com.dortefen.xxzl.face;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 活体动作检测
 */
public class ActionDetectorProcessor extends Stage {

    public KeypointDetector keypointModel;
    public final Bitmap keypointBitmap;
    public final Canvas keypointCanvas;
    /**
     * Set when the last action completes; from then on push returns at once without forwarding
     * anything.
     */
    public boolean finished = false;
    public ArrayBlockingQueue<LivenessAction> actionQueue;
    public LivenessAction currentAction;
    public int orientation;
    /**
     * 0 until the current action's opening image is saved, then 1; with actionIndex it names files
     * such as image00.png and image01.png for the first action and image10.png for the second.
     */
    public int frameState = 0;
    /**
     * Zero means no frame seen yet; reset whenever an action starts or completes, so the 12000 ms
     * limit applies to each action separately.
     */
    public long startTime;
    public int actionIndex = 0;

    public ActionDetectorProcessor(final Context context, int[] types) {
        super(false);
        try {
            AssetManager am = context.getAssets();
            // On IOException the trace is printed and keypointModel stays null.
            keypointModel = new KeypointDetector(am, "keypoint160.tflite", 160);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Capacity equals types.length, so every requested action fits; an empty array is rejected
        // by ArrayBlockingQueue with IllegalArgumentException.
        actionQueue = new ArrayBlockingQueue<LivenessAction>(types.length);
        for (int t : types) {
            LivenessAction action = null;
            // Only 1 (blink) and 2 (open mouth) are mapped; any other value leaves action null,
            // which ArrayBlockingQueue.add rejects with NullPointerException.
            switch (t) {
                case 1:
                    action = new EyeBlinkAction();
                    break;
                case 2:
                    action = new MouthOpenAction();
                    break;
            }
            actionQueue.add(action);
        }

        keypointBitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        keypointCanvas = new Canvas(keypointBitmap);
    }


    @Override
    public void onStart(CameraController controller) {
        int orien = 0;
        Camera.CameraInfo info = controller.cameraInfo;
        if (info != null) {
            orien = info.orientation;
        }
        // Rotation used for saved images; a camera orientation of 270 gives -90, and a missing
        // CameraInfo gives 180.
        orientation = 180 - orien;
    }

    @Override
    public void push(Object data) throws SessionException {
        FaceFrame frame = (FaceFrame) data;
        if (finished) {
            return;
        }
        long thisFrame = System.currentTimeMillis();
        if (startTime == 0) {
            startTime = thisFrame;
        }

        // E.g. startTime 1000 and thisFrame 13001 gives 12001, which ends the session with
        // TIMEOUT.
        if (thisFrame - startTime > 12000L) {
            throw new SessionException(FaceStatus.TIMEOUT);
        }

        RectF rect = frame.faceRect;
        Matrix transform = new Matrix();
        transform.setTranslate(rect.top, rect.left);
        keypointCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
        keypointCanvas.drawBitmap(
                frame.frameBitmap,
                new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom),
                new RectF(0, 0, 160, 160),
                null);

        DetectResult keypoint = keypointModel.detect(keypointBitmap).get(0);
        float[] points = keypoint.points;

        // 侧脸检测
        final double distL = FaceMath.pointDistance(points, 84, 46);
        final double distR = FaceMath.pointDistance(points, 90, 46);
        // Asymmetry of the distances from point 46 to points 84 and 90: 50 and 40 give 0.25 and
        // pass, 30 and 60 give 0.5 and raise CE_LIAN. The ratio ignores scale, so it can be taken
        // before scaling.
        final double radio = Math.abs((distL / distR) - 1);
        log("侧脸 " + radio);
        if (radio > 0.4) {
            throw new SessionException(FaceStatus.CE_LIAN);
        }

        for (int i = 0; i < points.length; ++i) {
            // Scales the model output in place, in keypoint.points itself, to pixels of the
            // 160x160 crop.
            points[i] *= 160;
        }
        // get current action
        if (currentAction == null) {
            currentAction = actionQueue.poll();
            startTime = System.currentTimeMillis();
        }

        // 重置
        if (frame.resetFlag) {
            currentAction.reset();
            frameState = 0;
        }

        //保存每阶段的文件
        if(frameState == 0){
            FaceImageUtils.saveEncryptedImage(frame.previewBitmap, orientation, "image"+actionIndex + frameState + ".png");
            frameState = 1;
        }

        //检测动作
        LivenessAction action = currentAction;
        float[] tempLandmarks = action.landmarks;
        // isComplete reads the landmarks field, so it must be assigned first.
        action.landmarks = points;
        if (action.isComplete()) {
            log("action " + currentAction.getClass().toString() + " 识别成功");
            currentAction = actionQueue.poll();
            // frameState is still 1 here, so the closing image gets suffix 1 before actionIndex
            // advances.
            FaceImageUtils.saveEncryptedImage(frame.previewBitmap, orientation, "image"+actionIndex + frameState + ".png");
            frameState = 0;
            ++actionIndex;
            if (currentAction == null) {
                finished = true;
            }
            startTime = System.currentTimeMillis();
        }

        // currentAction is non-null whenever finished is false, because finished is set exactly
        // when poll returns null.
        String tip = finished ? null : currentAction.getPrompt();
        FrameResult result = new FrameResult(tip, finished, frame.score);
        if (next != null) {
            next.push(result);
        }

    }

    public static class Factory implements StageFactory {
        /**
         * The same array is handed to every processor this factory creates.
         */
        public int[] actionTypes;

        public Factory(int[] types) {
            actionTypes = types;
        }

        @Override
        public Stage create(Context ctx) {
            return new ActionDetectorProcessor(ctx, actionTypes);
        }
    }
}

/*
 * Finds the face in each camera frame. The frame is drawn through a rotate-and-scale matrix into a
 * reused 224x224 bitmap, and the box detector runs on it. The largest box scoring at least 0.9
 * must fall in an area range and cover the bitmap centre, or a SessionException with the matching
 * status ends the session. A passing box is widened and forwarded as a FaceFrame; onStart must run
 * before push, since it builds the matrix.
 */
package com.dortefen.xxzl.face;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.hardware.Camera;

import java.io.IOException;
import java.util.List;

/**
 * 人脸检测
 */
public class FaceDetectionProcessor extends Stage {
    public final Bitmap bitmap;
    public FaceBoxDetector detector;
    /**
     * The 224 square shrunk by 22 on each side, i.e. (22, 22, 202, 202).
     */
    public final RectF boundingRect = new RectF();
    public final Canvas canvas;
    /**
     * Misses accumulate across frames rather than needing to be consecutive; the count reaching
     * exactly 5 raises NOFACE.
     */
    public int noFaceCount = 0;
    public Matrix transform;
    /**
     * Passed into each FaceFrame: true for the first forwarded frame, false afterwards, and true
     * again once noFaceCount has reached 5.
     */
    public boolean sampling = true;

    public FaceDetectionProcessor(Context context, boolean skipCheck) throws IOException {
        super(skipCheck);
        AssetManager am = context.getAssets();
        detector = new FaceBoxDetector(am, "detector224.tflite", 224);

        bitmap = Bitmap.createBitmap(224, 224, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        boundingRect.right = 224;
        boundingRect.bottom = 224;
        boundingRect.inset(22, 22);
    }

    @Override
    public void onStart(CameraController controller) {
        int cameraWidth = controller.getPreviewWidth();
        int orientation = 0;
        Camera.CameraInfo info = controller.cameraInfo;
        if (info != null) {
            orientation = info.orientation;
        }
        // E.g. orientation 270 gives 90 and 0 gives 360; createTransformMatrix swaps width and
        // height for 90 but not for 360.
        int rotation = 360 - orientation;
        // 224*224的Bitmap
        transform = FaceImageUtils.createTransformMatrix(640, 480, 224, 224, rotation, false, true);
    }

    @Override
    public void push(Object data) throws SessionException {
        Frame frame = (Frame) data;

        // Clearing first keeps the previous frame out of areas the new draw leaves uncovered.
        canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(frame.bitmap, transform, null);

        List<DetectorBase.DetectionBox> results = detector.detect(bitmap);
        DetectorBase.DetectionBox bestBox = null;
        if (!results.isEmpty()) {
            for (DetectorBase.DetectionBox i : results) {
                // Boxes under 0.9 are skipped; of the rest the largest area wins, the first seen
                // on ties.
                if (i.score < 0.9) {
                    continue;
                }

                log("score " + i.score);
                RectF rect = i.getRect();
                if (bestBox == null) {
                    bestBox = i;
                    continue;
                }
                float a1 = bestBox.getRect().height() * bestBox.getRect().width();
                float a2 = rect.width() * rect.height();
                if (a1 < a2) {
                    bestBox = i;
                }
            }
        }

        if (bestBox == null) {
            ++noFaceCount;
            if (noFaceCount == 5) {
                throw new SessionException(FaceStatus.NOFACE);
            }
        }

        if (bestBox != null) {
            RectF rect = bestBox.getRect();
            float area = rect.width() * rect.height();
            // Areas are in 224x224 pixels, about 11% to 33% of 50176: 80x80 (6400) passes, 70x70
            // (4900) is too small, 130x130 (16900) too big.
            if (area < 5575.0f) {
                //太小了
                throw new SessionException(FaceStatus.SMALL);
            } else if (area > 16725.0f) {
                //太大
                throw new SessionException(FaceStatus.BIG);
            }

            // (112, 112) is the centre of the 224 bitmap.
            if (!rect.contains(112, 112)) {
                //脸太靠边了
                throw new SessionException(FaceStatus.NOCENTER);
            }
            //向外扩展
            rect.inset(-22, -22);
            FaceFrame faceFrame = new FaceFrame(bitmap, frame.bitmap, rect, sampling, 0);

            if (next != null) {
                next.push(faceFrame);
            }
            sampling = false;
            if (noFaceCount >= 5){
                sampling = true;
                noFaceCount = 0;
            }
        }

    }

    public static class Factory implements StageFactory {

        /**
         * Always false, so every created processor gets skipCheck false.
         */
        public final boolean enabled = false;

        @Override
        public Stage create(Context context) throws IOException {
            return new FaceDetectionProcessor(context, enabled);
        }
    }

}

package com.dortefen.xxzl.face;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A frame with the face found in it: the model-sized preview, the full frame, the face rectangle
 * in frame coordinates, whether the action flow restarts with it, and the quality score.
 */
public class FaceFrame {
    public final Bitmap previewBitmap;
    public final Bitmap frameBitmap;
    public final RectF faceRect;
    public final boolean resetFlag;
    public float score;

    public FaceFrame(Bitmap previewBitmap, Bitmap frameBitmap, RectF faceRect, boolean resetFlag, float score) {
        this.previewBitmap = previewBitmap;
        this.frameBitmap = frameBitmap;
        this.faceRect = faceRect;
        this.resetFlag = resetFlag;
        this.score = score;
    }
}

/*
 * Filters frames on image quality. The incoming face rectangle is scaled into a reused 160x160
 * bitmap and scored by the quality model. The first score of kind normal enters a one-second
 * moving average. The session ends with KEEPOUT whenever that average is below 0.35; otherwise the
 * same FaceFrame is forwarded.
 */
package com.dortefen.xxzl.face;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.util.List;

public class FaceQualityProcessor extends Stage {

    public Bitmap bitmap;
    public final Canvas canvas;
    public ScoreDetector qualityModel;
    /**
     * A 1000 ms window, so the decision follows about the last second of frames.
     */
    public MovingAverage quality = new MovingAverage(1000);

    public FaceQualityProcessor(final Context context, boolean skipCheck) throws IOException {
        super(skipCheck);

        AssetManager am = context.getAssets();
        qualityModel = new ScoreDetector(am, ModelInputs.QUALITY_MODEL, 160);

        bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    @Override
    public void push(Object data) throws SessionException {

        FaceFrame frame = (FaceFrame) data;

        RectF rect = frame.faceRect;
        canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
        // The float rectangle is truncated to integers for the source crop.
        canvas.drawBitmap(frame.frameBitmap, new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom),
                new RectF(0, 0, 160, 160), null);

        List<ScoredItem> scores = qualityModel.detect(bitmap);
        log(scores.toString());
        // Only the first normal item counts; a frame without one leaves the average as it was, and
        // that is 0 before any value, so such a first frame raises KEEPOUT.
        for (ScoredItem item : scores) {
            if (item.kind == ScoredItem.Kind.normal) {
                quality.addValue(item.score);
                break;
            }
        }

        log("Qualitity normal =" + quality.getAverage());
        if (quality.getAverage() < 0.35) {
            throw new SessionException(FaceStatus.KEEPOUT);
        }
        if (next != null) {
            next.push(frame);
        }

    }

    public static class Factory implements StageFactory {
        /**
         * Passed on as skipCheck.
         */
        public final boolean enabled;

        public Factory(boolean check) {
            enabled = check;
        }

        @Override
        public Stage create(Context context) throws IOException {
            return new FaceQualityProcessor(context, enabled);
        }
    }
}

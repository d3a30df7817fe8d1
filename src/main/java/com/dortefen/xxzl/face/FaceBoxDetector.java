/*
 * Runs a face box model on a bitmap and returns the boxes that pass score filtering and overlap
 * suppression. detect feeds the bitmap, runs the interpreter into a fixed array of 2058 candidates
 * with four coordinates and a score each, and keeps those scoring above 0.6, scaled by the
 * inherited scale. It then suppresses overlaps twice, first by intersection over union and then by
 * intersection over the smaller box, and finally drops the flagged boxes.
 */
package com.dortefen.xxzl.face;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Trace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FaceBoxDetector extends DetectorBase<DetectorBase.DetectionBox> {

    public FaceBoxDetector(AssetManager assetManager, String modelFilename, int INPUT_SIZE) throws IOException {
        super(assetManager, modelFilename, INPUT_SIZE, 0.f, 1.f);
    }

    /**
     * Greedy suppression in list order: each live box is compared with every later live box, and
     * when their overlap reaches the threshold the lower-scoring one is flagged, with the earlier
     * box losing on equal scores. Boxes are only flagged here, never removed, and a mode other
     * than Union or Min gives an overlap of 0, so nothing is suppressed at a positive threshold.
     */
    public final void suppressOverlaps(ArrayList<DetectionBox> rectList, float overlaps_thresh, String mode) {
        for (int i = 0; i < rectList.size(); i++) {
            DetectionBox window = rectList.get(i);
            if (window.suppressed) {
                continue;
            }
            for (int j = i + 1; j < rectList.size(); j++) {
                DetectionBox object = rectList.get(j);
                if (object.suppressed) {
                    continue;
                }
                int width;
                int height;
                int x, y;
                float overlaps;
                int area = 0;
                // Edges are truncated to int, so the intersection is measured in whole pixels
                // while the box areas below use float sizes.
                x = (int) Math.max(window.getRect().left, object.getRect().left);
                y = (int) Math.max(window.getRect().top, object.getRect().top);
                width = (int) Math.min(window.getRect().right, object.getRect().right);
                height = (int) Math.min(window.getRect().bottom, object.getRect().bottom);
                if (width >= x && height >= y) {
                    // The +1 counts both edge pixels: boxes overlapping on x 5..10 and y 5..10
                    // give 6 x 6 = 36.
                    area = (width - x + 1) * (height - y + 1);
                    overlaps = 0;
                    if (mode.equals("Union")) {
                        // Example: boxes 0..10 and 5..15 on both axes, each with area 100 and
                        // sharing 36, give 36 / (100 + 100 - 36) = 0.22, far below 0.8.
                        float unionSize = 1.0f * area / (window.getRect().height() * window.getRect().width() + object.getRect().height() * object.getRect().width() - area);
                        overlaps = unionSize;
                    } else if (mode.equals("Min")) {
                        // Dividing by the smaller area makes a small box lying inside a larger one
                        // score high even when its union overlap is low.
                        float unionSize = 1.0f * area / Math.min(window.getRect().height() * window.getRect().width(), object.getRect().height() * object.getRect().width());
                        overlaps = unionSize;
                    }
                    if (overlaps >= overlaps_thresh) {
                        // Once window loses it cannot suppress anything else, so the inner loop
                        // ends.
                        if (window.score > object.score) {
                            object.suppressed = true;
                        } else {
                            window.suppressed = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public List detect(Bitmap bitmap) {
        feed(bitmap);
        Trace.beginSection("recognizeImage");
        Trace.beginSection("feed");
        final int NUM_DETECTIONS = 2058;
        // bounding box: left, top, right, bottom, score
        final float[][][] bboxes = new float[1][NUM_DETECTIONS][5];
        Object[] inputArray = {input};

        Map<Integer, Object> outputMap = new HashMap<>();
        outputMap.put(0, bboxes);
        Trace.endSection();

        // Run the inference call.
        Trace.beginSection("run");
        interpreter.runForMultipleInputsOutputs(inputArray, outputMap);
        Trace.endSection();

        ArrayList<DetectionBox> resultList = new ArrayList<DetectionBox>(NUM_DETECTIONS);
        ArrayList<DetectionBox> recogList = new ArrayList<>(NUM_DETECTIONS);
        DetectionBox nb;
        for (int i = 0; i < NUM_DETECTIONS; ++i) {
            // Only candidates scoring strictly above 0.6 become boxes.
            if (bboxes[0][i][4] > 0.6) {
                final RectF detection =
                        new RectF(
                                bboxes[0][i][0] * scale,
                                bboxes[0][i][1] * scale,
                                bboxes[0][i][2] * scale,
                                bboxes[0][i][3] * scale);
                nb = new DetectionBox("", "detect_face", bboxes[0][i][4], detection);
                resultList.add(nb);
            }
        }

        // suppress overlapping boxes, keeping the higher score
        suppressOverlaps(resultList, 0.8f, "Union");
        suppressOverlaps(resultList, 0.8f, "Min");
        // Flagged boxes are removed only here, so both passes above see them but skip them.
        Iterator<DetectionBox> resultListItor = resultList.iterator();
        while (resultListItor.hasNext()) {
            DetectionBox result = resultListItor.next();
            if (result.suppressed) {
                resultListItor.remove();
            }
        }

        Trace.endSection(); // "recognizeImage"
        return resultList;
    }
}

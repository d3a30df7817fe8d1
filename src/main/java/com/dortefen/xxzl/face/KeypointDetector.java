/*
 * Runs a keypoint model on a bitmap and wraps its three outputs, a box array, a score array and a
 * flat array of 212 keypoint values, in one DetectResult. The confidence is the first score, the
 * quality is the first box value, and the keypoint array becomes points unchanged.
 */
package com.dortefen.xxzl.face;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Trace;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeypointDetector extends DetectorBase<DetectResult> {
    public KeypointDetector(AssetManager assetManager, String modelFilename, int INPUT_SIZE) throws IOException {
        super(assetManager, modelFilename, INPUT_SIZE, 0.f, 1.f);
    }

    @Override
    public List<DetectResult> detect(Bitmap bitmap) {
        feed(bitmap);
        Trace.beginSection("recognizeImage");

        Trace.beginSection("feed");

        // Output arrays are allocated on each call and filled in place by the interpreter at
        // output indices 0, 1 and 2.
        float[][] bboxes = new float[1][4];
        float[][] scores = new float[1][3];

        float[][] keypoints = new float[1][212];
        Object[] inputArray = {input};
        Map<Integer, Object> outputMap = new HashMap<>();
        outputMap.put(0, bboxes);
        outputMap.put(1, scores);
        outputMap.put(2, keypoints);
        Trace.endSection();

        // Run the inference call.
        Trace.beginSection("run");
        interpreter.runForMultipleInputsOutputs(inputArray, outputMap);
        Trace.endSection();

        RectF rect_mini = new RectF(
                Math.min(keypoints[0][2], keypoints[0][4]) * scale, // left
                Math.min(keypoints[0][99], keypoints[0][211]) * scale, // top
                Math.max(keypoints[0][34], keypoints[0][36]) * scale, // right
                Math.max(keypoints[0][17], keypoints[0][49]) * scale  // bottom
        );

        DetectResult result = new DetectResult("0", "Keypoint", scores[0][0], bboxes[0][0], keypoints[0], rect_mini);

        Trace.endSection(); // "recognizeImage"

        // The list always holds exactly one result, and singletonList is immutable, so callers
        // cannot add to it or remove from it.
        return Collections.singletonList(result);
    }
}

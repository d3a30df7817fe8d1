/*
 * Ratio check on six landmarks. isComplete divides the sum of the p2-p6 and p3-p5 distances by
 * twice the p1-p4 distance. It compares that ratio with threshold on the side given by the sign of
 * direction.
 */
package com.dortefen.xxzl.face;

import android.util.Log;

public class EyeAspectRatioAction extends LivenessAction {

    public float threshold = 0f;
    public float direction = 0f;

    /**
     * data must hold at least six landmark indices.
     */
    public EyeAspectRatioAction(int[] data, float thred, float dire) {
        super(data);
        threshold = thred;
        direction = dire;
    }

    @Override
    public boolean isComplete() {
        float[] points = landmarks;
        int[] indices = this.indices;
        int p1 = indices[0];
        int p2 = indices[1];
        int p3 = indices[2];
        int p4 = indices[3];
        int p5 = indices[4];
        int p6 = indices[5];
        double p26 = FaceMath.pointDistance(points, p2, p6);
        double p35 = FaceMath.pointDistance(points, p3, p5);
        double p14 = FaceMath.pointDistance(points, p1, p4);
        double ear = (p26 + p35) / (2 * p14);
        Log.d("EYE", String.valueOf(ear));
        // With direction -1 and threshold 0.13, a ratio of 0.10 gives (-0.03)(-1) > 0 and
        // completes, while 0.20 does not; a ratio equal to threshold, a direction of 0 or a NaN
        // ratio never completes.
        if ((ear - threshold) * direction > 0) {
            return true;
        }
        return false;
    }

    @Override
    public String getPrompt() {
        return "请眨眼";
    }

    @Override

    public void reset() {
        super.reset();
    }
}

/*
 * Detects a blink by counting frames, running both eye ratio checks on the same landmarks in each
 * isComplete call.
 */
package com.dortefen.xxzl.face;

import android.util.Log;

public class EyeBlinkAction extends LivenessAction {
    public int blinkLeftCount = 0;
    public int blinkRightCount = 0;
    public final LeftEyeCheck leftEye = new LeftEyeCheck();
    public final RightEyeCheck rightEye = new RightEyeCheck();

    public EyeBlinkAction() {
        super(new int[]{0});
    }

    @Override
    public boolean isComplete() {

        // Both eyes below 0.13 adds to blinkLeftCount, left eye not below adds to blinkRightCount,
        // left below with right not below adds to neither; completion needs three of the first and
        // one of the second, in any order.
        if (leftEye.check(landmarks)) {
            Log.d("EYE", "left eye min");
            if (rightEye.check(landmarks)) {
                Log.d("EYE", "right eye min");
                ++blinkLeftCount;
            }

        } else {
            Log.d("EYE", "left eye max");
            ++blinkRightCount;
        }

        if (blinkLeftCount > 2 && blinkRightCount > 0) {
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
        // Counters persist across frames until this reset.
        blinkLeftCount = 0;
        blinkRightCount = 0;
    }
}

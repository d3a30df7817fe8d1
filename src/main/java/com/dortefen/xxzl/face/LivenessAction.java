/*
 * Base for liveness checks: holds the landmark indices a check reads and the current landmark
 * array; check stores the array before calling isComplete. The text paint is red, size 8,
 * anti-aliased.
 */
package com.dortefen.xxzl.face;

import android.graphics.Color;
import android.text.TextPaint;

abstract public class LivenessAction {
    public final TextPaint textPaint;
    public int[] indices;
    public float[] landmarks;

    public LivenessAction(int[] data) {
        indices = data;
        textPaint = new TextPaint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(8);
        textPaint.setAntiAlias(true);
    }


    public abstract boolean isComplete();

    public String getPrompt() {
        return "动作";
    }

    /**
     * Assigns landmarks and evaluates in one call, as EyeBlinkAction does with its eye checks.
     */
    public boolean check(float[] landmarks) {
        this.landmarks = landmarks;
        return isComplete();
    }

    /**
     * Subclasses with counters override this and must call super so landmarks are cleared too.
     */
    public void reset() {
        this.landmarks = null;
    }
}

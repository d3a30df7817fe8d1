package com.dortefen.xxzl.face;

import android.graphics.RectF;

import java.util.Arrays;

public class DetectResult {
    public final String tag;

    /** A string for the label, or null if no label. */
    public String label;

    /** A float indicating the quality of the detected object */
    public Float quality;

    /** A float indicating the confidence that the detected object accurately represents the label */
    public Float confidence;

    public float[] points;

    public DetectResult(final String tag, final String label, final Float confidence, final Float quality, final float[] points, final RectF location) {
        this.tag = tag;
        this.label = label;
        this.quality = quality;
        this.confidence = confidence;
        this.points = points;
    }

    @Override
    public String toString() {
        String resultString = "";

        // Each part is added only when non-null, so an all-null result gives an empty string after
        // trim.
        if (tag != null) {
            resultString += "[" + tag + "] ";
        }

        if (label != null) {
            resultString = StringBuilderUtil.newBuilder(resultString).append(label).append(" ").toString();
        }

        if (confidence != null) {
            // A confidence of 0.875 prints as "(87.5%) ".
            resultString = StringBuilderUtil.newBuilder(resultString).append(String.format("(%.1f%%) ", confidence * 100.0f)).toString();
        }

        if (quality != null) {
            resultString =  StringBuilderUtil.newBuilder(resultString).append(String.format("(%.1f%%) ", quality * 100.0f)).toString();
        }

        if (points != null) {
            resultString = StringBuilderUtil.newBuilder(resultString).append(Arrays.toString(points)).append(" ").toString();
        }

        return resultString.trim();
    }
}

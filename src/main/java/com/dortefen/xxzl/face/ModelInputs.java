package com.dortefen.xxzl.face;

import java.util.Arrays;
import java.util.List;

/**
 * Model files in the assets and the classes of the quality model, in output order.
 */
public final class ModelInputs {
    public static final String QUALITY_MODEL = "quality160.tflite";
    public static final List<ScoredItem.Kind> labels = Arrays.asList(ScoredItem.Kind.values());
}

/*
 * Null-tolerant helpers that change how a View is drawn.
 */
package com.dortefen.client_framework.utils.viewutil;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

public class ViewUtil {
    public static void setVisible(View view, int visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible);
    }

    /**
     * @param grayRadio 0~1
     */
    public static void setGrayLayer(View targetView, float grayRadio) {
        if (targetView == null) {
            return;
        }
        // Saturation 0 renders the view in grayscale and 1 keeps its colors; the hardware layer
        // applies the paint's color filter to everything the view draws, children included.
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(grayRadio);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        targetView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}

/*
 * A crop box kept in image pixel coordinates and bounded by the image rectangle. The owning view
 * sets the image-to-screen matrix before each draw. draw maps the box through that matrix, dims
 * the four bands around it and outlines it, white when focused and light gray otherwise. moveBy
 * turns screen deltas into image deltas using the matrix's x scale, then pushes the box back
 * inside the image.
 */
package com.midavik.android.common.clip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 裁剪框：图片坐标下的矩形，按图片矩阵画到屏幕上；拖动移动位置
 */
public class HighlightView {

    /**
     * The RectF passed in is kept and changed in place by moveBy.
     */
    private final RectF cropRect;
    private final Rect imageRect;
    /**
     * setMatrix copies the view's matrix into this one, so later changes there have no effect
     * until the next call.
     */
    private final Matrix matrix = new Matrix();
    private boolean focused;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outsidePaint = new Paint();

    /**
     * @param imageRect 整张图的范围
     * @param cropRect  初始裁剪区域（图片坐标）
     */
    public HighlightView(Rect imageRect, RectF cropRect) {
        this.imageRect = imageRect;
        this.cropRect = cropRect;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(4f);
        // Semi-transparent dark gray, with alpha 125 out of 255.
        outsidePaint.setColor(Color.argb(125, 50, 50, 50));
    }

    public void setFocus(boolean focus) {
        focused = focus;
    }

    public boolean hasFocus() {
        return focused;
    }

    void setMatrix(Matrix m) {
        matrix.set(m);
    }

    /** 屏幕上的裁剪框 */
    RectF getDrawRect() {
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        return r;
    }

    /** 图片坐标下的裁剪区域 */
    public Rect getCropRect() {
        // Casting truncates toward zero, e.g. a left edge of 180.7 becomes 180.
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    /**
     * 按屏幕位移移动裁剪框，不超出图片
     */
    void moveBy(float dx, float dy) {
        float[] scale = new float[9];
        matrix.getValues(scale);
        // The x scale is used for both axes, which assumes uniform scaling; a zero scale falls
        // back to 1 to avoid dividing by zero.
        float s = scale[Matrix.MSCALE_X] == 0 ? 1 : scale[Matrix.MSCALE_X];
        cropRect.offset(dx / s, dy / s);
        // Example: in an image 1000 wide, a box moved to 900..1100 gets min(0, 1000 - 1100) = -100
        // on the next line and ends at 800..1000.
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
    }

    void draw(Canvas canvas, int width, int height) {
        RectF r = getDrawRect();
        // Four bands (above, below, left, right) cover everything outside the box without
        // overlapping it.
        canvas.drawRect(0, 0, width, r.top, outsidePaint);
        canvas.drawRect(0, r.bottom, width, height, outsidePaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, outsidePaint);
        canvas.drawRect(r.right, r.top, width, r.bottom, outsidePaint);
        outlinePaint.setColor(focused ? Color.WHITE : Color.LTGRAY);
        canvas.drawRect(r, outlinePaint);
    }
}

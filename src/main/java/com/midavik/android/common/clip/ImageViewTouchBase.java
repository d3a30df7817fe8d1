/*
 * Image view that places its bitmap through a matrix. A base matrix fits and centres the bitmap in
 * the view with the scale capped at 3, and a supplementary matrix adds further zoom or shift;
 * getImageViewMatrix combines them, base first. The base is rebuilt on every layout, and when a
 * bitmap is set after the view has a size. A bitmap that is replaced goes to the Recycler if one
 * is set.
 */
package com.midavik.android.common.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示待裁剪图片：图片按比例缩放居中（基础矩阵），可再整体缩放
 */
public class ImageViewTouchBase extends ImageView {

    /** 换图时回收旧图 */
    public interface Recycler {
        void recycle(Bitmap b);
    }

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    /**
     * Reused on every getImageViewMatrix call, so callers share one object that the next call
     * overwrites.
     */
    private final Matrix displayMatrix = new Matrix();
    protected Bitmap bitmapDisplayed;
    private Recycler recycler;

    public ImageViewTouchBase(Context context) {
        super(context);
        // The MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setRecycler(Recycler recycler) {
        this.recycler = recycler;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (bitmapDisplayed != null) {
            // This covers a bitmap that was set before the view had a width.
            setBaseMatrix(bitmapDisplayed, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    /**
     * 换图并复位缩放；旧图交给 Recycler
     */
    public void setImageBitmapResetBase(Bitmap bitmap) {
        Bitmap old = bitmapDisplayed;
        bitmapDisplayed = bitmap;
        super.setImageBitmap(bitmap);
        // The old bitmap is handed over only after the new one is shown, and never when the same
        // bitmap is set again.
        if (old != null && old != bitmap && recycler != null) {
            recycler.recycle(old);
        }
        suppMatrix.reset();
        // Before the first layout the width is 0, so the base stays identity until onLayout fixes
        // it.
        if (bitmap != null && getWidth() > 0) {
            setBaseMatrix(bitmap, baseMatrix);
        } else {
            baseMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    public void clear() {
        setImageBitmapResetBase(null);
    }

    private void setBaseMatrix(Bitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // Example: a 2000x1000 bitmap in a 1080x1500 view scales by min(0.54, 1.5) = 0.54 to
        // 1080x540, shifted down 480; a 100x100 bitmap hits the cap of 3 and shows as 300x300 at
        // (390, 600).
        float scale = Math.min(Math.min(viewWidth / bitmap.getWidth(), 3f), Math.min(viewHeight / bitmap.getHeight(), 3f));
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2f, (viewHeight - bitmap.getHeight() * scale) / 2f);
    }

    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // postConcat applies supp after base, in view coordinates.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * Reads only supp's x scale, so it is 1 when no extra zoom has been applied.
     */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图片比视图小时居中，比视图大时贴边
     */
    public void center() {
        if (bitmapDisplayed == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmapDisplayed.getWidth(), bitmapDisplayed.getHeight());
        getImageViewMatrix().mapRect(rect);
        float deltaX = 0;
        float deltaY = 0;
        // A narrower image is centred; a wider one has its edge gaps closed. E.g. an 800-wide
        // image at left 100 in a 1080 view gets deltaX = 140 - 100 = 40.
        if (rect.width() < getWidth()) {
            deltaX = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < getWidth()) {
            deltaX = getWidth() - rect.right;
        }
        if (rect.height() < getHeight()) {
            deltaY = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < getHeight()) {
            deltaY = getHeight() - rect.bottom;
        }
        // The correction goes into supp, so the base fit stays as it is.
        suppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }
}

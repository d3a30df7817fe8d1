/*
 * Draws a faint full ring with a bright arc over it that grows clockwise from the top as a
 * 15-second animation runs, plus a filled dot or, in play style, a right-pointing triangle in the
 * middle. start() resets the animation and runs it; each frame stores the fraction in progress,
 * redraws, and tells the finish listener once the fraction reaches 1. stop() drops the animation
 * and empties the ring. The ring's radius is twice the radius given to the constructor.
 */
package com.dortefen.certify.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The record button: a ring that fills during the longest recording and reports when full; the
 * play style draws a triangle in it.
 */
public class ProgressDrawable extends Drawable {
    /**
     * Time in milliseconds for the ring to fill.
     */
    public static final long DURATION = 15_000;

    public interface OnFinishListener {
        void onFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int strokeWidth;
    private final int radius;
    private boolean playStyle;
    private float progress;
    private ValueAnimator animator;
    private OnFinishListener listener;

    public ProgressDrawable(int color, int strokeWidth, int radius) {
        this.strokeWidth = strokeWidth;
        this.radius = radius;
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setPlayStyle(boolean playStyle) {
        this.playStyle = playStyle;
        invalidateSelf();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Stopping first means only one animator ever drives progress, and a restart begins from
        // an empty ring.
        stop();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidateSelf();
            if (progress >= 1f && listener != null) {
                listener.onFinish();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            // The update listener is removed before the cancel, so the dropped animator no longer
            // sets progress or calls the finish listener.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(80);
        // Alpha 80 draws the whole track faintly; the arc uses the same radius, 2 * radius, so it
        // lies on that track.
        canvas.drawCircle(cx, cy, radius * 2, paint);
        paint.setAlpha(255);
        RectF oval = new RectF(cx - radius * 2, cy - radius * 2, cx + radius * 2, cy + radius * 2);
        // The sweep starts at -90 degrees, the top, and runs clockwise; progress 0.25 sweeps 90
        // degrees, to the right-hand side.
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
        paint.setStyle(Paint.Style.FILL);
        if (playStyle) {
            Path triangle = new Path();
            triangle.moveTo(cx - radius / 2f, cy - radius * 0.7f);
            triangle.lineTo(cx - radius / 2f, cy + radius * 0.7f);
            triangle.lineTo(cx + radius * 0.8f, cy);
            triangle.close();
            canvas.drawPath(triangle, paint);
        } else {
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // The ring's diameter, 4 * radius, plus twice the stroke width as margin; radius 20 and
        // stroke 4 give 88 pixels square.
        return radius * 4 + strokeWidth * 2;
    }

    @Override
    public int getIntrinsicHeight() {
        return getIntrinsicWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

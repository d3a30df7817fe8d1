/*
 * A press first tells the listener onLongClick, then starts a 15-second animation that fills an
 * arc around a filled dot. A release, a cancel or a full ring all end in finish(), which turns the
 * fraction reached into milliseconds held and resets the button. It then reports onNoMinRecord
 * with that time if it is under 3 seconds, or onRecordFinishedListener otherwise.
 */
package com.dortefen.certify.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The record button: holding it records, the ring fills over the longest recording. Letting go
 * before the shortest recording reports the time held; letting go later, or the ring filling,
 * ends the recording.
 */
public class VideoCircleProgressButtonView extends View {
    private static final int MAX_MILLIS = 15_000;
    private static final int MIN_MILLIS = 3_000;

    public interface OnLongClickListener {
        void onLongClick();

        void onNoMinRecord(int currentTime);

        void onRecordFinishedListener();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLongClickListener listener;
    private ValueAnimator animator;
    private float progress;

    public VideoCircleProgressButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF552E"));
        paint.setStrokeWidth(8);
    }

    /**
     * Overloads View's own setOnLongClickListener rather than replacing it, since the parameter is
     * this class's listener type.
     */
    public void setOnLongClickListener(OnLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on the press makes the view receive the matching release or cancel.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            start();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void start() {
        if (listener != null) {
            listener.onLongClick();
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(MAX_MILLIS);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
            if (progress >= 1f) {
                finish();
            }
        });
        animator.start();
    }

    private void finish() {
        // The animator is null once a take has ended, so a second call, such as a release after
        // the ring has already filled, reports nothing.
        if (animator == null) {
            return;
        }
        // Read before progress is reset. Progress 0.1 gives 1500 ms, under 3000, so
        // onNoMinRecord(1500); 0.5 gives 7500 and ends the recording normally.
        int held = (int) (progress * MAX_MILLIS);
        animator.removeAllUpdateListeners();
        animator.cancel();
        animator = null;
        progress = 0;
        invalidate();
        // State is cleared before the listener runs, so the listener sees an idle, empty button.
        if (listener == null) {
            return;
        }
        if (held < MIN_MILLIS) {
            listener.onNoMinRecord(held);
            return;
        }
        listener.onRecordFinishedListener();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Taking off 8, the stroke width, keeps the arc inside the view; a 200 by 200 view gives r
        // 92 and a dot of radius 55.2.
        float r = Math.min(getWidth(), getHeight()) / 2f - 8;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 0.6f, paint);
        paint.setStyle(Paint.Style.STROKE);
        RectF oval = new RectF(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
    }
}

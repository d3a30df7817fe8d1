/*
 * Draws the 27 labels of LetterIndex.SECTIONS evenly down the view and turns a touch height into a
 * section index. Each touch event, moves included, sends the listener the clamped relative height
 * and that index. The bar takes every touch while its height is not zero.
 */
package com.dortefen.certify.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The vertical A-Z bar beside a list; touching it reports the section under the finger.
 */
public class IndexBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndexScrollListener listener;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(28);
    }

    public void setScrollerListener(IndexScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal band, with its baseline a quarter band above the band's bottom;
        // a height of 540 gives a step of 20 and a first baseline at 15.
        float step = getHeight() / (float) LetterIndex.SECTIONS.length;
        for (int i = 0; i < LetterIndex.SECTIONS.length; i++) {
            canvas.drawText(LetterIndex.SECTIONS[i], getWidth() / 2f, step * (i + 1) - step / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getHeight() == 0) {
            return false;
        }
        // The clamp keeps touches dragged past either end in 0..1; y 270 of 540 gives 0.5 and
        // section 13, "N", while y 540 gives 27, capped to 26, "#".
        float position = Math.max(0, Math.min(1, event.getY() / getHeight()));
        int section = Math.min(LetterIndex.SECTIONS.length - 1, (int) (position * LetterIndex.SECTIONS.length));
        if (listener != null) {
            listener.onScroll(position, section);
        }
        return true;
    }
}

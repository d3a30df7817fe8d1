/*
 * Draws the tip text centred horizontally at 80% of the view's height; setTip triggers a redraw,
 * and a null tip draws nothing.
 */
package com.dortefen.xxzl.face.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The mask over the preview with the tip text under the face circle.
 */
public class MaskView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String tip;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size 48 is in pixels, so the text looks smaller on denser screens.
        paint.setTextSize(48);
    }

    public void setTip(String tip) {
        this.tip = tip;
        invalidate();
    }

    public String getTip() {
        return tip;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tip != null) {
            // Text is drawn from its baseline, so the glyphs sit just above the 80% line.
            canvas.drawText(tip, getWidth() / 2f, getHeight() * 0.8f, paint);
        }
    }
}

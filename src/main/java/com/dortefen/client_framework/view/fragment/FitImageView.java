/*
 * An image view that takes the full width it is offered and computes its height from the
 * drawable's aspect ratio.
 */
package com.dortefen.client_framework.view.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 宽度占满，高度按图片比例
 */
public class FitImageView extends AppCompatImageView {

    public FitImageView(Context context) {
        super(context);
    }

    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Drawables without an intrinsic width, such as a plain color that reports -1, fall back
        // to normal measuring; this also avoids division by zero.
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Uses integer math: a 1080-pixel width with a 600x300 image gives 1080*300/600 = 540.
            // The height spec is ignored, so a fixed height set in the layout is overridden.
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

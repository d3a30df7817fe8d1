/*
 * Scales and shifts ViewPager pages as they scroll. Each page shrinks toward half size as it moves
 * one page away from centre and is pulled back toward the middle. Pages at a position greater than
 * 1 are not touched and keep their last transform.
 */
package com.midavik.android.m.me.cv;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 *Transformer for resume list
 *
 */
public class ResumeListPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        if (position <= 1) {
            // Example: a 1000x2000 page at position 0.5 gets scale 0.5, vertMargin 500 and
            // horzMargin 250, so translationX is -250 + 125 = -125.
            float scaleFactor = Math.max(MIN_SCALE, (1 - Math.abs(position)));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin / 4);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 4);
            }

            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }
    }
}

/*
 * Works out how large the bitmap appears inside the PhotoView and stores that size on the
 * activity. It then animates the activity's image pager from the rectangle given by the intent
 * extras "x", "y", "width" and "height" up to its full size and place over 200 ms.
 * EnterAnimatorListener shows the bitmap when the animation starts, and it restores the layout and
 * layer type when the animation ends.
 */
package com.android.gmacs.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.android.gmacs.view.photoview.PhotoView;
import com.common.gmacs.utils.GmacsEnvi;

class EnterAnimationRunnable implements Runnable {

    final GmacsImageActivity activity;
    final PhotoView photoView;
    final Bitmap bitmap;
    final Intent intent;

    EnterAnimationRunnable(GmacsImageActivity activity, PhotoView photoView, Bitmap bitmap, Intent intent) {
        this.activity = activity;
        this.photoView = photoView;
        this.bitmap = bitmap;
        this.intent = intent;
    }

    @TargetApi(11)
    @Override
    public void run() {
        // The visible width is always the view width; only the height depends on the bitmap's
        // aspect ratio.
        activity.bitmapVisibleWidth = photoView.getWidth();
        // This compares aspect ratios by cross-multiplying, which avoids float division. It is
        // true when the bitmap is at least as tall, relative to its width, as the view.
        if (bitmap.getHeight() * photoView.getWidth() >= bitmap.getWidth() * photoView.getHeight()) {
            activity.bitmapVisibleHeight = photoView.getHeight();
        } else {
            // For a 1000x500 bitmap in a 1080x1920 view, 500*1080 is less than 1000*1920, so this
            // branch gives round(0.5*1080) = 540.
            activity.bitmapVisibleHeight = Math.round(1.0f * bitmap.getHeight() / bitmap.getWidth() * photoView.getWidth());
        }
        // Each extra defaults to 0. A zero width or height makes the start scale 0, so the pager
        // grows from nothing on that axis.
        int width = intent.getIntExtra("width", 0);
        int height = intent.getIntExtra("height", 0);
        int left = intent.getIntExtra("x", 0);
        int top = intent.getIntExtra("y", 0);
        // The hardware layer lasts only for the animation; EnterAnimatorListener.onAnimationEnd
        // sets it back to none.
        activity.mImageViewPager.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The start scale maps the visible bitmap onto the thumbnail. A 270 px thumbnail over a
        // visible width of 1080 px starts at 0.25.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(activity.mImageViewPager, "scaleX", width * 1.0f / activity.bitmapVisibleWidth, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(activity.mImageViewPager, "scaleY", height * 1.0f / activity.bitmapVisibleHeight, 1);
        // This shifts the pager centre onto the thumbnail centre, using integer division. With
        // screenWidth 1080, width 270 and left 100, it gives -(405 - 100) = -305, which is
        // thumbnail centre 235 minus screen centre 540.
        ObjectAnimator translateX = ObjectAnimator.ofFloat(activity.mImageViewPager, "translationX", -((GmacsEnvi.screenWidth - width) / 2 - left), 0);
        ObjectAnimator translateY;
        // Below API 21, GmacsEnvi.statusBarHeight also enters the vertical start offset.
        if (Build.VERSION.SDK_INT >= 21) {
            // This is the same centring as for X, using the screen height and the "y" extra.
            translateY = ObjectAnimator.ofFloat(activity.mImageViewPager, "translationY", -((GmacsEnvi.screenHeight - height) / 2 - top), 0);
        } else {
            translateY = ObjectAnimator.ofFloat(activity.mImageViewPager, "translationY",
                    (height - GmacsEnvi.screenHeight - GmacsEnvi.statusBarHeight) / 2 + top, 0);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // All four animators run together and share the duration and interpolator set below.
        animatorSet.play(scaleX).with(scaleY).with(translateX).with(translateY);
        animatorSet.setDuration(200).addListener(new EnterAnimatorListener(this));
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }
}

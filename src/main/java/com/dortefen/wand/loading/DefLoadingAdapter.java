/*
 * Default loading animation: it finds the image with id im_progress_bar inside the loading view
 * and starts or clears the wand_loading animation on it. A null loading view, or a layout without
 * that image, makes both calls do nothing.
 */
package com.dortefen.wand.loading;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dortefen.wand.adapter.R;

class DefLoadingAdapter implements LoadingHelper.LoadingAdapter {

    @Override
    public void startLoading(View loadingView) {
        View image = getProgressImage(loadingView);
        if (image != null) {
            // A new Animation is loaded on each start.
            Animation anim = AnimationUtils.loadAnimation(loadingView.getContext(), R.anim.wand_loading);
            image.startAnimation(anim);
        }
    }

    @Override
    public void stopLoading(View loadingView) {
        View image = getProgressImage(loadingView);
        if (image != null) {
            image.clearAnimation();
        }
    }

    public View getProgressImage(View loadingView) {
        if (loadingView == null) {
            return null;
        }
        return loadingView.findViewById(R.id.im_progress_bar);
    }

}

/*
 * Finishes crop setup for CropActivity: makeDefault prepares the crop, the image view is redrawn,
 * and a single highlight view becomes the focused cropView.
 */
package com.midavik.android.common.clip;

class CropActivityCropperTask implements Runnable {
    final CropActivity.Cropper cropper;

    CropActivityCropperTask(final CropActivity.Cropper cropper) {
        this.cropper = cropper;
    }

    @Override
    public void run() {
        cropper.makeDefault();
        cropper.cropActivity.imageView.invalidate();
        // With zero or several highlights, cropView is left as it was.
        if (cropper.cropActivity.imageView.highlightViews.size() == 1) {
            cropper.cropActivity.cropView = cropper.cropActivity.imageView.highlightViews.get(0);
            cropper.cropActivity.cropView.setFocus(true);
        }
    }
}

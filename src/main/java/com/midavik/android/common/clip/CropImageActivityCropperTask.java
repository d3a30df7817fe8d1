/*
 * Finishes crop setup for CropImageActivity: makeDefault prepares the crop, the image view is
 * redrawn, and a single highlight view is made the focused cropView.
 */
package com.midavik.android.common.clip;

class CropImageActivityCropperTask implements Runnable {
    final CropImageActivity.Cropper cropper;

    CropImageActivityCropperTask(final CropImageActivity.Cropper cropper) {
        this.cropper = cropper;
    }

    @Override
    public void run() {
        cropper.makeDefault();
        cropper.cropImageActivity.imageView.invalidate();
        // With zero or several highlights, cropView keeps its previous value.
        if (cropper.cropImageActivity.imageView.highlightViews.size() == 1) {
            cropper.cropImageActivity.cropView = cropper.cropImageActivity.imageView.highlightViews.get(0);
            cropper.cropImageActivity.cropView.setFocus(true);
        }
    }
}

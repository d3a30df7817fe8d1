/*
 * Receives the bitmap fetched for saving. When it is non-null, it posts a SaveImageResultRunnable
 * through Client to write the bitmap and report the result. A null bitmap or an error produces no
 * message.
 */
package com.android.gmacs.activity;

import com.common.gmacs.downloader.VolleyError;
import com.common.gmacs.downloader.image.ImageLoader;
import com.dalsarix.gmacs.Client;

class SaveImageListener implements ImageLoader.ImageListener {

    final GmacsImageActivity activity;
    final String url;

    SaveImageListener(GmacsImageActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
            // The whole container is passed on, and the runnable reads the bitmap from it again
            // when it runs.
            Client.getInstance().post(new SaveImageResultRunnable(this, response));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

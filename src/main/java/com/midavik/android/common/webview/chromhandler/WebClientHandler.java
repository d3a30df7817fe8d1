/*
 * Passes each file chooser call, and destory, straight to a PhotoHandler built from the same
 * Context. Every request therefore goes through the album-or-camera flow.
 */
package com.midavik.android.common.webview.chromhandler;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;

public class WebClientHandler implements PhotoInterface {

    private PhotoHandler photoHandler;
    public WebClientHandler(Context activity) {

        photoHandler = new PhotoHandler(activity);

    }

    @Override
    public void openFileChooserFor14Below(ValueCallback<Uri> valueCallback) {

        photoHandler.openFileChooserFor14Below(valueCallback);

    }

    @Override
    public void openFileChooserFor15Above(ValueCallback<Uri[]> valueCallback) {

        photoHandler.openFileChooserFor15Above(valueCallback);

    }

    /**
     * Forwards to PhotoHandler.destory, which releases its PhotoTaker.
     */
    public void destory() {

        photoHandler.destory();
    }
}

/*
 * Two entry points for a page's file chooser, differing in whether the callback takes one Uri or
 * an array.
 */
package com.midavik.android.common.webview.chromhandler;

import android.net.Uri;
import android.webkit.ValueCallback;

public interface PhotoInterface {

    void openFileChooserFor14Below(ValueCallback<Uri> valueCallback);
    void openFileChooserFor15Above(ValueCallback<Uri[]> valueCallback);

}

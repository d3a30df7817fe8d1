/*
 * Picks a file-chooser WebChromeClient by the running SDK level. Lollipop and newer get the
 * Lollipop variant, Jelly Bean up to just below Lollipop gets the Jelly Bean variant, and anything
 * older gets the Honeycomb variant. Each is built with the same progress bar and activity.
 */
package com.dortefen.client_framework.hybrid.config.webchromeclient;

import android.app.Activity;
import android.os.Build;

import com.dortefen.bangbang.uicomponents.IMProgressBar;

public final class RichWebChromeClientFactory {

    public static FileChooserBaseRichWebChromeClient createWebChromeClient(Activity curAct, IMProgressBar progressBar) {
        FileChooserBaseRichWebChromeClient webChromeClient = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webChromeClient = new RichWebLollipopFileChooserChromeClient(progressBar, curAct);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webChromeClient = new RichWebJellyBeanFileChooserChromeClient(progressBar, curAct);
        } else {
            webChromeClient = new RichWebHoneycombFileChooserChromeClient(progressBar, curAct);
        }

        return webChromeClient;
    }
}

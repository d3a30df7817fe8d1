/*
 * Base for WebChromeClients that keep the host Activity, so file-chooser subclasses can start a
 * picker with startActivityForResult and later get the result through onActivityResult. That
 * method returns true when it consumed the result; AbsBaseWebViewActivity forwards every activity
 * result here.
 */
package com.dortefen.client_framework.hybrid.config.webchromeclient;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.bangbang.uicomponents.IMProgressBar;
import com.dortefen.client_framework.hybrid.ui.webview.ProgressWebChromeClient;

public abstract class FileChooserBaseRichWebChromeClient extends ProgressWebChromeClient {

    /**
     * Passed as the request code to startActivityForResult by the chooser subclasses and matched
     * again in their onActivityResult.
     */
    public static final int FILECHOOSER_RESULTCODE = 120;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 210;

    public static final String TAG = "RichWebChromeClient";
    public static final String TAG_JS = "JS_LOG";

    protected Activity mCurAct;

    public FileChooserBaseRichWebChromeClient(IMProgressBar progressBar, Activity context) {
        super(progressBar);
        mCurAct = context;
    }

    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent intent);

}

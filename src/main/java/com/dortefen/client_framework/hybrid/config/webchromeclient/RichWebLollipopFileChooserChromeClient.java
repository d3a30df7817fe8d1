/*
 * Keeps the WebView's pending file callback from onShowFileChooser and opens a system image
 * picker. It answers that callback when the matching request code comes back through
 * onActivityResult.
 */
package com.dortefen.client_framework.hybrid.config.webchromeclient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dortefen.bangbang.uicomponents.IMProgressBar;

/**
 * Chooser for Android 5 and later (onShowFileChooser), whose callback takes an array of Uri.
 */
class RichWebLollipopFileChooserChromeClient extends FileChooserBaseRichWebChromeClient {

    /**
     * At most one callback is pending; the field is null when no chooser is open.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    RichWebLollipopFileChooserChromeClient(IMProgressBar progressBar, Activity context) {
        super(progressBar, context);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            // No request is pending, so the result is left for other handlers.
            if (null == mFilePathCallback) {
                return false;
            }
            Uri[] result = null;
            // A cancel, a missing intent or missing data leaves result null, which tells the
            // WebView nothing was picked; only intent.getData() is read.
            if (intent != null && resultCode == Activity.RESULT_OK && intent.getData() != null) {
                result = new Uri[]{intent.getData()};
            }
            mFilePathCallback.onReceiveValue(result);
            // Cleared so that a later result cannot answer the same callback twice.
            mFilePathCallback = null;
            return true;
        }
        return false;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (mFilePathCallback != null) {
            // An earlier request that was never answered gets null before it is replaced.
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        mCurAct.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
        return true;
    }
}

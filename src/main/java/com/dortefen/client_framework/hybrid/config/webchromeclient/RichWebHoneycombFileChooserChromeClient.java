/*
 * Serves image picks for the two-argument openFileChooser callback. openFileChooser stores the
 * WebView's callback and launches a chooser for openable image content under
 * FILECHOOSER_RESULTCODE. onActivityResult then hands the picked Uri back once and drops the
 * callback.
 */
package com.dortefen.client_framework.hybrid.config.webchromeclient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.dortefen.bangbang.uicomponents.IMProgressBar;

class RichWebHoneycombFileChooserChromeClient extends FileChooserBaseRichWebChromeClient{

    private ValueCallback<Uri> mUploadMessage;

    RichWebHoneycombFileChooserChromeClient(IMProgressBar progressBar,Activity context){
        super(progressBar,context);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode == FILECHOOSER_RESULTCODE){
            if(null == mUploadMessage){
                return false;
            }
            Uri result = null;
            if(intent != null && resultCode == Activity.RESULT_OK){
                result = intent.getData();
            }

            // The callback is answered even on cancel, with null, and then cleared, so a second
            // result with the same code returns false.
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
            return true;
        }
        return false;
    }

    /**
     * Overwrites any stored callback, so only the latest chooser request receives the picked
     * image.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        mCurAct.startActivityForResult(Intent.createChooser(i,"File Chooser"), FILECHOOSER_RESULTCODE);
    }

}

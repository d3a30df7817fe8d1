/*
 * Serves image picks for the three-argument openFileChooser declared up the
 * ProgressWebChromeClient chain. It stores the WebView's callback, opens a chooser for openable
 * image content under FILECHOOSER_RESULTCODE, and in onActivityResult passes back the picked Uri
 * once before clearing the callback.
 */
package com.dortefen.client_framework.hybrid.config.webchromeclient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.dortefen.bangbang.uicomponents.IMProgressBar;

class RichWebJellyBeanFileChooserChromeClient extends FileChooserBaseRichWebChromeClient{

    private ValueCallback<Uri> mUploadMessage;

    RichWebJellyBeanFileChooserChromeClient(IMProgressBar progressBar, Activity context){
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

            // Cancel or a missing intent still answers the callback, with null; clearing it
            // afterwards makes any repeat result with this code return false.
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
            return true;
        }
        return false;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // A new request replaces any earlier callback that has not been answered yet.
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        mCurAct.startActivityForResult( Intent.createChooser( i, "完成操作需要使用" ), FILECHOOSER_RESULTCODE );

    }
}

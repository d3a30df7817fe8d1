/*
 * A Runnable that shows the log text in a GmacsDialog with a single close button.
 */
package com.android.gmacs.activity;

import com.android.gmacs.R;
import com.android.gmacs.view.GmacsDialog;

class GmacsChatActivity$6 implements Runnable {
    final GmacsChatActivity chatActivity;
    final String log;

    GmacsChatActivity$6(GmacsChatActivity chatActivity, String str) {
        this.chatActivity = chatActivity;
        this.log = str;
    }

    @Override
    public void run() {
        GmacsDialog.Builder dialog = new GmacsDialog.Builder(this.chatActivity, 2);
        // The builder is handed to the button's listener so that the listener can dismiss this
        // same dialog.
        dialog.initDialog(this.log, this.chatActivity.getText(R.string.close), new GmacsChatActivity$6$1(this, dialog)).create().show();
    }
}

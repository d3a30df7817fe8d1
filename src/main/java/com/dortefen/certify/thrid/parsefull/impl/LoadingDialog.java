/*
 * Shows only a progress spinner with no title bar. Back does not dismiss it, so the code that
 * shows it must also dismiss it.
 */
package com.dortefen.certify.thrid.parsefull.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}

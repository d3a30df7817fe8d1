package com.dortefen.certify.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The alert of the certify pages, in the certify dialog theme.
 */
public class CertifyDialog extends AlertDialog {
    protected CertifyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}

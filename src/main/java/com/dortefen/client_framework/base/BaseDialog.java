/*
 * A Dialog subclass that only forwards the context and theme resource to Dialog.
 */
package com.dortefen.client_framework.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}

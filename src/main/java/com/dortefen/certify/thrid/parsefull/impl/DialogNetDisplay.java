package com.dortefen.certify.thrid.parsefull.impl;

import android.content.Context;

/**
 * Tells the user that a request failed on the network.
 */
public class DialogNetDisplay extends ContextErrorHandler {
    public DialogNetDisplay(Context context) {
        super(context);
    }
}

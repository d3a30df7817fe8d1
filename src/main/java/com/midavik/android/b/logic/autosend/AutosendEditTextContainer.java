/*
 * An AutosendEditContainer subclass bound to an AutosendEditActivity; its success callback writes
 * the received string into that activity's content view.
 */
package com.midavik.android.b.logic.autosend;

import android.content.Context;

class AutosendEditTextContainer extends AutosendEditContainer {
    public void success(String s) {
        activity.content.setText(s);
    }

    final AutosendEditActivity activity;

    AutosendEditTextContainer(AutosendEditActivity autosendeditactivity, Context context, String s) {
        super(context, s);
        activity = autosendeditactivity;
    }
}

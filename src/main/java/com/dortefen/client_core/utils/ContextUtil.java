/*
 * Finds the activity behind a context by unwrapping ContextWrapper layers.
 */
package com.dortefen.client_core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ContextUtil {

    private ContextUtil() {
    }

    /**
     * The activity a context is or wraps, else null.
     */
    public static Activity getActivity(Context context) {
        // Each step goes one wrapper deeper; a ContextThemeWrapper around an activity yields the
        // activity, while an application context ends at a non-wrapper and gives null.
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

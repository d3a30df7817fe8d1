package com.dortefen.certify.face;

import android.app.Activity;

import com.dortefen.certify.R;

/**
 * The default theme of the certify pages.
 */
public class ThemeHelper {
    public static void apply(Activity activity) {
        activity.setTheme(R.style.Certify_AppCompat);
    }
}

/*
 * Restores the hint on the show-yourself text box when the box loses focus.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.m.R;

class ShowBeautifulFocusListener implements View.OnFocusChangeListener {
    private final CreateResumeShowActivity activity;

    ShowBeautifulFocusListener(CreateResumeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus changes nothing; only losing focus sets the hint to
        // R.string.show_beautiful.
        if (!hasFocus) {
            activity.showBeautiful_ed.setHint(R.string.show_beautiful);
        }
    }
}

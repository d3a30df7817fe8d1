/*
 * Forwards debounced taps on the located-city text to ChooseCityActivity.onClick, keeping the
 * binding that created it without using it.
 */
package com.midavik.android.m.recommend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GpsOkClickListener extends DebouncingOnClickListener {
    final ChooseCityActivity_ViewBinding binding;
    final ChooseCityActivity target;

    GpsOkClickListener(ChooseCityActivity_ViewBinding wBinding, ChooseCityActivity wRef) {
        this.binding = wBinding;
        this.target = wRef;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}

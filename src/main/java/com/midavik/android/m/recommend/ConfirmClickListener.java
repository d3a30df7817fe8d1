/*
 * Forwards debounced taps on a confirm button to the onClick of either the city picker or the
 * industry picker. Each constructor fills one pair of fields and sets the other pair to null.
 * doClick uses the industry target when it is set and the city target otherwise. The bindings are
 * stored but never read here.
 */
package com.midavik.android.m.recommend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmClickListener extends DebouncingOnClickListener {
    final ChooseCityActivity_ViewBinding binding;
    final ChooseCityActivity target;

    final ChooseIndustryActivity_ViewBinding industryBinding;
    final ChooseIndustryActivity industryTarget;

    ConfirmClickListener(ChooseCityActivity_ViewBinding wBinding, ChooseCityActivity wRef) {
        this.binding = wBinding;
        this.target = wRef;
        this.industryBinding = null;
        this.industryTarget = null;
    }

    ConfirmClickListener(ChooseIndustryActivity_ViewBinding theBinding,ChooseIndustryActivity theTarget){
        binding = null;
        target = null;
        industryBinding = theBinding;
        industryTarget = theTarget;
    }

    @Override
    public void doClick(View v) {
        if (industryTarget != null) {
            industryTarget.onClick(v);
        } else {
        target.onClick(v);
        }
    }
}

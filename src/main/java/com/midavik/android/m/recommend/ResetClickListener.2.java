package com.midavik.android.m.recommend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards reset-button clicks to the activity's onClick. Rapid repeat clicks are filtered by the
 * debouncing base class.
 */
class ResetClickListener extends DebouncingOnClickListener{

    final ChooseIndustryActivity_ViewBinding binding;
    final ChooseIndustryActivity target;

    ResetClickListener(ChooseIndustryActivity_ViewBinding theBinding,ChooseIndustryActivity theTarget){
        binding = theBinding;
        target = theTarget;
    }
    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}

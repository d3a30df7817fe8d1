/*
 * Shows the overlay dialog just before the content view's next draw, then unregisters itself so it
 * fires once.
 */
package com.midavik.android.m.detail;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;

final class CompanyDetailBlurPreDrawListener
        implements ViewTreeObserver.OnPreDrawListener {
    final View mainView;

    CompanyDetailBlurPreDrawListener(View viewRoot) {
        this.mainView = viewRoot;
    }

    @Override
    public boolean onPreDraw() {
        // Inflated with a null parent, so the layout root's own layout params are ignored.
        View dialogView  = LayoutInflater.from(mainView.getContext())
                .inflate(R.layout.activity_company_detail_blur, null);
        Dialog dialog = DialogUtil.showFullScreenDialog(dialogView);
        dialogView.findViewById(R.id.blur_cancel).setOnClickListener(
                new CompanyDetailBlurCloseClickListener(this, dialog));
        mainView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels this drawing pass; a later pass draws normally.
        return false;
    }

}

/*
 * Shows a one-time full-screen overlay over the activity's content, only inside a fixed date
 * range.
 */
package com.midavik.android.m.detail;

import android.app.Activity;
import android.view.View;

import com.midavik.android.common.utils.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CompanyDetailBlur {


    public static void showOperateBlur(final Activity mActivity) {

        final View viewRoot = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);

        if (viewRoot == null) {
            return;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String currentTime = format.format(new Date());


        // yyyy-MM-dd is zero-padded, so string order matches date order; both bounds are
        // inclusive.
        if (currentTime.compareTo("2017-02-13") >= 0
                && currentTime.compareTo("2017-03-13") <= 0) {

            if (!SPUtil.getClientCompanyBlur()) {
                // The flag is saved before the overlay is attached, so it is not offered again
                // even if it is never shown.
                SPUtil.setClientCompanyBlur();
                if (viewRoot != null) {
                    viewRoot.getViewTreeObserver().addOnPreDrawListener(
                            new CompanyDetailBlurPreDrawListener(viewRoot));
                }
            }
        }

    }
}

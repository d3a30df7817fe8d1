/*
 * Keeps the image activity's current index in step with the pager, and hides the title bar when a
 * new page is selected. The scroll callbacks are left empty.
 */
package com.android.gmacs.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

    final GmacsImageActivity activity;

    ImagePageChangeListener(GmacsImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // The trace enter and exit calls bracket the handler body, so the exit call must stay
        // last.
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // SaveImageItemClickListener reads mCurrentIndex to pick which image to save.
        activity.mCurrentIndex = position;
        // The title bar is hidden only if it is currently visible; it is not shown again here.
        if (activity.mTitleBar.getVisibility() == View.VISIBLE) {
            activity.mTitleBar.setVisibility(View.GONE);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

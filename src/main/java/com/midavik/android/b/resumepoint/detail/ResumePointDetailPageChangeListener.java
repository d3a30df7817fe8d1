/*
 * Moves the tab indicator in the activity when the pager changes page. Position 0 shows the
 * consume indicator and any other position shows the obtain indicator. The hidden indicator
 * becomes INVISIBLE rather than GONE, so the layout does not shift.
 */
package com.midavik.android.b.resumepoint.detail;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ResumePointDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final ResumePointDetailActivity activity;

    ResumePointDetailPageChangeListener(ResumePointDetailActivity act) {
        activity = act;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The visibility updates sit between the tracing enter and exit calls, so the exit call
        // must stay after them.
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        activity.viewConsume.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        activity.viewGet.setVisibility(position != 0 ? View.VISIBLE : View.INVISIBLE);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

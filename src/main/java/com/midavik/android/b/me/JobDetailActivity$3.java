/*
 * Touch listener that records a PBIPointer for B_JOBINFO carrying B_JOBINFO_09 each time a touch
 * on its view ends with ACTION_UP.
 */
package com.midavik.android.b.me;

import android.view.MotionEvent;
import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;

class JobDetailActivity$3 implements View.OnTouchListener {
    final JobDetailActivity activity;

    JobDetailActivity$3(final JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            PBIManager.updatePoint(new PBIPointer(PBIConstant.B_JOBINFO).putPBI(PBIConstant.B_JOBINFO_09));
        }
        // Returning false leaves the event unconsumed, so the view's own click or scroll handling
        // still runs.
        return false;
    }
}

/*
 * Touch listener that records a PBIPointer for B_JOBINFO carrying B_JOBINFO_15 when a touch on its
 * view is released with ACTION_UP.
 */
package com.midavik.android.b.me;

import android.view.MotionEvent;
import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;

class JobDetailActivity$5 implements View.OnTouchListener {
    final JobDetailActivity activity;

    JobDetailActivity$5(final JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            PBIManager.updatePoint(new PBIPointer(PBIConstant.B_JOBINFO).putPBI(PBIConstant.B_JOBINFO_15));
        }
        // Not consuming the event lets the view keep its usual touch and click behavior after the
        // point is recorded.
        return false;
    }
}

/*
 * Touch listener that records a PBIPointer for B_JOBINFO carrying B_JOBINFO_10 whenever a touch
 * sequence on its view ends with ACTION_UP.
 */
package com.midavik.android.b.me;

import android.view.MotionEvent;
import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;

class JobDetailActivity$4 implements View.OnTouchListener {
    final JobDetailActivity activity;

    JobDetailActivity$4(final JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            PBIManager.updatePoint(new PBIPointer(PBIConstant.B_JOBINFO).putPBI(PBIConstant.B_JOBINFO_10));
        }
        // False tells Android the event was not consumed, so the touched view still handles it
        // normally.
        return false;
    }
}

package com.midavik.android.b.resume;

import android.view.MotionEvent;
import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;

/**
 * Touch listener that records one resume-detail "mobile" event per gesture, in both the PBI point
 * log and the client log, without handling the touch itself.
 */
class MobileTouchListener implements View.OnTouchListener {

    final ResumeDetailActivity activity;


    MobileTouchListener(ResumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP counts, so a press, move and release is logged once instead of once per
        // event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            PBIManager.updatePoint(new PBIPointer(PBIConstant.B_CV_DETAIL).putPBI(PBIConstant.B_CV_DETAIL_MOBILE));
            LegoUtil.writeClientLog("cappcvdetail", "mobile");
        }
        // Returning false leaves the touch unconsumed, so the view's own click and other handling
        // still run.
        return false;
    }

}

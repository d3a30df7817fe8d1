/*
 * Click handler that closes the face activity with the CANCLE status.
 */
package com.dortefen.xxzl.face;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final FaceActivity activity;

    public CancelClickListener(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FaceActivity.exitFor(activity, FaceStatus.CANCLE);
    }
}

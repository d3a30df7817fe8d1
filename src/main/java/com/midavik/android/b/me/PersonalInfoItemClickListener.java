/*
 * Handles a choice in PersonalInfoActivity's photo-source list: each choice records its own PBI
 * point and then launches either the album or the camera.
 */
package com.midavik.android.b.me;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.IntentUtil;
import com.midavik.android.m.listener.OnItemClickListener;

class PersonalInfoItemClickListener implements OnItemClickListener {

    final PersonalInfoActivity activity;

    PersonalInfoItemClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Position 0 opens the album and position 1 opens the camera; any other position falls
        // through the switch and does nothing.
        switch(position) {
            case 0:
                PBIManager.updatePoint(new PBIPointer(PBIConstant.B_PERSONAL).
                        putPBI(PBIConstant.B_PERSONAL_PHOTO_ALBUM));

                IntentUtil.startAlbum(activity);
                break;

            case 1:
                PBIManager.updatePoint(new PBIPointer(PBIConstant.B_PERSONAL).
                        putPBI(PBIConstant.B_PERSONAL_PHOTO_TAKE_PHOTO));

                // A time-based file name is generated and stored on the activity before the camera
                // starts, so the activity keeps the same name that was passed to the camera.
                activity.fileName = BitmapUtil.getFileNameByTime();
                IntentUtil.startCamera(activity, activity.fileName);
                break;
        }
    }

}

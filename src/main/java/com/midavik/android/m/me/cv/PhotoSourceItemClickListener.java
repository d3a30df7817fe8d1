/*
 * Starts the chosen photo source for the activity: position 0 opens the album, position 1 opens
 * the camera, and other positions do nothing.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.IntentUtil;
import com.midavik.android.m.listener.OnItemClickListener;

class PhotoSourceItemClickListener implements OnItemClickListener {

    final MineResumeFileEditActivity activity;

    PhotoSourceItemClickListener(MineResumeFileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                IntentUtil.startAlbum(activity);
                break;
            case 1:
                // The time-based file name is stored on the activity before the camera starts, so
                // the activity keeps the name the camera was given.
                activity.fileName = BitmapUtil.getFileNameByTime();
                IntentUtil.startCamera(activity, activity.fileName);
                break;
            default:
                break;
        }
    }
}

/*
 * Handles the photo-source choice: position 0 opens the album and position 1 opens the camera.
 * Other positions do nothing.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.IntentUtil;
import com.midavik.android.m.listener.OnItemClickListener;

    class MineResumeNormalEditActivity$7 implements OnItemClickListener {
        final MineResumeNormalEditActivity activity;

        MineResumeNormalEditActivity$7( MineResumeNormalEditActivity activity) {
            this.activity = activity;
        }

        public void onItemClick(int position) {
            switch(position) {
                case 0:
                    IntentUtil.startAlbum(this.activity);
                    break;
                case 1:
                    // The time-based file name is stored on the activity as well as passed to the
                    // camera, so both use the same name.
                    this.activity.fileName = BitmapUtil.getFileNameByTime();
                    IntentUtil.startCamera(this.activity, this.activity.fileName);
            }

        }
    }

/*
 * Panel for a connected video call, which sets its status text and keeps a shared flag for which
 * video feed is the large one.
 */
package com.dortefen.android.wrtckit.view;

import com.dortefen.android.wrtckit.R;
import com.dortefen.android.wrtckit.model.State;

/**
 * 视频通话中。isLocalRendererLarger：本端画面是否为大画面。
 */
public class VideoConnectedFragment extends BaseFragment {
    /**
     * Static, so the choice is shared by every instance and survives the fragment being recreated.
     */
    public static boolean isLocalRendererLarger;

    @Override
    protected void setup(State state) {
        tvStatus.setText(R.string.wrtc_video_connected);
    }
}

/*
 * Panel for a connected voice call, which only sets its status text and leaves the rest to the
 * base panel.
 */
package com.dortefen.android.wrtckit.view;

import com.dortefen.android.wrtckit.R;
import com.dortefen.android.wrtckit.model.State;

/**
 * 语音通话中。
 */
public class AudioConnectedFragment extends BaseFragment {
    @Override
    protected void setup(State state) {
        tvStatus.setText(R.string.wrtc_audio_connected);
    }
}

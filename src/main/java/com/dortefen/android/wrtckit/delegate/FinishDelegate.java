/*
 * Shows a short toast when a call ends, and the toast text depends on whether the call had reached
 * the connected state.
 */
package com.dortefen.android.wrtckit.delegate;

import android.app.Activity;
import android.widget.Toast;

import com.dortefen.android.wrtckit.R;
import com.dortefen.android.wrtckit.model.State;

/**
 * 通话结束时的提示。
 */
public class FinishDelegate {
    public static void finishWithState(Activity activity, State state) {
        // The "finished" text is used only when status equals STATUS_CONNECTED (9). Inviting (7)
        // and IP-calling (8) both get the "ended" text.
        Toast.makeText(activity, state.status == State.STATUS_CONNECTED ? R.string.wrtc_call_finished : R.string.wrtc_call_ended,
                Toast.LENGTH_SHORT).show();
    }
}

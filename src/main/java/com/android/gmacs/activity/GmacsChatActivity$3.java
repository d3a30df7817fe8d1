/*
 * Stops voice playback and its animation when the system broadcasts CLOSE_SYSTEM_DIALOGS, as it
 * does when the home key is pressed.
 */
package com.android.gmacs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GmacsChatActivity$3 extends BroadcastReceiver {
    final GmacsChatActivity chatActivity;

    GmacsChatActivity$3(GmacsChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The null check on mPlayer comes before the playing check, so a broadcast that arrives
        // before any player exists is ignored.
        if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction()) && this.chatActivity.mPlayer != null && this.chatActivity.mPlayer.ismIsSoundPlaying()) {
            this.chatActivity.mPlayer.stopPlayAndAnimation();
        }
    }
}

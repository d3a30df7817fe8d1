/*
 * Routes call audio to the speakerphone unless a wired headset is plugged in, and it needs to be
 * called again whenever that changes.
 */
package com.dortefen.android.wrtckit.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * 通话声音走向：插着耳机时走耳机，否则外放。
 */
public class AudioUtil {
    public static void updateAudioRoute(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(!audioManager.isWiredHeadsetOn());
    }
}

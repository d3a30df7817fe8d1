/*
 * Plays one voice clip at a time through a single MediaPlayer owned by the INSTANCE singleton, and
 * keeps a message bubble's AnimationDrawable running while the clip plays. start resets the
 * player, stops the previous clip's animation, prepares the url synchronously, then starts
 * playback and the animation. stop, called directly or on completion, halts both. currentVoiceUrl
 * records the clip now playing, so isThisURLPlaying lets callers tell which bubble is active.
 */
package com.midavik.android.m.c.im.midea;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.dortefen.hrg.utils.log.Logger;

import java.lang.ref.WeakReference;

/**
 * The class for playing audio.
 */
public final class AudioPlayer {

    public static final String TAG = "AudioPlayer";
    /**
     * Shared by all callers; the private constructor leaves this as the only instance.
     */
    public static AudioPlayer INSTANCE = new AudioPlayer();
    private final MediaPlayer mMediaPlayer;
    private String currentVoiceUrl;
    /**
     * Weak handle on the animation of the last started clip, so a discarded view can still be
     * collected.
     */
    private WeakReference<AnimationDrawable> reference;

    private AudioPlayer() {
        mMediaPlayer = new MediaPlayer();
    }

    public void start(String voiceUrl, AnimationDrawable an) {
        start(voiceUrl, an, null);
    }

    public void start(final String voiceUrl, final AnimationDrawable an, final IAudioListener listener) {
        Logger.d(TAG, "[AudioPlayer.start] voiceUrl : " + voiceUrl);
        if (TextUtils.isEmpty(voiceUrl)) {
            return;
        }

        // Stops the previous bubble's animation before switching, so only one bubble animates at a
        // time.
        if (reference != null) {
            AnimationDrawable preAnimationDrawable = reference.get();
            if (preAnimationDrawable != null) {
                preAnimationDrawable.stop();
            }
        }

        reference = new WeakReference<>(an);
        try {
            // reset returns the player to idle, which lets setDataSource be called again after an
            // earlier clip.
            mMediaPlayer.reset();
            // When a clip ends, its animation is stopped and the listener, if any, is told onStop.
            mMediaPlayer.setOnCompletionListener(mp -> {
                stop(an);
                if (listener != null) {
                    listener.onStop();
                }
            });
            mMediaPlayer.setDataSource(voiceUrl);
            // prepare blocks the calling thread until the source is ready, which includes network
            // time for a remote url.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            if (listener != null) {
                listener.onStart();
            }
            // Set only after playback has started; a failed start clears it.
            currentVoiceUrl = voiceUrl;

            if (!an.isRunning()) {
                an.start();
            }
        } catch (Exception e) {
            // Failures are printed, the current url is cleared and the listener gets onStop.
            e.printStackTrace();
            currentVoiceUrl = null;
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    /**
     * Stops the given animation and the remembered one, then the player, and clears
     * currentVoiceUrl, so isThisURLPlaying returns false afterwards; the listener is not told.
     */
    public void stop(AnimationDrawable an) {
        if (an.isRunning()) {
            an.stop();
        }

        if (reference != null) {
            AnimationDrawable preAnimationDrawable = reference.get();
            if (preAnimationDrawable != null) {
                preAnimationDrawable.stop();
            }
        }

        mMediaPlayer.stop();
        currentVoiceUrl = null;
    }

    public String getCurrentVoiceUrl() {
        return currentVoiceUrl;
    }

    /**
     * True only when both urls are non-empty and equal; for example, after stop clears
     * currentVoiceUrl, every input gives false.
     */
    public boolean isThisURLPlaying(String voiceUrl) {
        if (TextUtils.isEmpty(voiceUrl)) {
            return false;
        }

        if (TextUtils.isEmpty(currentVoiceUrl)) {
            return false;
        }

        return currentVoiceUrl.equals(voiceUrl);
    }

    /**
     * onStart follows a successful start; onStop follows completion or a failed start, but not a
     * direct stop call.
     */
    public interface IAudioListener {
        void onStart();

        void onStop();
    }
}

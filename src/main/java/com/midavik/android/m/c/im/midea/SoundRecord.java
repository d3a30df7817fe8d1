/*
 * Records microphone audio to a new file in the app's cache directory, either as AMR-NB or as AAC
 * in MPEG-4, depending on the amr flag. startRecord frees any earlier recorder and starts a new
 * one. stopRecord measures the elapsed time, stops the recorder and reports either the file or a
 * failure. cancelRecord stops the recorder and deletes the file. A non-null mRecorder means a
 * recording is running, and each stop path releases it.
 */
package com.midavik.android.m.c.im.midea;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.dortefen.hrg.utils.log.Logger;

import java.io.File;

/**
 * 语音消息录音（AMR）。stopRecord 把文件和时长交给监听；用户取消的录音删除，不回调。
 */
public class SoundRecord {

    public static final String TAG = "SoundRecord";
    // 最短 1 秒
    private static final int MIN_SECONDS = 1;

    public interface RecordListener {
        void onSucessRecord(String soundPath, int minSeconds);

        void onFailedRecord();
    }

    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private RecordListener mListener;
    private boolean userCancelRecord;

    public void startRecord(Context context, boolean amr, RecordListener listener) {
        // Frees a recorder left by an earlier call, so only one recorder is open at a time.
        release();
        mListener = listener;
        userCancelRecord = false;
        // Falls back to the internal cache when there is no external cache; the file name holds
        // the current time in milliseconds.
        mFile = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "voice_" + System.currentTimeMillis() + (amr ? ".amr" : ".m4a"));
        try {
            mRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder, output file,
            // prepare, start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(amr ? MediaRecorder.OutputFormat.AMR_NB : MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(amr ? MediaRecorder.AudioEncoder.AMR_NB : MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            // Taken after start(), so setup time does not count toward the length.
            mStartTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Logger.e(TAG, "startRecord: " + e);
            release();
            listener.onFailedRecord();
        }
    }

    /**
     * Ends the recording; shorter than a second counts as failed.
     */
    public void stopRecord() {
        if (mRecorder == null) {
            return;
        }
        // Whole seconds, rounded down: 1999 ms gives 1 and succeeds, while 999 ms gives 0 and the
        // file is deleted.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        boolean stopped = stopRecorder();
        RecordListener listener = mListener;
        if (listener == null) {
            return;
        }
        if (stopped && seconds >= MIN_SECONDS) {
            listener.onSucessRecord(mFile.getAbsolutePath(), seconds);
        } else {
            mFile.delete();
            listener.onFailedRecord();
        }
    }

    /**
     * The user slid off the button: the recording is dropped.
     */
    public void cancelRecord() {
        // Set even when nothing is recording, so isUserCancelRecord reports the user's last
        // action.
        userCancelRecord = true;
        if (mRecorder != null) {
            stopRecorder();
            if (mFile != null) {
                mFile.delete();
            }
        }
    }

    public boolean isUserCancelRecord() {
        return userCancelRecord;
    }

    public boolean isRecording() {
        return mRecorder != null;
    }

    public void destory() {
        mListener = null;
        release();
    }

    private boolean stopRecorder() {
        try {
            // stop() throws when no audio has been captured, for example right after start; that
            // case returns false here.
            mRecorder.stop();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            release();
        }
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}

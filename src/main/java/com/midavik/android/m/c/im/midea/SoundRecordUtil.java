/*
 * Follows a finger held on the record button: moving changes the button text depending on whether
 * the finger is still over the button, and lifting outside cancels the recording.
 */
package com.midavik.android.m.c.im.midea;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 按住说话：手指离开按钮后松开即取消发送
 */
public class SoundRecordUtil {

    /**
     * Kept so that destory can release the last recorder passed in.
     */
    private static SoundRecord sRecord;

    /**
     * Gets every touch event of the chat page while the record button may be held.
     */
    public static void dispatchTouchEvent(MotionEvent ev, SoundRecord record, TextView recordButton) {
        sRecord = record;
        if (record == null || recordButton == null || !record.isRecording()) {
            return;
        }
        int action = ev.getActionMasked();
        // Only MOVE and UP matter here; an UP inside the button leaves the recording running.
        if (action == MotionEvent.ACTION_MOVE) {
            recordButton.setText(isInside(ev, recordButton) ? "松开 发送" : "松开手指，取消发送");
        } else if (action == MotionEvent.ACTION_UP && !isInside(ev, recordButton)) {
            record.cancelRecord();
        }
    }

    private static boolean isInside(MotionEvent ev, TextView view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // Both values are screen coordinates: the global visible rectangle and the raw touch
        // point.
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    public static void destory() {
        if (sRecord != null) {
            sRecord.destory();
            sRecord = null;
        }
    }
}

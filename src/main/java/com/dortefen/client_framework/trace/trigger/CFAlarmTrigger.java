/*
 * Trigger whose register call only switches mUploadInterval from its starting 60,000 ms to the
 * 20-minute value (1,200,000 ms) and sets alarmRegistered. setTriggerListener stores the listener,
 * and getName returns ALARM_TRIGGER.
 */
package com.dortefen.client_framework.trace.trigger;

/**
 * 闹铃 触发器
 */
public class CFAlarmTrigger implements CFTrigger {

    public static final String ALARM_TRIGGER_NAME = "ALARM_TRIGGER";
    private final long defaultUploadInterval = 20 * 60 * 1000;
    private long mUploadInterval = 60 * 1000;//上传日志的间隔
    private boolean alarmRegistered;//闹铃是否注册完成
    private CFTriggerListener mListener;

    @Override
    public void register() {
        // The first call sees 60,000 ≠ 1,200,000, adopts the default and clears the flag, which
        // the next check sets again. Every later call skips both branches.
        if (mUploadInterval != defaultUploadInterval) {
            mUploadInterval = defaultUploadInterval;
            alarmRegistered = false;
        }
        if (!alarmRegistered) {
            alarmRegistered = true;
        }
    }

    @Override
    public void setTriggerListener(CFTriggerListener listener) {
        this.mListener = listener;
    }

    @Override
    public String getName() {
        return ALARM_TRIGGER_NAME;
    }


}

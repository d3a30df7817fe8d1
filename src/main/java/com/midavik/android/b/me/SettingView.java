package com.midavik.android.b.me;

/**
 * Receives the outcome of a settings request: success, or failure with a message.
 */
public interface SettingView {
    void settingSuccess();
    void settingFailure(String msg);
}

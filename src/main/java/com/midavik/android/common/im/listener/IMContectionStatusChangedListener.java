package com.midavik.android.common.im.listener;

public interface IMContectionStatusChangedListener {
    /**
     * Carries no state; it only signals that the connection changed.
     */
    abstract void onChanged();
}

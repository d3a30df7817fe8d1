package com.midavik.android.common.im.listener;

public interface IMKickedOffListener {
    /**
     * Fired when IMMessageBroadcastReceiver receives the "kickoff" action.
     */
    abstract void onKickedOff();
}

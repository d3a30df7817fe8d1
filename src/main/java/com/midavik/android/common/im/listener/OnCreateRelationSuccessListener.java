package com.midavik.android.common.im.listener;

public interface OnCreateRelationSuccessListener {
    /**
     * Success only; this interface has no failure callback.
     */
    public void onCreateSuccess(String relationId);
}

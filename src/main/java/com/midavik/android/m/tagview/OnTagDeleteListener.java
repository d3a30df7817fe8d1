package com.midavik.android.m.tagview;

/**
 * Interface used to receive tag delete events.
 *
 */
public interface OnTagDeleteListener {

    /**
     * Receives the deleted tag and its position.
     */
    void onTagDeleted(Tag tag, int position);

}

package com.midavik.android.m.tagview;

/**
 * Interface used to receive tag click events.
 */
public  interface OnTagClickListener {

    /**
     * Receives the clicked tag and its position.
     */
    void onTagClick(Tag tag, int position);
}

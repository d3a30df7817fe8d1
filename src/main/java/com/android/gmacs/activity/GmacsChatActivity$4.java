package com.android.gmacs.activity;

/**
 * A Runnable that closes the activity when it runs.
 */
class GmacsChatActivity$4 implements Runnable {
    final GmacsChatActivity chatActivity;

    GmacsChatActivity$4(GmacsChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void run() {
        this.chatActivity.finish();
    }
}

package com.android.gmacs.activity;

/**
 * A Runnable that tells the chat adapter its data changed, so the list redraws when the Runnable
 * runs.
 */
class GmacsChatActivity$5 implements Runnable {
    final GmacsChatActivity chatActivity;

    GmacsChatActivity$5(GmacsChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void run() {
        this.chatActivity.chatAdapter.notifyDataSetChanged();
    }
}

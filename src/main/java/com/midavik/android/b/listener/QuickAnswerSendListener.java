/*
 * A single-method callback that receives the quick answer string for the send action.
 */
package com.midavik.android.b.listener;

public interface QuickAnswerSendListener {
    void onQuickAnswerSendListener(String quickAnswerStr);
}

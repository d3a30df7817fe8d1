/*
 * A single-method callback that receives the quick answer string for the save action.
 */
package com.midavik.android.b.listener;

public interface QuickAnswerSaveListener {
    void onQuickAnswerSaveListener(String quickAnswerStr);
}

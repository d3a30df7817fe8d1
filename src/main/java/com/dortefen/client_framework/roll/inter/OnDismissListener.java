/*
 * Callbacks a dismissed entry uses to advance the queue or pause it.
 */
package com.dortefen.client_framework.roll.inter;

public interface OnDismissListener {
    void onNoActionDismiss();
    void onActionDismiss(boolean isContinue);
}

/*
 * Callbacks through which MePersenter delivers successful request results to the screen.
 */
package com.midavik.android.b.me;

import com.midavik.android.b.resumepoint.model.CanObtailCoin;

public interface MeView {
    void onNetSuccess(boolean dismissDialog);
    void dealResAnim(CanObtailCoin.CanObtailCoinData data);
    void onMicroCountSuccess(MicroCountBean counBean);
}

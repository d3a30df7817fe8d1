/*
 * Sends the auto-reply on/off request for a switch view. The view is held through a weak
 * reference, so the presenter does not keep it alive.
 */
package com.midavik.android.b.message;

import com.midavik.android.common.http.ApiUtils;

import java.lang.ref.WeakReference;

public class IntelligentPresenter {

    public WeakReference<SetIntelligentSwitchView> switchView;

    public IntelligentPresenter(SetIntelligentSwitchView view) {
        switchView = new WeakReference<>(view);
    }

    void setAutoReplyFlag(final int enable) {
        // If the view has already been collected, no request is sent at all.
        final SetIntelligentSwitchView view = switchView.get();
        if (view != null) {
            ApiUtils.getMyApiService()
                    .setAutoReplyFlag(enable)
                    .enqueue(new AutoReplyFlagCallback(this, view));
        }
    }

}

/*
 * Callback for a version check that reports a suggested, forced or unneeded update, each with its
 * version model, or a failure.
 */
package com.midavik.android.common.listener;

import com.midavik.android.common.model.VersionModel;

public interface OnAppUpdateListener{
    void onTipUpdate(VersionModel updateModel);
    void onForceUpdate(VersionModel updateModel);
    void onNoNeedUpdate(VersionModel updateModel);
    void onFailUpdate();
}

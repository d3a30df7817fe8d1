/*
 * Receives the outcome of loading the settings and of changing the switch; on success it also
 * receives the returned info.
 */
package com.midavik.android.b.logic.autosend;

import com.midavik.android.b.logic.module.autosend.AutosendInfo;

/**
 * Callbacks from AutosendEditPersenter.
 */
public interface AutosendEditView {
    void netStatusSuccess(AutosendInfo info);
    void  netStatusFailure();

    void setSeekTalentSwitchSuccess( AutosendInfo info);

  void setSeekTalentSwitchFailure();
}

package com.midavik.android.b.logic.module.autosend;

public class AutosendInfo {
    /**
     * Defaults to empty, so showing it while unset prints nothing.
     */
    public String seekTalentTip = ""; // seekTalentFlag = true 时，显示此文案
    public boolean seekTalentFlag; // true 开启 false 未开启
}

/*
 * Marks or unmarks a chat partner as unfit and sends the chosen reason ids. The constructor only
 * stores the four values, and processParams writes them as request parameters under short keys.
 */
package com.midavik.android.m.c.im.task;

import com.midavik.android.m.c.im.vo.SetUnfitResult;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;
import com.dortefen.hrg.utils.StringUtils;

/**
 * Chat to set the unfit reason
 */
public class SetChatUnfitReasonTask extends BaseEncryptTask<SetUnfitResult> {

    /**
     * These are the expected values of the unfit argument, sent as the value parameter;
     * ImUtils.isUnfit treats a stored 1 as unfit.
     */
    public static final String SET_UNFIT = "1";
    public static final String CANCEL_UNFIT = "0";

    private String sessionInfo;
    private String mbUid;
    private String unfit;
    private String reasonIds;


    public SetChatUnfitReasonTask(String sessionInfo, String mbUid, String unfit, String reasonIds) {
        super("/im/dislike", "https://seeker-api.example");
        this.sessionInfo = sessionInfo;
        this.mbUid = mbUid;
        this.unfit = unfit;
        this.reasonIds = reasonIds;
    }


    @Override
    protected void processParams() {
        // The base task adds its own parameters first, and then the four below are appended.
        super.processParams();
        // Each value passes through StringUtils.getSafeEmptyStr before sending; mbUid goes out
        // under the key mb and the reason ids under ids.
        addParams("sessionInfo", StringUtils.getSafeEmptyStr(sessionInfo));
        addParams("mb",StringUtils.getSafeEmptyStr(mbUid));
        addParams("value", StringUtils.getSafeEmptyStr(unfit));
        addParams("ids", StringUtils.getSafeEmptyStr(reasonIds));
    }
}

/*
 * Caches and shows a privacy notice. parsePrivacyInfo turns JSON into a JobPrivacyVo and stores it
 * re-serialized under "job_privacy_info". isShowPrivacy compares that cached code with an int
 * stored under "job_privacy_info_code", which defaults to 0. showPrivacy re-reads the cache and
 * opens UserDownPrivacyDialog only when isShowPrivacy holds. Nothing in this class writes
 * "job_privacy_info_code".
 */
package com.midavik.android.m.c.home.simple.utils;

import android.content.Context;

import com.midavik.android.m.c.home.simple.UserDownPrivacyDialog;
import com.midavik.android.m.c.home.simple.vo.JobPrivacyVo;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.JsonUtils;
import com.dortefen.client_core.utils.StringUtils;
import com.dortefen.hrg.platform.store.ZStore;

public class PrivacyUtils {

    public static final String TAG = "PrivacyUtils";


    /**
     * Any exception is caught and printed and nothing is stored, so an earlier cached notice stays
     * in place.
     */
    public static void parsePrivacyInfo(String string) {
        try {
            JobPrivacyVo jobPrivacyVo = JsonUtils.getDataFromJson(string, JobPrivacyVo.class);
            Logger.dn(TAG, "解析到隐私弹框的版本号:" + jobPrivacyVo.code);
            if (jobPrivacyVo != null) {
                ZStore.getDef().putString("job_privacy_info", JsonUtils.toJson(jobPrivacyVo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isShowPrivacy() {

        String json = ZStore.getDef().getString("job_privacy_info", "");
        JobPrivacyVo jobPrivacyVo = null;
        try {
            jobPrivacyVo = JsonUtils.getDataFromJson(String.valueOf(json), JobPrivacyVo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int code = ZStore.getDef().getInt("job_privacy_info_code", 0);
        // Shows only for a non-empty cache whose code beats the stored one: cached 3 against
        // stored 2 gives true, stored 3 gives false, and with nothing stored any code above 0
        // passes.
        return !StringUtils.isEmpty(json) && (jobPrivacyVo != null && jobPrivacyVo.code > code);
    }

    public static void showPrivacy(final Context activityContext) {
        if (!PrivacyUtils.isShowPrivacy() || activityContext == null) {
            return;
        }

        // The cache is read and parsed again because isShowPrivacy returns only a boolean, not the
        // parsed notice.
        String string = ZStore.getDef().getString("job_privacy_info", "");

        if (StringUtils.isEmpty(string)) {
            return;
        }
        JobPrivacyVo jobPrivacyVo = null;
        try {
            jobPrivacyVo = JsonUtils.getDataFromJson(string, JobPrivacyVo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jobPrivacyVo == null) {
            return;
        }

        UserDownPrivacyDialog userDownPrivacyDialog = new UserDownPrivacyDialog(activityContext, jobPrivacyVo);

        // Stops the user from closing the notice by tapping outside it.
        userDownPrivacyDialog.setCanceledOnTouchOutside(false);
        if (!userDownPrivacyDialog.isShowing()) {
            userDownPrivacyDialog.show();
        }
    }


}

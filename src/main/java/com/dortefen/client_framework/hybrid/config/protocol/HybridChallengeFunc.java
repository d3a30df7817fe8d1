/*
 * Passes a challenge result code from the page to native code. It logs the raw JSON, reads the
 * code from the page's args, and forwards that code in a ChallengeBean to the callback returned by
 * ZChallenge.getTopChallenge.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_framework.challenge.ChallengeBean;
import com.dortefen.client_framework.challenge.IChallengeCallback;
import com.dortefen.client_framework.challenge.ZChallenge;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;
import com.dortefen.hrg.utils.json.JsonUtils;

import org.json.JSONObject;

public class HybridChallengeFunc extends AbstractWebInvokeParser<HybridChallengeFunc.Result> {
    private static final String TAG = HybridChallengeFunc.class.getSimpleName();

    public HybridChallengeFunc(WebContext webContext) {
        super(webContext);
    }

    @Override
    public HybridChallengeFunc.Result parse(JSONObject args) {
        // The raw args are logged before conversion, so they appear in the log whatever the
        // conversion returns.
        Logger.d(TAG, "json = " + args.toString());
        return JsonUtils.fromJson(args.toString(), HybridChallengeFunc.Result.class);
    }

    @Override
    public boolean invoke(final WebContext webContext, final HybridChallengeFunc.Result params) {
        // When there are no parsed params or no current challenge callback, nothing is forwarded,
        // yet invoke still reports true.
        if (params != null) {
            IChallengeCallback iChallengeCallback = ZChallenge.getTopChallenge();
            if (iChallengeCallback != null) {
                ChallengeBean challengeBean = new ChallengeBean();
                challengeBean.code = params.code;
                iChallengeCallback.onChallengeResult(challengeBean);
            }
        }

        return true;
    }

    /**
     * Carries only the integer code field.
     */
    public static class Result {
        public int code;
    }
}

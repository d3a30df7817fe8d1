package com.dortefen.certify.face;

import org.json.JSONObject;

/**
 * The answer to a captcha request: the id the code is later checked with.
 */
public class CaptchaResult extends JsonWrapper {
    public CaptchaResult(JSONObject object) {
        super(object);
    }

    public String rid() {
        return optString("rid");
    }
}

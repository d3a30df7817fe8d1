/*
 * Reads a voice code reply: the "word" text, an "oid" string and a "music" int that is 0 when
 * absent.
 */
package com.dortefen.certify.face;

import org.json.JSONObject;

/** 语音验证码识别 */
public class VoiceInfo extends JsonWrapper {
    public VoiceInfo(JSONObject object) {
        super(object);
    }

    /** 语音验证码 */
    @Override
    public String getWord() {
        return optString("word");
    }


    public String getOid() {
        return optString("oid");
    }

    public int getMusic() {
        return optInt("music");
    }
}

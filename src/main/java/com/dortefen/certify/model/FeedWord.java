package com.dortefen.certify.model;

import com.dortefen.certify.face.VoiceInfo;

import org.json.JSONObject;

/**
 * The word the user reads in the appeal video, with the order id.
 */
public class FeedWord extends VoiceInfo {
    public FeedWord(JSONObject object) {
        super(object);
    }
}

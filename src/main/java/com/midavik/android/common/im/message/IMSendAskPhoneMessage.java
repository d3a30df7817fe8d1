/*
 * Holds the phone-number request of type "yingcai_get_want_phone", with the same keys, text and
 * behavior as IMReceiverAskPhoneMessage except that its key constants are public. parse fills the
 * tip text and uid from "tips" and "uid", and putInfoToJson writes them back. getPlainText chooses
 * between two fixed sentences depending on the client.
 */
package com.midavik.android.common.im.message;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.android.gmacs.view.emoji.FaceConversionUtil;
import com.midavik.android.common.instance.SelectClientInstance;
import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 索要手机号
 */
public class IMSendAskPhoneMessage extends IMMessage {

    public static final String MSG_KEY = "tips";
    public static final String UID_KEY = "uid";

    public String im_msg_send_phone_uid;
    public String im_msg_send_phone_text;

    public IMSendAskPhoneMessage() {
        super("yingcai_get_want_phone");
    }

    @Override
    public void parse(JSONObject json) {
        im_msg_send_phone_text = json.optString(MSG_KEY);
        im_msg_send_phone_uid = json.optString(UID_KEY);
    }

    @Override
    public String getPlainText() {
        // The parsed tip text is not shown. The summary depends only on isSelectJobClient, so the
        // requesting and receiving sides see different sentences.
        if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
            return "对方向你索要手机号";
        } else {
            return "你已向对方索要手机号";
        }
    }

    @Override
    public SpannableStringBuilder getPlainTextSpannableStringBuilder(Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(FaceConversionUtil.getInstace().getExpressionString(getPlainText(), 20));
        return builder;
    }

    @Override
    public boolean isShowSenderName() {
        return true;
    }

    @Override
    public void putInfoToJson(JSONObject json) {
        try {
            // Uses the same keys as parse, so a parsed message serializes back to the same two
            // values.
            json.put(MSG_KEY, im_msg_send_phone_text);
            json.put(UID_KEY, im_msg_send_phone_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

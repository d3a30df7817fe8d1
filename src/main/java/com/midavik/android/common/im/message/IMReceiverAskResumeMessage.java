/*
 * Holds the resume request message of type "yingcai_get_want_resume", a type string it shares with
 * IMSendAskResumeMessage, but it carries only a tip and a uid. Both fields round-trip through
 * parse and putInfoToJson under "tips" and "uid". The summary is the fixed text "[简历]", whatever
 * was parsed.
 */
package com.midavik.android.common.im.message;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.android.gmacs.view.emoji.FaceConversionUtil;
import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 索要简历
 */
public class IMReceiverAskResumeMessage extends IMMessage {

	private static final String TIP_KEY = "tips";
	private static final String UID_KEY = "uid";

	public String im_msg_send_phone_tip;
	public String im_msg_send_phone_uid;

	public IMReceiverAskResumeMessage() {
		super("yingcai_get_want_resume");
	}

	@Override
	public String getPlainText() {
		return "[简历]";
	}

	@Override
	public void parse(JSONObject json) {
		im_msg_send_phone_tip = json.optString(TIP_KEY);
		im_msg_send_phone_uid = json.optString(UID_KEY);
	}

	@Override
	public SpannableStringBuilder getPlainTextSpannableStringBuilder(Context context) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(FaceConversionUtil.getInstace().getExpressionString(getPlainText(), 20));
		return ssb;

	}

	@Override
	public boolean isShowSenderName() {
		// This is the only message class here whose isShowSenderName returns false.
		return false;
	}

	@Override
	public void putInfoToJson(JSONObject json) {
		try {
			json.put(TIP_KEY, im_msg_send_phone_tip);
			json.put(UID_KEY, im_msg_send_phone_uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

/*
 * Holds the phone-number request message of type "yingcai_get_want_phone", the same type string
 * IMSendAskPhoneMessage uses. parse and putInfoToJson move a tip and a uid between JSON and two
 * public fields under "tips" and "uid". The displayed text ignores both fields.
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
 * 索要电话
 */
public class IMReceiverAskPhoneMessage extends IMMessage {

	private static final String TIP_KEY = "tips";
	private static final String UID_KEY = "uid";

	public String im_msg_send_phone_tip;
	public String im_msg_send_phone_uid;

	public IMReceiverAskPhoneMessage() {
		super("yingcai_get_want_phone");
	}

	@Override
	public String getPlainText() {
		// Only the client check decides the text; neither parsed field feeds into it.
		if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
			return "对方向你索要手机号";
		} else {
			return "你已向对方索要手机号";
		}
	}

	@Override
	public void parse(JSONObject json) {
		im_msg_send_phone_tip = json.optString(TIP_KEY);
		im_msg_send_phone_uid = json.optString(UID_KEY);
	}

	/**
	 * The Context is not used; the text comes from getPlainText alone.
	 */
	@Override
	public SpannableStringBuilder getPlainTextSpannableStringBuilder(Context context) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(FaceConversionUtil.getInstace().getExpressionString(getPlainText(), 20));
		return ssb;

	}

	@Override
	public boolean isShowSenderName() {
		return true;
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

/*
 * Holds a phone-number reply of type "yingcai_get_confirm_phone" that reads and writes the number
 * under "chr-mobile" and the sender under "uid". getPlainText joins PREFIX with the number, and
 * getPlainTextSpannableStringBuilder wraps that text for display.
 */
package com.midavik.android.common.im.message;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.android.gmacs.view.emoji.FaceConversionUtil;
import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复手机号
 */
public class IMSendConfirmPhoneMessage extends IMMessage {

	public static final String PREFIX = "我的手机号是：";
	/**
	 * This differs from the "mobile" key IMReceiverConfirmPhoneMessage uses. A payload written by
	 * one class therefore gives "" for the number when the other class parses it.
	 */
	private static final String PHONE_KEY = "chr-mobile";
	private static final String UID_KEY = "uid";

	public String im_msg_confirm_phone;
	public String im_msg_confirm_uid;

	public IMSendConfirmPhoneMessage() {
		super("yingcai_get_confirm_phone");
	}

	@Override
	public void parse(JSONObject json) {
		im_msg_confirm_phone = json.optString(PHONE_KEY);
		im_msg_confirm_uid = json.optString(UID_KEY);
	}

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
	public String getPlainText() {
		return PREFIX + im_msg_confirm_phone;
	}

	@Override
	public void putInfoToJson(JSONObject json) {
		try {
			json.put(UID_KEY, im_msg_confirm_uid);
			json.put(PHONE_KEY, im_msg_confirm_phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

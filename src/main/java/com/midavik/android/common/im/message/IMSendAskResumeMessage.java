/*
 * Holds the delivery-invitation message of type "yingcai_get_want_resume", carrying a tip, a uid,
 * and job, user, company and resume ids. parse reads each field from its key, and putInfoToJson
 * writes the same keys back. getPlainText shows one of two fixed invitation sentences, the same
 * pair IMMergeSendMessage shows when both its invitation ids are set.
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
 * 投递邀请
 */
public class IMSendAskResumeMessage extends IMMessage {

	public static final String MSG_KEY = "tips";
	public static final String UID_KEY = "uid";
    public static final String JOBID_KEY = "jobid";
    public static final String JOBNAME_KEY = "jobname";
    public static final String BUID_KEY = "buid";
	public static final String COMID_KEY = "comid";
    public static final String RESUME_KEY = "resumeid";

    public String im_msg_send_phone_uid;
	public String im_msg_send_phone_text;
    /**
     * These five fields start as "", so an instance built in code and never parsed serializes
     * empty strings for them. The tip and uid fields start as null.
     */
    public String im_msg_ask_resume_jobid="";
    public String im_msg_ask_resume_jobname="";
    public String im_msg_ask_resume_buid="";
    public String im_msg_ask_resume_comid="";
    public String im_msg_ask_resume_resumeid="";

	public IMSendAskResumeMessage() {
		super("yingcai_get_want_resume");
	}

	/**
	 * parse overwrites the defaults. optString gives "" for an absent key, so these five fields
	 * are still never null after parse.
	 */
	@Override
	public void parse(JSONObject json) {
		im_msg_send_phone_text = json.optString(MSG_KEY);
		im_msg_send_phone_uid = json.optString(UID_KEY);
        im_msg_ask_resume_jobid = json.optString(JOBID_KEY);
        im_msg_ask_resume_jobname = json.optString(JOBNAME_KEY);
        im_msg_ask_resume_buid = json.optString(BUID_KEY);
        im_msg_ask_resume_comid = json.optString(COMID_KEY);
        im_msg_ask_resume_resumeid = json.optString(RESUME_KEY);
	}

	@Override
	public String getPlainText() {
        // The summary ignores every parsed field; only the client check picks the sentence.
        if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
            return "你收到一份投递邀请";
        } else {
            return "您向对方发出了一份投递邀请";
        }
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
	public void putInfoToJson(JSONObject json) {
		try {
			json.put(MSG_KEY, im_msg_send_phone_text);
			json.put(UID_KEY, im_msg_send_phone_uid);
            json.put(JOBID_KEY, im_msg_ask_resume_jobid);
            json.put(JOBNAME_KEY, im_msg_ask_resume_jobname);
            json.put(BUID_KEY, im_msg_ask_resume_buid);
            json.put(COMID_KEY, im_msg_ask_resume_comid);
            json.put(RESUME_KEY, im_msg_ask_resume_resumeid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

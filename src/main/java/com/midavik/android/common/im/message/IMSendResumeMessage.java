/*
 * Carries a résumé card as an IM message. parse copies a JSON payload into the public
 * im_msg_resume_* fields, and putInfoToJson writes those fields back under the same keys, so a
 * parse/put round trip keeps the wire format. Conversation previews show only the fixed label
 * "[简历]" instead of any résumé data. rootSource is set by callers, since neither direction reads
 * or writes it.
 */
package com.midavik.android.common.im.message;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.android.gmacs.view.emoji.FaceConversionUtil;
import com.midavik.android.b.resume.ResumeSingleton;
import com.midavik.android.common.utils.StrUtil;
import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class IMSendResumeMessage extends IMMessage {

    public String im_msg_resume_name;
    public String im_msg_resume_area;
    public String im_msg_resume_degree;
    public String im_msg_resume_expect_job;
    public String im_msg_resume_expect_salary;
    public String im_msg_resume_job;
    public String im_msg_resume_photo;
    public int im_msg_resume_sex;
    public String im_msg_resume_workage;
    public String im_msg_resume_uid;
    public String im_msg_resume_cvid;
    /**
     * Defaults to DELIVERY; no JSON key maps to it, so a parsed message always keeps this default.
     */
    public ResumeSingleton.RootSource rootSource = ResumeSingleton.RootSource.DELIVERY;


    /**
     * Wire keys shared by parse and putInfoToJson; two differ from the field names:
     * im_msg_resume_sex uses "gender" and im_msg_resume_workage uses "workYear".
     */
    private static final String NAME_KEY = "name";
    private static final String SEX_KEY = "gender";
    private static final String JOB_KEY = "job";
    private static final String EXPECT_JOB_KEY = "expect_job";
    private static final String EXPECT_SALARY_KEY = "expect_salary";
    private static final String PHOTO_KEY = "photo";
    private static final String AREA_KEY = "area";
    private static final String WORKAGE_KEY = "workYear";
    private static final String DEGREE_KEY = "degree";
    private static final String CVID_KEY = "cvid";
    private static final String UID_KEY = "uid";


    public IMSendResumeMessage() {
        super("yingcai_get_cv");
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // The returned object replaces the argument, so every read below sees the
        // StrUtil.removeNull result.
        jsonObject = StrUtil.removeNull(jsonObject);
        im_msg_resume_name = jsonObject.optString(NAME_KEY);
        // optInt yields 0 when "gender" is absent or not numeric.
        im_msg_resume_sex = jsonObject.optInt(SEX_KEY);
        im_msg_resume_job = jsonObject.optString(JOB_KEY);
        im_msg_resume_expect_job = jsonObject.optString(EXPECT_JOB_KEY);
        // A literal "null" text becomes empty, so putInfoToJson later leaves the key out; only
        // these two fields get this treatment.
        if ("null".equals(im_msg_resume_expect_job)) {
            im_msg_resume_expect_job = "";
        }
        im_msg_resume_expect_salary = jsonObject.optString(EXPECT_SALARY_KEY);
        if ("null".equals(im_msg_resume_expect_salary)) {
            im_msg_resume_expect_salary = "";
        }

        // optString yields "" for missing keys, so these fields are never null after parse.
        im_msg_resume_photo = jsonObject.optString(PHOTO_KEY);
        im_msg_resume_area = jsonObject.optString(AREA_KEY);
        im_msg_resume_workage = jsonObject.optString(WORKAGE_KEY);
        im_msg_resume_degree = jsonObject.optString(DEGREE_KEY);
        im_msg_resume_cvid = jsonObject.optString(CVID_KEY);
        im_msg_resume_uid = jsonObject.optString(UID_KEY);
    }

    @Override
    public String getPlainText() {
        return "[简历]";
    }

    @Override
    public SpannableStringBuilder getPlainTextSpannableStringBuilder(Context context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(FaceConversionUtil.getInstace().getExpressionString(getPlainText(), 20));
        return ssb;
    }

    @Override
    public void putInfoToJson(JSONObject json) {
        try {
            json.put(NAME_KEY, im_msg_resume_name);
            json.put(SEX_KEY, im_msg_resume_sex);
            json.put(JOB_KEY, im_msg_resume_job);
            // The two expectation fields are written only when non-empty; the rest are written
            // unconditionally.
            if (!TextUtils.isEmpty(im_msg_resume_expect_job)) {
                json.put(EXPECT_JOB_KEY, im_msg_resume_expect_job);
            }
            if (!TextUtils.isEmpty(im_msg_resume_expect_salary)) {
                json.put(EXPECT_SALARY_KEY, im_msg_resume_expect_salary);
            }
            json.put(PHOTO_KEY, im_msg_resume_photo);
            json.put(AREA_KEY, im_msg_resume_area);
            json.put(WORKAGE_KEY, im_msg_resume_workage);
            json.put(DEGREE_KEY, im_msg_resume_degree);
            json.put(CVID_KEY, im_msg_resume_cvid);
            json.put(UID_KEY, im_msg_resume_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isShowSenderName() {
        return true;
    }
}

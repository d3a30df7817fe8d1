/*
 * Holds a chat message of type "yingcai_get_merge_msg" that bundles a job's details, a resume's
 * details, a greeting and two invitation ids into one payload. parse copies each JSON key into a
 * public field, and putInfoToJson writes the same keys back from those fields. getPlainText picks
 * the one-line summary, which getPlainTextSpannableStringBuilder wraps for display. The fields are
 * plain public state, so callers can also set them directly before serializing.
 */
package com.midavik.android.common.im.message;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.android.gmacs.view.emoji.FaceConversionUtil;
import com.midavik.android.b.resume.ResumeSingleton;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.utils.StrUtil;
import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合并消息
 *
 */
public class IMMergeSendMessage extends IMMessage {

	/**
	 * parse and putInfoToJson both use these key names, so renaming one changes the format in both
	 * directions. The job keys here differ from the ones IMSendJobMessage uses.
	 */
	public static final String FROMID_KEY = "fromUId";
	public static final String TOUID_KEY = "toUId";
	
	public static final String JOBID_KEY = "jobId";
	public static final String JOBNAME_KEY = "jobName";
	public static final String JOBSALARY_KEY = "jobSalary";
	public static final String JOBAREA_KEY = "jobArea";
	public static final String JOBWORKAGE_KEY = "jobWorkYear";
	public static final String JOBDEGREE_KEY = "jobDegree";
	
	private static final String CVID_KEY = "cvId";
	private static final String CVNAME_KEY = "cvName";
	private static final String CVSEX_KEY = "cvGender";
	private static final String CVJOB_KEY = "cvNowJob";
	private static final String CVEXPECT_JOB_KEY = "cvExpectJob";
	private static final String CVEXPECT_SALARY_KEY = "cvExpectSalary";
	private static final String CVPHOTO_KEY = "cvPhoto";
	private static final String CVAREA_KEY = "cvArea";
	private static final String CVWORKAGE_KEY = "cvWorkYear";
	private static final String CVDEGREE_KEY = "cvDegree";
	private static final String HELLOTIP_KEY = "helloTip";
	
	//投递邀请字段
	public static final String COMID_KEY = "askDeliverCompanyId";
    public static final String BUID_KEY = "askDeliverBUserId";
	
	public String im_msg_fromuid;
	public String im_msg_touid;
	
	public String im_msg_job_id;
	public String im_msg_job_jobname;
	public String im_msg_job_salary;
	public String im_msg_job_area;
	public String im_msg_job_workage;
	public String im_msg_job_degree;
	
	public String im_msg_resume_cvid;
	public String im_msg_resume_name;
	/**
	 * Read with optInt, so a missing or non-numeric gender value becomes 0.
	 */
	public int im_msg_resume_sex;
	public String im_msg_resume_job;
	public String im_msg_resume_expect_job;
	public String im_msg_resume_expect_salary;
	public String im_msg_resume_photo;
	public String im_msg_resume_area;
	public String im_msg_resume_workage;
	public String im_msg_resume_degree;
	public String im_msg_helloTip;
	
	public String im_msg_ask_resume_comid;
	public String im_msg_ask_resume_buid;

	//RootSource 标识进入简历的来源
	public ResumeSingleton.RootSource rootSource = ResumeSingleton.RootSource.DELIVERY;
	
	/**
	 * Passes the message type string to the IMMessage constructor. rootSource keeps DELIVERY
	 * unless a caller changes it, because neither parse nor putInfoToJson touches it.
	 */
	public IMMergeSendMessage() {
		super("yingcai_get_merge_msg");
	}
	
	/**
	 * Every field is replaced on each call. optString gives "" for an absent key, so no String
	 * field is null after parse.
	 */
	@Override
	public void parse(JSONObject json) {
		im_msg_fromuid = json.optString(FROMID_KEY);
		im_msg_touid = json.optString(TOUID_KEY);
		
		im_msg_job_id = json.optString(JOBID_KEY);
		im_msg_job_jobname = json.optString(JOBNAME_KEY);
		im_msg_job_salary = json.optString(JOBSALARY_KEY);
		im_msg_job_area = json.optString(JOBAREA_KEY);
		im_msg_job_workage = json.optString(JOBWORKAGE_KEY);
		im_msg_job_degree = json.optString(JOBDEGREE_KEY);
		
		im_msg_resume_cvid = json.optString(CVID_KEY);
		im_msg_resume_name = json.optString(CVNAME_KEY);
		im_msg_resume_sex = json.optInt(CVSEX_KEY);
		im_msg_resume_job = json.optString(CVJOB_KEY);
		im_msg_resume_expect_job = json.optString(CVEXPECT_JOB_KEY);
		// The literal text "null" counts as empty here, and both become the placeholder.
		// putInfoToJson later writes the placeholder out, not the original empty value.
		if ("null".equals(im_msg_resume_expect_job) || TextUtils.isEmpty(im_msg_resume_expect_job)) {
			im_msg_resume_expect_job = "尚未完善";
		}
		im_msg_resume_expect_salary = json.optString(CVEXPECT_SALARY_KEY);
		// Salary also treats "0" as unset. "0", "null" and "" all become the placeholder, while
		// "3000" is kept as it is.
		if ("null".equals(im_msg_resume_expect_salary) || "0".equals(im_msg_resume_expect_salary) || TextUtils.isEmpty(im_msg_resume_expect_salary)) {
			im_msg_resume_expect_salary = "尚未完善";
		}
		im_msg_resume_photo = json.optString(CVPHOTO_KEY);
		im_msg_resume_area = json.optString(CVAREA_KEY);
		im_msg_resume_workage = json.optString(CVWORKAGE_KEY);
		im_msg_resume_degree= json.optString(CVDEGREE_KEY);
		im_msg_helloTip= json.optString(HELLOTIP_KEY);
				
		im_msg_ask_resume_comid = json.optString(COMID_KEY);
		im_msg_ask_resume_buid = json.optString(BUID_KEY);

	}

	@Override
	public String getPlainText() {
		
        // The invitation branch needs both ids to be non-empty, as StrUtil.isEmpty judges them.
        // With comid "12" and buid "" it falls through to the greeting. The wording then depends
        // on isSelectJobClient, so the two sides of the chat see different sentences.
        if(!StrUtil.isEmpty(im_msg_ask_resume_comid)&&!StrUtil.isEmpty(im_msg_ask_resume_buid)){
           if(SelectClientInstance.getSelectClientInstance().isSelectJobClient()){
                   return "你收到一份投递邀请";
           } else {
                   return "您向对方发出了一份投递邀请";
           }
        }
        return im_msg_helloTip;
     }
	
	@Override
	public SpannableStringBuilder getPlainTextSpannableStringBuilder(Context context) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// Runs getPlainText's result through FaceConversionUtil's getExpressionString with
		// argument 20. The Context is not used.
		ssb.append(FaceConversionUtil.getInstace().getExpressionString(getPlainText(), 20));
		return ssb;

	}

	@Override
	public boolean isShowSenderName() {
		return true;
	}

	/**
	 * Writes exactly the keys parse reads, so a parsed message serializes back to the same payload
	 * apart from the placeholder substitutions.
	 */
	@Override
	public void putInfoToJson(JSONObject json) {
		try {
			json.put(FROMID_KEY, im_msg_fromuid);
			json.put(TOUID_KEY, im_msg_touid);
			json.put(JOBID_KEY, im_msg_job_id);
			json.put(JOBNAME_KEY, im_msg_job_jobname);
			json.put(JOBSALARY_KEY, im_msg_job_salary);
			json.put(JOBAREA_KEY, im_msg_job_area);
			json.put(JOBWORKAGE_KEY, im_msg_job_workage);
			json.put(JOBDEGREE_KEY, im_msg_job_degree);
			json.put(CVID_KEY, im_msg_resume_cvid);
			json.put(CVNAME_KEY, im_msg_resume_name);
			json.put(CVSEX_KEY, im_msg_resume_sex);
			json.put(CVJOB_KEY, im_msg_resume_job);
			json.put(CVEXPECT_JOB_KEY, im_msg_resume_expect_job);
			json.put(CVEXPECT_SALARY_KEY, im_msg_resume_expect_salary);
			
			json.put(CVPHOTO_KEY, im_msg_resume_photo);
			json.put(CVAREA_KEY, im_msg_resume_area);
			json.put(CVWORKAGE_KEY, im_msg_resume_workage);
			json.put(CVDEGREE_KEY, im_msg_resume_degree);
			json.put(HELLOTIP_KEY, im_msg_helloTip);
			
			json.put(COMID_KEY, im_msg_ask_resume_comid);
			json.put(BUID_KEY, im_msg_ask_resume_buid);
						
		} catch (JSONException e) {
			// A JSONException stops the writes at that key. Keys already put stay in json, and the
			// later ones are left out.
			e.printStackTrace();
		}
	}
	
}

/*
 * Declares the employer-side requests as Retrofit calls: password recovery, job posting and
 * editing, resume handling, company profile settings, talent-search switches and file downloads.
 * Retrofit builds the implementation, and each method returns an unexecuted Call. The reply is
 * parsed into the declared type, or left as a String or ResponseBody for the caller. Three methods
 * take a full URL through @Url instead of a fixed path. One path, qy/setResumeWaithandleStatus, is
 * declared twice with different field and result types.
 */
package com.midavik.android.common.http.service;

import android.text.SpannableStringBuilder;
import com.midavik.android.b.logic.module.JobManager;
import com.midavik.android.b.logic.module.UserModel;
import com.midavik.android.b.logic.module.autosend.AutoSendShow;
import com.midavik.android.b.logic.module.autosend.AutosendInfo;
import com.midavik.android.b.logic.module.container.AuthRelationContainer;
import com.midavik.android.b.logic.module.container.AutoSendContainer;
import com.midavik.android.b.logic.module.container.CheckHireContainer;
import com.midavik.android.b.logic.module.container.JobEditContainer;
import com.midavik.android.b.logic.module.container.UserInfoContainer;
import com.midavik.android.b.logic.module.container.ZMPostJobContainer;
import com.midavik.android.b.logic.module.container.ZmContainer;
import com.midavik.android.b.logic.module.container.ZmScoreContainer;
import com.midavik.android.b.logic.module.seeme.SeeMeList;
import com.midavik.android.b.me.MicroCountBean;
import com.midavik.android.b.message.downloadcv.DownloadCVListBean;
import com.midavik.android.b.message.downloadcv.DownloadResultBean;
import com.midavik.android.b.resume.LookContactBean;
import com.midavik.android.b.resume.ResumeDetailBeanData;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.CommonOK;
import com.midavik.android.common.router.RouterInfo;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.json.PostJobSecondJson;
import com.midavik.android.m.model.CpReport;
import com.midavik.android.m.model.ResumeDeliver;
import java.util.Map;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 企业域名接口（HttpsSwitcher.QY_DOMAIN）
 */
public interface QyDomainService {

    /**
     * Both form keys, result and p1, are sent literally, and the String reply is left for the
     * caller to parse.
     */
    @FormUrlEncoded
    @POST("qy/bossCheckIfCanChat")
    Call<String> bossCheckIfCanChat(@Field("result") String result, @Field("p1") String p1);

    @FormUrlEncoded
    @POST("qy/changeReSumeStatic")
    Call<CommonNet<ResumeDeliver>> changeReSumeStatic(@Field("p0") String p0, @Field("p1") String p1, @Field("content") String content);

    /**
     * A parameterless GET whose reply is parsed into a CommonNet wrapper holding a CpReport.
     */
    @GET("qy/checkCePing")
    Call<CommonNet<CpReport>> checkCePing();

    @FormUrlEncoded
    @POST("qy/checkCompanyName")
    Call<CommonOK> checkCompanyName(@Field("comName") String comName);

    /**
     * A parameterless GET whose reply parses into CheckHireContainer.
     */
    @GET("qy/checkJobList")
    Call<CheckHireContainer> checkJobList();

    /**
     * Sends twenty-four form fields in one request. They are positional Strings, so a swapped
     * argument still compiles and reaches the server under the wrong key.
     */
    @FormUrlEncoded
    @POST("qy/commitJobInfo")
    Call<PostJobSecondJson> commitJobInfo(@Field("jobId") String jobId, @Field("jobName") String jobName, @Field("jobTypeIds") String jobTypeIds, @Field("jobDepartment") String jobDepartment, @Field("workTypeId") String workTypeId, @Field("minSalary") String minSalary, @Field("maxSalary") String maxSalary, @Field("isNegotiate") String isNegotiate, @Field("workexpId") String workexpId, @Field("degreeId") String degreeId, @Field("workPlace") String workPlace, @Field("addr") String addr, @Field("payPlaceIds") String payPlaceIds, @Field("welfares") String welfares, @Field("jobSubscript") String jobSubscript, @Field("linkName") String linkName, @Field("phone") String phone, @Field("msgcode") String msgcode, @Field("openMobileFlag") String openMobileFlag, @Field("telephone") String telephone, @Field("openPhoneFlag") String openPhoneFlag, @Field("email") String email, @Field("openEmailFlag") String openEmailFlag, @Field("isRecCv") String isRecCv);

    /**
     * Works like getCompanyForgetPasswordMsgCode below: both send a single field named encode, but
     * to different paths.
     */
    @FormUrlEncoded
    @POST("qy/companyForgetPassword")
    Call<CommonOK> companyForgetPassword(@Field("encode") String encode);

    /**
     * Unlike the two encode calls, this one returns a UserModel parsed from the reply.
     */
    @FormUrlEncoded
    @POST("qy/companyForgetPasswordCommit")
    Call<UserModel> companyForgetPasswordCommit(@Field("encodingMobile") String encodingMobile, @Field("encodingPassword") String encodingPassword, @Field("smsCode") String smsCode);

    /**
     * All six ids and names are sent as text, and Retrofit omits a null argument from the form
     * rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("qy/createBossRelation")
    Call<String> createBossRelation(@Field("buid") String buid, @Field("uid") String uid, @Field("cvid") String cvid, @Field("jobId") String jobId, @Field("jobName") String jobName, @Field("jobSource") String jobSource);

    @FormUrlEncoded
    @POST("qy/doDownload")
    Call<DownloadResultBean> doDownload(@Field("cvid") String cvid);

    @Streaming
    @GET
    Call<ResponseBody> downloadHybirdFile(@Url String url);

    /**
     * Follows the same streaming pattern as downloadHybirdFile, with the address passed as
     * zipPath.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadSuperBossZip(@Url String zipPath);

    /**
     * role is an int and is sent as its decimal text; the reply is parsed into RouterInfo.
     */
    @FormUrlEncoded
    @POST("qy/getABResult")
    Call<RouterInfo> getABResult(@Field("p0") String p0, @Field("role") int role, @Field("p2") String p2, @Field("p3") String p3);

    /**
     * The form key AUTHVERSION is sent in exactly that case.
     */
    @FormUrlEncoded
    @POST("qy/getAuthRelation")
    Call<CommonNet<AuthRelationContainer>> getAuthRelation(@Field("strEnc") String strEnc, @Field("AUTHVERSION") String AUTHVERSION);

    /**
     * Sends the same fields as getBResumeDetailJob except comdata, but to a different path; both
     * parse into ResumeDetailBeanData.
     */
    @FormUrlEncoded
    @POST("qy/getBResumeDetail")
    Call<ResumeDetailBeanData> getBResumeDetail(@Field("resourcetype") String resourcetype, @Field("jobId") String jobId, @Field("cvId") String cvId, @Field("cvpoolid") String cvpoolid);

    @FormUrlEncoded
    @POST("qy/getBResumeDetailJob")
    Call<ResumeDetailBeanData> getBResumeDetailJob(@Field("resourcetype") String resourcetype, @Field("jobId") String jobId, @Field("cvId") String cvId, @Field("comdata") String comdata, @Field("cvpoolid") String cvpoolid);

    @FormUrlEncoded
    @POST("qy/getBUnhandleResume")
    Call<String> getBUnhandleResume(@Field("cvid") String cvid, @Field("jobid") String jobid);

    @GET("qy/getBUserInfo")
    Call<UserInfoContainer> getBUserInfo();

    @FormUrlEncoded
    @POST("qy/getCompanyForgetPasswordMsgCode")
    Call<CommonOK> getCompanyForgetPasswordMsgCode(@Field("encode") String encode);

    @FormUrlEncoded
    @POST("qy/getCompanyJobDetail")
    Call<String> getCompanyJobDetail(@Field("jobid") String jobid);

    @FormUrlEncoded
    @POST("qy/getCvDetailByRelation")
    Call<ResumeDetailBeanData> getCvDetailByRelation(@Field("cvId") String cvId);

    /**
     * Both ints are sent as text, e.g. status 1 and currentPage 2 give status=1&currentPage=2 in
     * the body.
     */
    @FormUrlEncoded
    @POST("qy/getDownloadCVList")
    Call<DownloadCVListBean> getDownloadCVList(@Field("status") int status, @Field("currentPage") int currentPage);

    @FormUrlEncoded
    @POST("qy/getInterested")
    Call<CommonNet<SeeMeList>> getInterested(@Field("page") int page);

    @FormUrlEncoded
    @POST("qy/getJobDetailByRelation")
    Call<String> getJobDetailByRelation(@Field("jobid") String jobid);

    @FormUrlEncoded
    @POST("qy/getJobInfo")
    Call<JobEditContainer> getJobInfo(@Field("jobId") String jobId);

    @FormUrlEncoded
    @POST("qy/getJobManagerList")
    Call<JobManager> getJobManagerList(@Field("p0") String p0, @Field("p1") String p1);

    @GET("qy/getMiscroCount")
    Call<CommonNet<MicroCountBean>> getMiscroCount();

    @GET("qy/getRecommendAutoSendList")
    Call<CommonNet<AutoSendContainer>> getRecommendAutoSendList();

    @FormUrlEncoded
    @POST("qy/getResumeManagerList")
    Call<String> getResumeManagerList(@Field("jobId") String jobId, @Field("resumeManagerType") String resumeManagerType, @Field("page") String page);

    @GET("qy/getSeekTalentInfo")
    Call<CommonNet<AutosendInfo>> getSeekTalentInfo();

    @FormUrlEncoded
    @POST("qy/getSeekTalentList")
    Call<CommonNet<AutoSendShow>> getSeekTalentList(@Field("page") int page, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("qy/getZMEditJobSuccess")
    Call<ZMPostJobContainer> getZMEditJobSuccess(@Field("jobname") String jobname);

    @GET("qy/getZMPostJobSuccess")
    Call<ZMPostJobContainer> getZMPostJobSuccess();

    /**
     * This is a raw CommonNet with no type argument, so any payload it holds stays untyped.
     */
    @FormUrlEncoded
    @POST("qy/handleDownloadCV")
    Call<CommonNet> handleDownloadCV(@Field("cvStatus") int cvStatus, @Field("cvid") String cvid, @Field("jobid") String jobid);

    @FormUrlEncoded
    @POST("qy/lookContact")
    Call<LookContactBean> lookContact(@Field("cvid") String cvid);

    /**
     * Sends mobile, smsCode, password and park as separate form fields, and the reply comes back
     * as a String.
     */
    @FormUrlEncoded
    @POST("qy/mobileRegister")
    Call<String> mobileRegister(@Field("mobile") String mobile, @Field("smsCode") String smsCode, @Field("password") String password, @Field("park") String park);

    @FormUrlEncoded
    @POST("qy/postJobFirst")
    Call<String> postJobFirst(@Field("jobName") String jobName, @Field("workNatureId") String workNatureId, @Field("degId") String degId, @Field("minSalary") String minSalary, @Field("maxSalary") String maxSalary, @Field("expId") String expId, @Field("jobCategoryId") String jobCategoryId, @Field("workAreaId") String workAreaId, @Field("workAreaDetail") String workAreaDetail, @Field("payPlaceIds") String payPlaceIds);

    @FormUrlEncoded
    @POST("qy/postJobSecond")
    Call<String> postJobSecond(@Field("encodedMobile") String encodedMobile, @Field("dyValidCode") String dyValidCode, @Field("contact") String contact, @Field("dialFlag") String dialFlag, @Field("email") String email, @Field("welfareIds") String welfareIds, @Field("jobDesc") String jobDesc);

    @FormUrlEncoded
    @POST("qy/postJobSecondCode")
    Call<String> postJobSecondCode(@Field("encodedMobile") String encodedMobile);

    @GET("qy/preparePostJob")
    Call<String> preparePostJob();

    @FormUrlEncoded
    @POST("qy/setCommunicateOpenClose")
    Call<String> setCommunicateOpenClose(@Field("talkFlag") String talkFlag);

    /**
     * Sends three text fields, and the reply is only the generic CommonOK result.
     */
    @FormUrlEncoded
    @POST("qy/setCompAddrInfo")
    Call<CommonOK> setCompAddrInfo(@Field("addrIds") String addrIds, @Field("detail") String detail, @Field("summary") String summary);

    /**
     * sizeId and typeId are ints while comName and industry are text; all four travel as form
     * fields.
     */
    @FormUrlEncoded
    @POST("qy/setCompanyInfo")
    Call<CommonOK> setCompanyInfo(@Field("comName") String comName, @Field("sizeId") int sizeId, @Field("typeId") int typeId, @Field("industry") String industry);

    /**
     * op is sent as text in the op field, and the reply stays a raw String.
     */
    @FormUrlEncoded
    @POST("qy/setCompanyJobStatus")
    Call<String> setCompanyJobStatus(@Field("jobid") String jobid, @Field("op") String op);

    @FormUrlEncoded
    @POST("qy/setPersonalInfo")
    Call<CommonOK> setPersonalInfo(@Field("nickName") String nickName, @Field("filePath") String filePath, @Field("comId") String comId);

    /**
     * This is the first of two declarations for this path: NO_GOOD goes out as an int and the
     * reply parses into CommonOK.
     */
    @FormUrlEncoded
    @POST("qy/setResumeWaithandleStatus")
    Call<CommonOK> setResumeWaithandleStatus(@Field("applyId") String applyId, @Field("cvId") String cvId, @Field("NO_GOOD") int NO_GOOD);

    /**
     * In the second declaration NO_GOOD is a String and the reply stays raw text; Java picks
     * between the two by the type of the third argument.
     */
    @FormUrlEncoded
    @POST("qy/setResumeWaithandleStatus")
    Call<String> setResumeWaithandleStatus(@Field("applyId") String applyId, @Field("cvId") String cvId, @Field("NO_GOOD") String NO_GOOD);

    /**
     * A boolean field is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("qy/setSeekTalentSwitch")
    Call<CommonNet<AutosendInfo>> setSeekTalentSwitch(@Field("p0") boolean p0);

    /**
     * A SpannableStringBuilder is not a String, and Retrofit's built-in conversion falls back to
     * toString(), so only the plain text is sent and any spans are lost.
     */
    @FormUrlEncoded
    @POST("qy/setSeekTalentTip")
    Call<CommonNet<AutosendInfo>> setSeekTalentTip(@Field("tip") SpannableStringBuilder tip);

    @FormUrlEncoded
    @POST("qy/updateBusinessInfo")
    Call<CommonOK> updateBusinessInfo(@Field("name") String name, @Field("post") String post);

    /**
     * Returns CommonJson rather than CommonOK, as verifyMobile below does.
     */
    @FormUrlEncoded
    @POST("qy/verifyCode")
    Call<CommonJson> verifyCode(@Field("finalRsaMobile") String finalRsaMobile, @Field("smsCode") String smsCode);

    @FormUrlEncoded
    @POST("qy/verifyMobile")
    Call<CommonJson> verifyMobile(@Field("rsaMobile") String rsaMobile);

    /**
     * Weex 页面的网络请求：地址由页面给出
     */
    @FormUrlEncoded
    @POST
    Call<CommonNet<String>> weexNetWork(@Url String url, @FieldMap Map<String, String> params);

    /**
     * token is sent as a form field, and the reply parses into ZmScoreContainer.
     */
    @FormUrlEncoded
    @POST("qy/getZmScore")
    Call<ZmScoreContainer> getZmScore(@Field("token") String token);

    @FormUrlEncoded
    @POST("qy/getZmUrl")
    Call<ZmContainer> getZmUrl(@Field("name") String name, @Field("idNo") String idNo);
}

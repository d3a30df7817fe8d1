/*
 * Declares the Retrofit calls under myapi/, resolved against the host that
 * ApiUtils.getMyApiService takes from HttpsSwitcher. The paths cover favourites, resume creation
 * and editing, delivery, chat relations, auto-reply and account changes. Form POSTs send each
 * @Field as a url-encoded pair: Retrofit leaves out null values, and int fields go out as decimal
 * text. Call<String> methods return raw body text through the scalars converter for the caller to
 * parse, and typed calls are parsed by fastjson.
 */
package com.midavik.android.common.http.service;

import com.midavik.android.b.logic.module.container.BatchContainer;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.CommonOK;
import com.midavik.android.m.bean.CUserInfo;
import com.midavik.android.m.bean.JobCollectBackBean;
import com.midavik.android.m.bean.MessageDeliverBean;
import com.midavik.android.m.bean.ResumeMiniListBean;
import com.midavik.android.m.bean.createcv.CreateFirstBean;
import com.midavik.android.m.bean.createcv.CreateSecondBean;
import com.midavik.android.m.bean.createcv.CreateThirdBean;
import com.midavik.android.m.bean.cv.ResumeDetailBean;
import com.midavik.android.m.bean.cv.ResumeListBean;
import com.midavik.android.m.bean.cv.itembean.BasicInfoBean;
import com.midavik.android.m.bean.cv.update.CertBackBean;
import com.midavik.android.m.bean.cv.update.ProSkillBackBean;
import com.midavik.android.m.bean.cv.update.ProjectExperienceBackBeanV2;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.json.MineRsumePrivacyJson;
import java.util.List;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 个人API接口（HttpsSwitcher.MYAPI_DOMAIN）
 */
public interface MyApiService {

    /**
     * Returns a fastjson-parsed JobCollectBackBean, while deleteFavoriteList and getFavoriteList
     * return raw text instead.
     */
    @FormUrlEncoded
    @POST("myapi/addFavorite")
    Call<JobCollectBackBean> addFavorite(@Field("jobId") String jobId, @Field("comId") String comId, @Field("jobName") String jobName, @Field("source") String source);

    /**
     * Each addMineResume* call that posts cvId also posts an id field of its own
     * (educationExperienceId, workId, practiceId) and returns raw text.
     */
    @FormUrlEncoded
    @POST("myapi/addMineResumeEducations")
    Call<String> addMineResumeEducations(@Field("cvId") String cvId, @Field("educationExperienceId") String educationExperienceId, @Field("degreeId") String degreeId, @Field("educationSchool") String educationSchool, @Field("educationMajor") String educationMajor, @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("educationDesc") String educationDesc);

    /**
     * workStarTimeString and workEndTimeString are passed through as strings the caller has
     * already formatted; nothing here formats dates.
     */
    @FormUrlEncoded
    @POST("myapi/addMineResumeExperiences")
    Call<String> addMineResumeExperiences(@Field("cvId") String cvId, @Field("workId") String workId, @Field("workJob") String workJob, @Field("workComName") String workComName, @Field("jobIds") String jobIds, @Field("industryIds") String industryIds, @Field("comtTypeId") String comtTypeId, @Field("workStarTimeString") String workStarTimeString, @Field("workEndTimeString") String workEndTimeString, @Field("workDesc") String workDesc);

    /**
     * Unlike the other add calls, this one posts token and resumeType instead of a cvId.
     */
    @FormUrlEncoded
    @POST("myapi/addMineResumePersonalInfo")
    Call<String> addMineResumePersonalInfo(@Field("token") String token, @Field("resumeType") String resumeType, @Field("encodingName") String encodingName, @Field("encodingMobile") String encodingMobile, @Field("aegeIds") String aegeIds, @Field("expectDegreeIds") String expectDegreeIds, @Field("expectIndustryIds") String expectIndustryIds, @Field("salaryIds") String salaryIds, @Field("expectCityIds") String expectCityIds, @Field("jobTypeIds") String jobTypeIds, @Field("firstMajorIds") String firstMajorIds, @Field("secondMajorIds") String secondMajorIds, @Field("expectJobName") String expectJobName);

    @FormUrlEncoded
    @POST("myapi/addMineResumePractices")
    Call<String> addMineResumePractices(@Field("cvId") String cvId, @Field("practiceId") String practiceId, @Field("practiceJob") String practiceJob, @Field("practiceComName") String practiceComName, @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("practiceDesc") String practiceDesc);

    /**
     * Both this call and deleteResumePrivacy post only comName and return CommonJson, so they can
     * be used with CHrCallBack.
     */
    @FormUrlEncoded
    @POST("myapi/addResumePrivacy")
    Call<CommonJson> addResumePrivacy(@Field("comName") String comName);

    @FormUrlEncoded
    @POST("myapi/changeEmail")
    Call<String> changeEmail(@Field("email") String email);

    /**
     * Posts three strings; getChangeMobileCode is the separate call that posts mobile alone.
     */
    @FormUrlEncoded
    @POST("myapi/changeMobile")
    Call<String> changeMobile(@Field("mobile") String mobile, @Field("code") String code, @Field("imgCode") String imgCode);

    @FormUrlEncoded
    @POST("myapi/clientCheckIfCanChat")
    Call<String> clientCheckIfCanChat(@Field("result") String result, @Field("p1") String p1);

    @FormUrlEncoded
    @POST("myapi/createCheckMobile")
    Call<String> createCheckMobile(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("myapi/createClientRelation")
    Call<String> createClientRelation(@Field("buid") String buid, @Field("uid") String uid, @Field("cvid") String cvid, @Field("jobId") String jobId, @Field("jobName") String jobName, @Field("jobSource") String jobSource);

    /**
     * createFirst, createSecond and createThird post positional fields p0 to p8, p0 to p5 and p0
     * to p9 under those literal names. Each returns its own typed bean.
     */
    @FormUrlEncoded
    @POST("myapi/createFirst")
    Call<CreateFirstBean> createFirst(@Field("p0") String p0, @Field("p1") String p1, @Field("p2") String p2, @Field("p3") String p3, @Field("p4") String p4, @Field("p5") String p5, @Field("p6") String p6, @Field("p7") String p7, @Field("p8") String p8);

    /**
     * Posts twelve strings, including noPractice and graduateTime, in one form and returns raw
     * text.
     */
    @FormUrlEncoded
    @POST("myapi/createResumeForJobInfo")
    Call<String> createResumeForJobInfo(@Field("cvid") String cvid, @Field("eduid") String eduid, @Field("expid") String expid, @Field("degree") String degree, @Field("major") String major, @Field("graduateTime") String graduateTime, @Field("noPractice") String noPractice, @Field("jobName") String jobName, @Field("workStart") String workStart, @Field("workEnd") String workEnd, @Field("comid") String comid, @Field("jobid") String jobid);

    @FormUrlEncoded
    @POST("myapi/createResumeShow")
    Call<String> createResumeShow(@Field("cvid") String cvid, @Field("expid") String expid, @Field("selfIntro") String selfIntro, @Field("workDesc") String workDesc);

    @FormUrlEncoded
    @POST("myapi/createSecond")
    Call<CreateSecondBean> createSecond(@Field("p0") String p0, @Field("p1") String p1, @Field("p2") String p2, @Field("p3") String p3, @Field("p4") String p4, @Field("p5") String p5);

    @FormUrlEncoded
    @POST("myapi/createThird")
    Call<CreateThirdBean> createThird(@Field("p0") String p0, @Field("p1") String p1, @Field("p2") String p2, @Field("p3") String p3, @Field("p4") String p4, @Field("p5") String p5, @Field("p6") String p6, @Field("p7") String p7, @Field("p8") String p8, @Field("p9") String p9);

    @FormUrlEncoded
    @POST("myapi/deleteFavoriteList")
    Call<String> deleteFavoriteList(@Field("uId") String uId, @Field("favId") String favId, @Field("jobId") String jobId);

    /**
     * Deletes for cert, project and pro-skill return CommonJson, while deletes for education,
     * experience and practice return raw text. All six post cvid and id.
     */
    @FormUrlEncoded
    @POST("myapi/deleteMineResumeCert")
    Call<CommonJson> deleteMineResumeCert(@Field("cvid") String cvid, @Field("id") String id);

    @FormUrlEncoded
    @POST("myapi/deleteMineResumeEducation")
    Call<String> deleteMineResumeEducation(@Field("cvid") String cvid, @Field("id") String id);

    @FormUrlEncoded
    @POST("myapi/deleteMineResumeExperience")
    Call<String> deleteMineResumeExperience(@Field("cvid") String cvid, @Field("id") String id);

    @FormUrlEncoded
    @POST("myapi/deleteMineResumePractice")
    Call<String> deleteMineResumePractice(@Field("cvid") String cvid, @Field("id") String id);

    @FormUrlEncoded
    @POST("myapi/deleteMineResumeProject")
    Call<CommonJson> deleteMineResumeProject(@Field("cvid") String cvid, @Field("id") String id);

    @FormUrlEncoded
    @POST("myapi/deleteMineResumeProSkill")
    Call<CommonJson> deleteMineResumeProSkill(@Field("cvid") String cvid, @Field("id") String id);

    @FormUrlEncoded
    @POST("myapi/deleteResume")
    Call<String> deleteResume(@Field("cvid") String cvid);

    @FormUrlEncoded
    @POST("myapi/deleteResumePrivacy")
    Call<CommonJson> deleteResumePrivacy(@Field("comName") String comName);

    /**
     * Mixes the literal names p0 and p3 with jobid and comid; p3 is an int sent as decimal text.
     */
    @FormUrlEncoded
    @POST("myapi/delvierResumeOld")
    Call<String> delvierResumeOld(@Field("p0") String p0, @Field("jobid") String jobid, @Field("comid") String comid, @Field("p3") int p3);

    @FormUrlEncoded
    @POST("myapi/feedback")
    Call<String> feedback(@Field("content") String content, @Field("contact") String contact);

    /**
     * getBatch and getBatch_new post the same ids, SOURCE and cintentBatch fields. The fourth
     * field differs (p3 versus recommentExt), and getBatch_new returns raw text instead of
     * CommonNet<BatchContainer>.
     */
    @FormUrlEncoded
    @POST("myapi/getBatch")
    Call<CommonNet<BatchContainer>> getBatch(@Field("ids") String ids, @Field("SOURCE") int SOURCE, @Field("cintentBatch") String cintentBatch, @Field("p3") String p3);

    @FormUrlEncoded
    @POST("myapi/getBatch_new")
    Call<String> getBatch_new(@Field("ids") String ids, @Field("SOURCE") int SOURCE, @Field("cintentBatch") String cintentBatch, @Field("recommentExt") String recommentExt);

    @FormUrlEncoded
    @POST("myapi/getChangeMobileCode")
    Call<String> getChangeMobileCode(@Field("mobile") String mobile);

    /**
     * The field names paRam and APP_SOURCE are sent with exactly that casing.
     */
    @FormUrlEncoded
    @POST("myapi/getDeliverResumeCvid")
    Call<String> getDeliverResumeCvid(@Field("jobid") String jobid, @Field("jobName") String jobName, @Field("buserid") String buserid, @Field("comid") String comid, @Field("paRam") String paRam, @Field("APP_SOURCE") String APP_SOURCE, @Field("tips") String tips);

    /**
     * Parameterless GET that carries only the cookie and ver headers ApiUtils adds to every
     * request, like the other GETs here.
     */
    @GET("myapi/getDeliveryAndFeedback")
    Call<String> getDeliveryAndFeedback();

    /**
     * page is a String here, unlike the int page used in AppConfigService.
     */
    @FormUrlEncoded
    @POST("myapi/getDeliveryFeedback")
    Call<CommonNet<List<MessageDeliverBean>>> getDeliveryFeedback(@Field("userid") String userid, @Field("type") String type, @Field("page") String page);

    @FormUrlEncoded
    @POST("myapi/getFavoriteList")
    Call<String> getFavoriteList(@Field("uid") String uid, @Field("page") String page);

    @GET("myapi/getMineResumeBasicInfo")
    Call<BasicInfoBean> getMineResumeBasicInfo();

    @GET("myapi/getMineResumeList")
    Call<ResumeListBean> getMineResumeList();

    @FormUrlEncoded
    @POST("myapi/getResumeAttachmentPreviewToken")
    Call<String> getResumeAttachmentPreviewToken(@Field("cvId") String cvId);

    /**
     * This call and getResumeDetail both parse into ResumeDetailBean; they differ only in the
     * fields posted.
     */
    @FormUrlEncoded
    @POST("myapi/getResumeByUidAndToid")
    Call<ResumeDetailBean> getResumeByUidAndToid(@Field("uid") String uid, @Field("toid") String toid);

    @FormUrlEncoded
    @POST("myapi/getResumeDetail")
    Call<ResumeDetailBean> getResumeDetail(@Field("cvid") String cvid);

    @FormUrlEncoded
    @POST("myapi/getResumeList")
    Call<ResumeMiniListBean> getResumeList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("myapi/getenterpriseinvite")
    Call<String> getenterpriseinvite(@Field("uid") String uid, @Field("page") String page, @Field("type") String type);

    @FormUrlEncoded
    @POST("myapi/getmeConfig")
    Call<CommonNet<CUserInfo>> getmeConfig(@Field("uid") String uid);

    @GET("myapi/getResumePrivacy")
    Call<MineRsumePrivacyJson> getResumePrivacy();

    /**
     * Returns BasicInfoBean, the same type as getMineResumeBasicInfo.
     */
    @FormUrlEncoded
    @POST("myapi/refreshResume")
    Call<BasicInfoBean> refreshResume(@Field("cvid") String cvid);

    @FormUrlEncoded
    @POST("myapi/sendAutoReply")
    Call<CommonOK> sendAutoReply(@Field("buid") String buid);

    /**
     * enable and autoTalkFlag are ints; setAutoReplyFlag gets a bare CommonNet back, while
     * setAutoTalkFlag gets CommonNet<CUserInfo>.
     */
    @FormUrlEncoded
    @POST("myapi/setAutoReplyFlag")
    Call<CommonNet> setAutoReplyFlag(@Field("enable") int enable);

    @FormUrlEncoded
    @POST("myapi/setAutoTalkFlag")
    Call<CommonNet<CUserInfo>> setAutoTalkFlag(@Field("autoTalkFlag") int autoTalkFlag);

    @FormUrlEncoded
    @POST("myapi/setDefaultResume")
    Call<String> setDefaultResume(@Field("cvid") String cvid);

    /**
     * All nine string fields, including negotiation and workState, go in one form, and the result
     * is raw text.
     */
    @FormUrlEncoded
    @POST("myapi/updateJobIntension")
    Call<String> updateJobIntension(@Field("cvid") String cvid, @Field("jobNature") String jobNature, @Field("location") String location, @Field("jobIds") String jobIds, @Field("industry") String industry, @Field("companyNature") String companyNature, @Field("salary") String salary, @Field("negotiation") String negotiation, @Field("workState") String workState);

    /**
     * The three updateMineResume* calls post cvId with an item id field (certId, proskillId,
     * projectId) and return typed beans.
     */
    @FormUrlEncoded
    @POST("myapi/updateMineResumeCert")
    Call<CertBackBean> updateMineResumeCert(@Field("cvId") String cvId, @Field("certId") String certId, @Field("certName") String certName, @Field("time") String time, @Field("school") String school);

    @FormUrlEncoded
    @POST("myapi/updateMineResumeProSkill")
    Call<ProSkillBackBean> updateMineResumeProSkill(@Field("cvId") String cvId, @Field("proskillId") String proskillId, @Field("skillId") String skillId, @Field("skillName") String skillName, @Field("levelId") String levelId, @Field("levelName") String levelName);

    @FormUrlEncoded
    @POST("myapi/updateMineResumeProjectExperience")
    Call<ProjectExperienceBackBeanV2> updateMineResumeProjectExperience(@Field("cvId") String cvId, @Field("projectId") String projectId, @Field("projectName") String projectName, @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("projectYourDuty") String projectYourDuty, @Field("projectDescription") String projectDescription);

    /**
     * Fourteen string fields go in one form, and the result is raw text.
     */
    @FormUrlEncoded
    @POST("myapi/updateResumeBase")
    Call<String> updateResumeBase(@Field("cvId") String cvId, @Field("basicName") String basicName, @Field("sex") String sex, @Field("marry") String marry, @Field("basicMobile") String basicMobile, @Field("basicBirth") String basicBirth, @Field("livingArea") String livingArea, @Field("workTime") String workTime, @Field("basicDesc") String basicDesc, @Field("hasFaroeign") String hasFaroeign, @Field("homeArea") String homeArea, @Field("basicEmail") String basicEmail, @Field("basicQQ") String basicQQ, @Field("basicWX") String basicWX);

    @FormUrlEncoded
    @POST("myapi/updateResumeName")
    Call<String> updateResumeName(@Field("cvid") String cvid, @Field("cvName") String cvName);

    /**
     * Overloads the next method on the same path. This one adds minSalary and maxSalary as ints,
     * which are always sent because primitives cannot be null.
     */
    @FormUrlEncoded
    @POST("myapi/uploadSubscrit")
    Call<CommonJson> uploadSubscrit(@Field("mContext") String mContext, @Field("jobPlace") String jobPlace, @Field("salary") String salary, @Field("p3") String p3, @Field("industryId") String industryId, @Field("minSalary") int minSalary, @Field("maxSalary") int maxSalary);

    /**
     * Posts only the five string fields, so no minSalary or maxSalary reaches the server.
     */
    @FormUrlEncoded
    @POST("myapi/uploadSubscrit")
    Call<CommonJson> uploadSubscrit(@Field("mContext") String mContext, @Field("jobPlace") String jobPlace, @Field("salary") String salary, @Field("p3") String p3, @Field("industryId") String industryId);

    /**
     * Uses a raw List type, so the items arrive without an element type and the caller must cast
     * them.
     */
    @FormUrlEncoded
    @POST("myapi/getAutoReplyByBuid")
    Call<CommonNet<List>> getAutoReplyByBuid(@Field("buid") String buid);

    @FormUrlEncoded
    @POST("myapi/delAutoReply")
    Call<CommonNet> delAutoReply(@Field("id") String id);

    /**
     * Posts the same id field as delAutoReply, with question and answer alongside it.
     */
    @FormUrlEncoded
    @POST("myapi/saveAutoReply")
    Call<CommonNet> saveAutoReply(@Field("id") String id, @Field("question") String question, @Field("answer") String answer);
}

/*
 * Keeps a registry from activity classes to short tracking names, a list of recently shown
 * activity classes, and a table that links event id pairs to the activity classes involved.
 * initMapping fills the name registry and then calls initClazzStack, so it must run before getName
 * can return registered names; lookups made before that, or for any class never put, return
 * clazz.toString(). setCurrentAcivity appends to activityQueue and keeps only the ten newest
 * entries. clazzStack is keyed by the values of COLLECT_CLICK, POSTRESUME_CLICK and CHAT_CLICK as
 * read when initClazzStack runs, and each inner map ties a comma-joined id pair to one or two
 * classes.
 */
package com.midavik.android.common.pushpoint;

import android.text.TextUtils;

import com.midavik.android.b.job.PostJobFirstActivity;
import com.midavik.android.b.job.PostJobSecondActivity;
import com.midavik.android.b.job.PostJobSuccessActivity;
import com.midavik.android.b.job.WorkAreaActivity;
import com.midavik.android.b.logic.companyinfo.CompanyCompleteActivity;
import com.midavik.android.b.logic.companyinfo.CompanyEditActivity;
import com.midavik.android.b.logic.companyinfo.CompanyInfoActivity;
import com.midavik.android.b.logic.jobedit.JobEditActivity;
import com.midavik.android.b.logic.zmcredit.CreditStartActivity;
import com.midavik.android.b.logic.zmcredit.CreditSubmitInfoActivity;
import com.midavik.android.b.logic.zmcredit.ZmH5Activity;
import com.midavik.android.b.login.LoginActivity;
import com.midavik.android.b.login.RegisterActivity;
import com.midavik.android.b.login.RegisterFirstActivity;
import com.midavik.android.b.login.RegisterSecondActivity;
import com.midavik.android.b.me.JobManageActivity;
import com.midavik.android.b.me.NewCommunicateSettingActivity;
import com.midavik.android.b.me.PersonalInfoActivity;
import com.midavik.android.b.me.SettingActivity;
import com.midavik.android.b.message.ChooseCommunicateJobActivity;
import com.midavik.android.b.message.ChooseHireJobActivity;
import com.midavik.android.b.message.MessageChatActivity;
import com.midavik.android.b.message.MessageResumeManagerActivity;
import com.midavik.android.b.message.NewChooseCommunicateJobActivity;
import com.midavik.android.b.recommend.B_ResultListActivity;
import com.midavik.android.b.recommend.B_SearchKeywordListActivity;
import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.common.activity.AdActivity;
import com.midavik.android.common.activity.MidavikWebViewActivity;
import com.midavik.android.common.activity.CommonChooseActivity;
import com.midavik.android.common.activity.PhotoPreviewActivity;
import com.midavik.android.common.ar.view.ARActivityDetailActivity;
import com.midavik.android.common.ar.view.ARActivityListActivity;
import com.midavik.android.common.ar.view.ARIdentifyActivity;
import com.midavik.android.common.clip.CropImageActivity;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.common.webview.BaseH5Activity;
import com.midavik.android.m.constant.Switch;
import com.midavik.android.m.detail.CompanyCommentsActivity;
import com.midavik.android.m.detail.CompanyDetailActivity;
import com.midavik.android.m.detail.DeliverSuccessActivity;
import com.midavik.android.m.detail.DetailHintActivity;
import com.midavik.android.m.detail.JobDetailActivity;
import com.midavik.android.m.find.KeywordListActivity;
import com.midavik.android.m.find.ResultListActivity;
import com.midavik.android.m.main.BlankActivity;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.midavik.android.m.main.MainActivity;
import com.midavik.android.m.main.SelectActivity;
import com.midavik.android.m.main.SplashActivity;
import com.midavik.android.m.me.AboutUsActivity;
import com.midavik.android.m.me.ChooseIndustryOldActivity;
import com.midavik.android.m.me.ChooseWorkActivity;
import com.midavik.android.m.me.FeedbackActivity;
import com.midavik.android.m.me.MineCollectActivity;
import com.midavik.android.m.me.MineSettingActivity;
import com.midavik.android.m.me.ScoreActivity;
import com.midavik.android.m.me.cv.CreateResumeForJobInfoActivity;
import com.midavik.android.m.me.cv.CreateResumePersonalInfoActivity;
import com.midavik.android.m.me.cv.CreateResumeShowActivity;
import com.midavik.android.m.me.cv.MineResumeBaseEditActivity;
import com.midavik.android.m.me.cv.MineResumeEducationActivity;
import com.midavik.android.m.me.cv.MineResumeFileEditActivity;
import com.midavik.android.m.me.cv.MineResumeJobIntensionActivity;
import com.midavik.android.m.me.cv.MineResumeListActivity;
import com.midavik.android.m.me.cv.MineResumeNormalEditActivity;
import com.midavik.android.m.me.cv.MineResumePracticeExperienceActivity;
import com.midavik.android.m.me.cv.MineResumeWorkExperienceActivity;
import com.midavik.android.m.me.cv.PrivacySettingAcitity;
import com.midavik.android.m.message.MessageAttentionActivity;
import com.midavik.android.m.message.MessageDeliverActivity;
import com.midavik.android.m.newlogin.ChangeEmailActivity;
import com.midavik.android.m.newlogin.ChangePhoneNumberActivity;
import com.midavik.android.m.newlogin.NewForgetPasswordActivity;
import com.midavik.android.m.newlogin.NewForgetPasswordNextActivity;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.midavik.android.m.recommend.MoreCityActivity;
import com.midavik.android.m.recommend.MoreIndustryActivity;
import com.midavik.android.m.recommend.MoreSalaryActivity;
import com.midavik.android.m.recommend.RecommendCityActivity;
import com.midavik.android.m.recommend.RecommendJobActivity;
import com.midavik.android.m.recommend.RecommendRegisterActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All members are static, so every caller shares the same registry, queue and click tables.
 */
public class ActivityMapping {
    //HashMap是非同步的，可以用Collections.synchronizedMap(new HashMap(...));设置线程
    public static Map<Class,String> activityMapping= new ConcurrentHashMap<Class,String>();
    /**
     * The oldest class sits at the head and the newest at the tail; the ten-entry cap holds only
     * for entries added through setCurrentAcivity.
     */
    public static LinkedList<Class> activityQueue = new LinkedList<Class>();

    /**
     * Package-private and backed by a plain HashMap; in this class it is filled only by
     * initClazzStack.
     */
    static Map<String,Map<String,Class[]>> clazzStack=new HashMap<String,Map<String,Class[]>>();
    /**
     * These three values become outer keys of clazzStack when initClazzStack runs; the fields are
     * not final, so reassigning one afterwards leaves the stored map under the old value and
     * lookups by the new value find nothing.
     */
    public static String  COLLECT_CLICK="clooect_click";
    public static String  POSTRESUME_CLICK="postResume_click";
    public static String  CHAT_CLICK="chat_click";

    /**
     * A repeated class overwrites its earlier entry, so the last registration wins.
     */
    public static void put(Class className, String value) {
        activityMapping.put(className,value);
    }


    /**
     * Returns the registered name, or clazz.toString() when none is registered or the name is
     * empty, e.g. "class com.midavik.android.m.main.MainActivity". A null class throws, since
     * ConcurrentHashMap does not accept null keys.
     */
    public static String getName(Class clazz) {
        // get returns null for an unregistered class; TextUtils.isEmpty treats null and "" alike,
        // so both take the same fallback below.
        String name = activityMapping.get(clazz);
        // With the Switch flag on, a missing name also shows a long toast on the application
        // context naming the class and asking for it to be registered; the lookup still falls back
        // as usual, so the toast is only a warning.
        if (Switch.PUSH_PONIT_CHECK_EXCEPTION && TextUtils.isEmpty(name)) {
            ToastUtil.showLongToast(ServiceProvider.getApplication(),"Activity " + clazz.toString() + " 没有加到activityMapping中 谁做的模块谁加一下");
        }
        return TextUtils.isEmpty(name)?clazz.toString():name;
    }


    /**
     * Registers each activity under a prefixed name: "m." for the C-side group, "b." for the
     * B-side group and "c." for the shared group, so classes with the same simple name, such as
     * the two MainActivity classes, stay distinguishable. Calling it again restores these pairs
     * and rebuilds clazzStack.
     */
    public static void initMapping(){
        //C端
        ActivityMapping.put(SelectActivity.class,"m.SelectActivity");
        ActivityMapping.put(SplashActivity.class,"m.SplashActivity");
        ActivityMapping.put(BlankActivity.class,"m.BlankActivity");
        ActivityMapping.put(MainActivity.class,"m.MainActivity");
        ActivityMapping.put(NewLoginActivity.class,"m.NewLoginActivity");
        ActivityMapping.put(ResultListActivity.class,"m.ResultListActivity");
        ActivityMapping.put(KeywordListActivity.class,"m.KeywordListActivity");
        ActivityMapping.put(CompanyDetailActivity.class,"m.CompanyDetailActivity");
        ActivityMapping.put(JobDetailActivity.class,"m.JobDetailActivity");
        ActivityMapping.put(DetailHintActivity.class,"m.DetailHintActivity");
        ActivityMapping.put(RecommendRegisterActivity.class,"m.RecommendRegisterActivity");
        ActivityMapping.put(RecommendCityActivity.class,"m.RecommendCityActivity");
        ActivityMapping.put(MoreIndustryActivity.class,"m.MoreIndustryActivity");
        ActivityMapping.put(MoreSalaryActivity.class,"m.MoreSalaryActivity");
        ActivityMapping.put(MoreCityActivity.class,"m.MoreCityActivity");
        ActivityMapping.put(RecommendJobActivity.class,"m.RecommendJobActivity");

        ActivityMapping.put(CreateResumePersonalInfoActivity.class,"m.CreateResumePersonalInfoActivity");
        ActivityMapping.put(CreateResumeForJobInfoActivity.class,"m.CreateResumeForJobInfoActivity");
        ActivityMapping.put(CreateResumeShowActivity.class,"m.CreateResumeShowActivity");
        ActivityMapping.put(MineCollectActivity.class,"m.MineCollectActivity");
        ActivityMapping.put(MineSettingActivity.class,"m.MineSettingActivity");
        ActivityMapping.put(AboutUsActivity.class,"m.AboutUsActivity");
        ActivityMapping.put(FeedbackActivity.class,"m.FeedbackActivity");
        ActivityMapping.put(ScoreActivity.class,"m.ScoreActivity");
        ActivityMapping.put(MineResumeListActivity.class,"m.MineResumeListActivity");
        ActivityMapping.put(DeliverSuccessActivity.class,"m.DeliverSuccessActivity");
        ActivityMapping.put(CompanyCommentsActivity.class,"m.CompanyCommentsActivity");
        ActivityMapping.put(MineResumeFileEditActivity.class,"m.MineResumeFileEditActivity");
        ActivityMapping.put(MineResumeBaseEditActivity.class,"m.MineResumeBaseEditActivity");
        ActivityMapping.put(ChooseIndustryOldActivity.class,"m.ChooseIndustryOldActivity");
        ActivityMapping.put(ChooseWorkActivity.class,"m.ChooseWorkActivity");
        ActivityMapping.put(MineResumeNormalEditActivity.class,"m.MineResumeNormalEditActivity");
        ActivityMapping.put(MineResumeJobIntensionActivity.class,"m.MineResumeJobIntensionActivity");
        ActivityMapping.put(ChangePhoneNumberActivity.class,"m.ChangePhoneNumberActivity");
        ActivityMapping.put(ChangeEmailActivity.class,"m.ChangeEmailActivity");
        ActivityMapping.put(PrivacySettingAcitity.class,"m.PrivacySettingAcitity");
        ActivityMapping.put(MineResumeEducationActivity.class,"m.MineResumeEducationActivity");
        ActivityMapping.put(MineResumeWorkExperienceActivity.class,"m.MineResumeWorkExperienceActivity");
        ActivityMapping.put(MineResumePracticeExperienceActivity.class,"m.MineResumePracticeExperienceActivity");

        ActivityMapping.put(NewForgetPasswordNextActivity.class,"m.NewForgetPasswordNextActivity");
        ActivityMapping.put(NewForgetPasswordActivity.class,"m.NewForgetPasswordActivity");
        // This MessageChatActivity is the class imported from the b.message package; it is put
        // again below as "b.MessageChatActivity", and that later put replaces this one, so getName
        // returns the "b." name.
        ActivityMapping.put(MessageChatActivity.class,"m.MessageChatActivity");
        ActivityMapping.put(MessageAttentionActivity.class,"m.MessageAttentionActivity");
        ActivityMapping.put(MessageDeliverActivity.class,"m.MessageDeliverActivity");


        //B端
        ActivityMapping.put(com.midavik.android.b.main.MainActivity.class,"b.MainActivity");
        ActivityMapping.put(LoginActivity.class,"b.LoginActivity");
        ActivityMapping.put(RegisterFirstActivity.class,"b.RegisterFirstActivity");
        ActivityMapping.put(RegisterSecondActivity.class,"b.RegisterSecondActivity");

        ActivityMapping.put(CreditStartActivity.class,"b.CreditStartActivity");
        ActivityMapping.put(ZmH5Activity.class,"b.ZmH5Activity");
        ActivityMapping.put(CreditSubmitInfoActivity.class,"b.CreditSubmitInfoActivity");
        ActivityMapping.put(PersonalInfoActivity.class,"b.PersonalInfoActivity");
        ActivityMapping.put(JobManageActivity.class,"b.JobManageActivity");
        ActivityMapping.put(B_SearchKeywordListActivity.class,"b.B_SearchKeywordListActivity");
        ActivityMapping.put(B_ResultListActivity.class,"b.B_ResultListActivity");
        // Fully qualified for the same reason: the simple names JobDetailActivity and
        // CompanyDetailActivity resolve to the m.detail classes registered above.
        ActivityMapping.put(com.midavik.android.b.me.JobDetailActivity.class,"b.JobDetailActivity");
        ActivityMapping.put(com.midavik.android.b.me.CompanyDetailActivity.class,"b.CompanyDetailActivity");
        ActivityMapping.put(SettingActivity.class,"b.SettingActivity");
        ActivityMapping.put(MessageResumeManagerActivity.class,"b.MessageResumeManagerActivity");
        ActivityMapping.put(ResumeDetailActivity.class,"b.ResumeDetailActivity");
        ActivityMapping.put(ChooseCommunicateJobActivity.class,"b.ChooseCommunicateJobActivity");
        ActivityMapping.put(NewCommunicateSettingActivity.class,"b.NewCommunicateSettingActivity");
        // Replaces the "m.MessageChatActivity" entry made earlier for this same class.
        ActivityMapping.put(MessageChatActivity.class,"b.MessageChatActivity");
        ActivityMapping.put(ChooseHireJobActivity.class,"b.ChooseHireJobActivity");
        ActivityMapping.put(RegisterActivity.class,"b.RegisterActivity");
        // The stored name differs from the class name, so lookups for MidavikWebViewActivity
        // report "b.AdWebViewActivity".
        ActivityMapping.put(MidavikWebViewActivity.class,"b.AdWebViewActivity");
        ActivityMapping.put(CompanyInfoActivity.class,"b.CompanyInfoActivity");
        ActivityMapping.put(CompanyCompleteActivity.class,"b.CompanyCompleteActivity");
        ActivityMapping.put(CompanyEditActivity.class,"b.CompanyEditActivity");
        ActivityMapping.put(PostJobFirstActivity.class,"b.PostJobFirstActivity");
        ActivityMapping.put(PostJobSecondActivity.class,"b.PostJobSecondActivity");
        ActivityMapping.put(PostJobSuccessActivity.class,"b.PostJobSuccessActivity");
        ActivityMapping.put(WorkAreaActivity.class,"b.WorkAreaActivity");
        ActivityMapping.put(NewChooseCommunicateJobActivity.class,"b.NewChooseCommunicateJobActivity");
        ActivityMapping.put(JobEditActivity.class,"b.JobEditActivity");

        //公用
        ActivityMapping.put(CommonChooseActivity.class,"c.CommonChooseActivity");
        ActivityMapping.put(CropImageActivity.class,"c.CropImageActivity");
        ActivityMapping.put(PhotoPreviewActivity.class,"c.PhotoPreviewActivity");
        ActivityMapping.put(BaseH5Activity.class,"c.BaseH5Activity");
        ActivityMapping.put(AdActivity.class,"c.AdActivity");
        ActivityMapping.put(ARIdentifyActivity.class,"c.ARIdentifyActivity");
        ActivityMapping.put(ARActivityListActivity.class,"c.ARActivityListActivity");
        ActivityMapping.put(ARActivityDetailActivity.class,"c.ARActivityDetailActivity");

        // Runs last so the click tables are built along with the name registry; initClazzStack
        // does not read activityMapping, so it can also be called on its own.
        initClazzStack();
    }

    /**
     * Records the activity now shown. When the queue already holds ten or more entries, poll
     * removes the head (the oldest) before offer appends the new class at the tail, so with only
     * this method adding, the size stays at most ten. Example: after twelve calls with classes
     * A1..A12 the queue holds A3..A12. The same class may appear more than once, and a null class
     * is accepted because LinkedList allows null.
     */
    public static void setCurrentAcivity(Class clazz){
        if(activityQueue.size()>=10){
           activityQueue.poll();
        }
        activityQueue.offer(clazz);
    }


    /**
     * 创建clazz堆栈
     */
    // constName{event_id,chr_person_page_app_dia_rec_clct}    class[]{MainActivity.class}   相当于key   value  （当行为产生时，告诉栈中的哪个Activity）
    public static void initClazzStack(){
        // 收藏map
        Map collectStack=new HashMap<String,Class[]>();
        // Keys are matched as exact strings, so a lookup must pass both ids joined by a single
        // comma with no spaces; each array holds the one or two activity classes tied to that
        // pair.
        collectStack.put("person_page_dia_rec,chr_person_page_app_dia_rec_clct",new Class[]{MainActivity.class});
        collectStack.put("job_detail_dia_rec,chr_job_detail_app_dia_rec_clct",new Class[]{JobDetailActivity.class});
        // Two-element arrays keep their order, here JobDetailActivity first and then
        // DeliverSuccessActivity; the same class arrays recur under the matching keys of the other
        // two maps.
        collectStack.put("job_post_dia_rec,chr_job_post_app_dia_rec_clct",new Class[]{JobDetailActivity.class, DeliverSuccessActivity.class});
        collectStack.put("resume_create_dia_rec,chr_resume_create_app_dia_rec_clct",new Class[]{CreateResumePersonalInfoActivity.class, DeliverSuccessActivity.class});
        // Stored under the current value of COLLECT_CLICK, "clooect_click"; a later call replaces
        // the whole inner map rather than merging into it.
        clazzStack.put(COLLECT_CLICK,collectStack);

        //投递简历 map
        Map postResumeStack=new HashMap<String,Class[]>();
        // Same four key prefixes and class arrays as the collect map, with second ids ending in
        // _delivery instead of _clct.
        postResumeStack.put("person_page_dia_rec,chr_person_page_app_dia_rec_delivery",new Class[]{MainActivity.class});
        postResumeStack.put("job_detail_dia_rec,chr_job_detail_app_dia_rec_delivery",new Class[]{JobDetailActivity.class});
        postResumeStack.put("job_post_dia_rec,chr_job_post_app_dia_rec_delivery",new Class[]{JobDetailActivity.class, DeliverSuccessActivity.class});
        postResumeStack.put("resume_create_dia_rec,chr_resume_create_app_dia_rec_delivery",new Class[]{CreateResumePersonalInfoActivity.class, DeliverSuccessActivity.class});
        // Stored under POSTRESUME_CLICK, "postResume_click".
        clazzStack.put(POSTRESUME_CLICK,postResumeStack);

        //聊一聊 map
        Map chatStack=new HashMap<String,Class[]>();
        // Mirrors the other two maps, with second ids ending in _chat.
        chatStack.put("person_page_dia_rec,chr_person_page_app_dia_rec_chat",new Class[]{MainActivity.class});
        chatStack.put("job_detail_dia_rec,chr_job_detail_app_dia_rec_chat",new Class[]{JobDetailActivity.class});
        chatStack.put("job_post_dia_rec,chr_job_post_app_dia_rec_chat",new Class[]{JobDetailActivity.class, DeliverSuccessActivity.class});
        chatStack.put("resume_create_dia_rec,chr_resume_create_app_dia_rec_chat",new Class[]{CreateResumePersonalInfoActivity.class, DeliverSuccessActivity.class});
        // After this, clazzStack holds one inner map per click constant.
        clazzStack.put(CHAT_CLICK,chatStack);
    }
}

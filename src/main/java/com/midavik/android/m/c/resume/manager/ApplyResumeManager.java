/*
 * Keeps the in-progress new-resume draft and the user's place in it across screens, all stored in
 * the per-user ZStore. Each save serializes the draft to JSON with Gson, and each read parses it
 * back. Every caller therefore works on its own copy and must save it again for other pages to see
 * the changes. Separate int and boolean entries record the last page entered and which pages have
 * already been reported. All access goes through one lazily created instance.
 */
package com.midavik.android.m.c.resume.manager;

import com.midavik.android.m.c.resume.vo.LocalCreateResumeVo;
import com.google.gson.Gson;
import com.dortefen.client_core.utils.JsonUtils;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.hrg.utils.log.Logger;

public class ApplyResumeManager {
    /**
     * 新建简历模块使用
     * */

    private String TAG = "YCApplyResumeManager";
    private String APPLY_RESUME_VO_KEY = "apply_resume_vo_key";
    private String APPLY_RESUME_PAGE_KEY = "apply_resume_page_key";
    /**
     * Prefix for the per-page report flags, with the page number appended, so page 3 uses the key
     * apply_resume_page3.
     */
    private String APPLY_RESUME_PAGE = "apply_resume_page";

    /**
     * Page numbers used by setApplyResumePage and the report-flag methods; getApplyResumePage
     * returns 0 when no page was stored.
     */
    public static final int TYPE_PAGE_BASIC = 1;
    public static final int TYPE_PAGE_WORK_EXPERIENCE = 2;
    public static final int TYPE_PAGE_PRACTION_EXPERIENCE = 3;
    public static final int TYPE_PAGE_EDU_EXPERIENCE = 4;
    public static final int TYPE_PAGE_INTRODUCE = 5;
    public static final int TYPE_PAGE_JOB_INTENTION = 6;

    private ApplyResumeManager(){
    }

    /**
     * Holder idiom: the instance is built only when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        public static ApplyResumeManager instanceManager = new ApplyResumeManager();
    }

    public static ApplyResumeManager getInstance(){
        return SingletonHolder.instanceManager;
    }

    /*存储申请人简历vo 到 涉及到的页面都会序列化 存储*/
    public void setApplyResumeVo(LocalCreateResumeVo resumeVo){
        try {
            Gson gson = new Gson();
            String jsonString = gson.toJson(resumeVo);
            Logger.d(TAG,"set resume jsonString:" + jsonString);
            ZStore.forUser().putString(APPLY_RESUME_VO_KEY,jsonString);
        } catch (Exception exception) {
            Logger.d(TAG,"set resume vo exception:" + exception.toString());
        }
    }

    /*获取申请人简历vo 到 涉及到的页面都会反序列化 获取*/
    public LocalCreateResumeVo getApplyResumeVo(){
        String jsonString = ZStore.forUser().getString(APPLY_RESUME_VO_KEY,"");
        LocalCreateResumeVo resumeVo;
        try {
            resumeVo = JsonUtils.getDataFromJson(jsonString,LocalCreateResumeVo.class);
        } catch (Exception exception) {
            resumeVo = null;
            Logger.d(TAG,"get resume vo exception:" + exception.toString());
        }
        // Falls back to a new empty vo when parsing throws or yields null, so callers never need a
        // null check.
        if(resumeVo == null){
            resumeVo = new LocalCreateResumeVo();
        }
        return resumeVo;
    }

    /*存储当前用户进入的是哪个模块*/
    public void setApplyResumePage(int currentPosition){
        try {
            Logger.d(TAG,"set resume page:" + currentPosition);
            ZStore.forUser().putInt(APPLY_RESUME_PAGE_KEY,currentPosition);
        } catch (Exception e) {
            Logger.d(TAG,"set resume page exception:" + e.toString());
        }
    }

    /*获取上次用户在简历编辑的哪个模块的进入简历编辑页*/
    public int getApplyResumePage(){
        return ZStore.forUser().getInt(APPLY_RESUME_PAGE_KEY,0);
    }

    public void setReportPageTime(int currentPosition){
        // Flags are only ever set to true here, and the shown code never resets them.
        ZStore.forUser().putBoolean(APPLY_RESUME_PAGE + currentPosition,true);
    }

    public boolean getReportPageTime(int currentPosition){
        return ZStore.forUser().getBoolean(APPLY_RESUME_PAGE + currentPosition,false);
    }
}

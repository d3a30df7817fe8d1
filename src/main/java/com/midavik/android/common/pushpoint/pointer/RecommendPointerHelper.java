/*
 * Sends recommendation-list events through PushPointUtil.pushRecommendPointer. Entry methods
 * record in the static fromRecommendPage which list the user arrived from; click methods send an
 * event for a list position; the toDetail methods send a delivery, chat or collect event whose
 * page matches the recorded list. Because the state is one static string, the matching from method
 * must run before the toDetail calls it should be credited to.
 */
package com.midavik.android.common.pushpoint.pointer;

import android.text.TextUtils;

import com.midavik.android.common.pushpoint.PushPointUtil;
import com.midavik.android.common.utils.Constants;

public class RecommendPointerHelper {

    /**
     * Starts empty and nothing in this class resets it, so a value stays until another from method
     * replaces it; while empty, the toDetail methods send nothing.
     */
    public static String fromRecommendPage = "";

    //入口
    public static void fromMain() {
        // This value and the three set below are the only ones the toDetail branches match.
        fromRecommendPage = "person_page_dia_rec";
    }

    //简历中心
    public static void fromResumeCreate() {
        fromRecommendPage = "resume_create_dia_rec";
    }

    //发布成功页
    public static void fromPostSuccess() {
        fromRecommendPage = "job_post_dia_rec";
    }

    //职位详情页
    public static void fromDetail() {
        fromRecommendPage = "job_detail_dia_rec";
    }

    //职位详情推荐列表点击
    public static void detailClickItem(int cellPosition) {
        // Click events pass the cell position; the other list click methods differ only in page
        // and action names.
        PushPointUtil.pushRecommendPointer("job_detail_dia_rec", "chr_job_detail_app_dia_rec_clk", cellPosition);
    }

    //简历中心推荐列表点击
    public static void personClickItem(int cellPosition) {
        PushPointUtil.pushRecommendPointer("person_page_dia_rec", "chr_person_page_app_dia_rec_clk", cellPosition);
    }

    //发布成功页推荐列表点击
    public static void postClickItem(int cellPosition) {
        PushPointUtil.pushRecommendPointer("job_post_dia_rec", "chr_job_post_app_dia_rec_clk", cellPosition);
    }

    //简历创建推荐列表点击
    public static void resumeClickItem(int cellPosition) {
        PushPointUtil.pushRecommendPointer("resume_create_dia_rec", "chr_resume_create_app_dia_rec_clk", cellPosition);
    }

    // 投递点击
    public static void toDetailPost() {
        // After fromPostSuccess this sends page job_post_dia_rec with its delivery action; an
        // unmatched value sends nothing.
        if ("job_detail_dia_rec".equals(fromRecommendPage)) {
            PushPointUtil.pushRecommendPointer("job_detail_dia_rec", "chr_job_detail_app_dia_rec_delivery");
        } else if ("resume_create_dia_rec".equals(fromRecommendPage)) {
            PushPointUtil.pushRecommendPointer("resume_create_dia_rec", "chr_resume_create_app_dia_rec_delivery");
        } else if ("job_post_dia_rec".equals(fromRecommendPage)) {
            PushPointUtil.pushRecommendPointer("job_post_dia_rec", "chr_job_post_app_dia_rec_delivery");
        } else if ("person_page_dia_rec".equals(fromRecommendPage)) {
            PushPointUtil.pushRecommendPointer("person_page_dia_rec", "chr_person_page_app_dia_rec_delivery");
        }

    }

    // 聊一聊点击
    public static void toDetailChat() {
        // Same dispatch as toDetailPost, using each list's chat action.
        if ("job_detail_dia_rec".equals(fromRecommendPage)) {
            PushPointUtil.pushRecommendPointer("job_detail_dia_rec", "chr_job_detail_app_dia_rec_chat");
        } else if ("resume_create_dia_rec".equals(fromRecommendPage)) {
            PushPointUtil.pushRecommendPointer("resume_create_dia_rec", "chr_resume_create_app_dia_rec_chat");
        } else if ("job_post_dia_rec".equals(fromRecommendPage)) {
            PushPointUtil.pushRecommendPointer("job_post_dia_rec", "chr_job_post_app_dia_rec_chat");
        } else if ("person_page_dia_rec".equals(fromRecommendPage)) {
            PushPointUtil.pushRecommendPointer("person_page_dia_rec", "chr_person_page_app_dia_rec_chat");
        }

    }

    // 收藏
    public static void toDetailCollect() {
        // Same dispatch again, using each list's collect action.
        if ("job_detail_dia_rec".equals(fromRecommendPage)) {
            PushPointUtil.pushRecommendPointer("job_detail_dia_rec", "chr_job_detail_app_dia_rec_clct");
        } else if ("resume_create_dia_rec".equals(fromRecommendPage)) {
            PushPointUtil.pushRecommendPointer("resume_create_dia_rec", "chr_resume_create_app_dia_rec_clct");
        } else if ("job_post_dia_rec".equals(fromRecommendPage)) {
            PushPointUtil.pushRecommendPointer("job_post_dia_rec", "chr_job_post_app_dia_rec_clct");
        } else if ("person_page_dia_rec".equals(fromRecommendPage)) {
            PushPointUtil.pushRecommendPointer("person_page_dia_rec", "chr_person_page_app_dia_rec_clct");
        }

    }

    public static void putExtion(String extion) {
        // An empty or null value keeps the previous API_EXTION rather than clearing it.
        if(!TextUtils.isEmpty(extion)){
        	Constants.API_EXTION = extion;
        }
    }
}

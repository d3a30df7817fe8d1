package com.midavik.android.common.im.constant;

/**
 * Display labels for the two chat roles: job seeker and recruiter.
 */
public class IMConst {
    public static final String IM_CLIENT_NAME = "求职者";
    public static final String IM_BOSS_NAME = "招聘方";
}

package com.midavik.android.common.im.instance;

/**
 * Plain data holder; unset fields stay null or 0.
 */
public class CheckIfCanChatModel {

    public String actionId;
    public String cuser;
    public String buser;
    public String cvid;
    public int    actionType;
    public int source;
    public String jobid;
    public String jobName;
}

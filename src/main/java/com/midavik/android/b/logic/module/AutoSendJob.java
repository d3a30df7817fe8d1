/*
 * Public-field holder for a job's summary strings, its id and a UserInfo.
 */
package com.midavik.android.b.logic.module;

public class AutoSendJob {
    public String degree ;
    public String salary ;
    public String position ;
    public String worktime ;
    public String city ;
    public String jobId;
    public UserInfo buserInfo;

}

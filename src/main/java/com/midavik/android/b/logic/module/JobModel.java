/*
 * Serializable job summary as strings, with the poster's UserInfo and the company id.
 */
package com.midavik.android.b.logic.module;

import java.io.Serializable;

public class JobModel implements Serializable {

    public UserInfo buserInfo;

    public String city;
    public String degree;
    public String comid;
    public String jobId;
    public String salary;
    public String jobName;
    public String workYear;
}

/*
 * Submits the first job-posting step's fields as strings and passes along the IPostJobFirstResult
 * callback for the outcome.
 */
package com.midavik.android.b.job;

public interface IPostJobFirstBiz {
    void postJobFirstBiz(String jobName, String workNatureId, String degId, String minSalary, String maxSalary, String expId, String jobCategoryId, String workAreaId, String workAreaDetail, String payPlaceIds, IPostJobFirstResult postJobFirstResult);
}

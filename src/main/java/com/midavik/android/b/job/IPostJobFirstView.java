/*
 * Screen side of the first posting step: the getters supply the ten form values sent with the
 * request, and the other methods receive progress, errors, showSensorWord and the result that
 * opens the second step.
 */
package com.midavik.android.b.job;

import com.midavik.android.m.json.PostJobFirstJson;

public interface IPostJobFirstView {

    String getJobName();

    String getWorkNatureId();

    String getDegId();

    String getMinSalary();

    String getMaxSalary();

    String getExpId();

    String getJobCategoryId();

    String getWorkAreaId();

    String getWorkAreaDetail();

    String getPayPlaceIds();

    void startProgress();

    void endProgress();

    void failed(String error);

    void startPostJobSecondActivity(PostJobFirstJson postJobFirstJson);

    void showSensorWord();
}

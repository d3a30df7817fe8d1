/*
 * Abstract base activity that reads a job id and an edit-source string from its launching intent
 * in onCreate. Subclasses use putJobId to pass both values on to the next intent.
 */
package com.midavik.android.b.logic.zmcredit;

import android.content.Intent;
import android.os.Bundle;

import com.midavik.android.common.activity.BaseAppUpdateActivity;

public abstract class ParamSteamActivity extends BaseAppUpdateActivity {
  // 职位id
  private String jobId;
  // 职位编辑来源
  private String jobedit_source;



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    jobId = getIntent().getStringExtra("EXTRA_KEY_JOBID");
    jobedit_source= getIntent().getStringExtra("EXTRA_KEY_SOURCE");
  }

  /**
   * Call this only after onCreate. Before that both fields are null, and putExtra would store null
   * values under both keys.
   */
  public void putJobId(Intent intent) {
    intent.putExtra("EXTRA_KEY_JOBID", jobId);
    intent.putExtra("EXTRA_KEY_SOURCE", jobedit_source);
  }
  public String getJobId(){
    return jobId;
  }

  public String getJobEditSource(){
    return jobedit_source;
  }
}

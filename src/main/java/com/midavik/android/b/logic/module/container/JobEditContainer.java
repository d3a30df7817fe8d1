/*
 * Bundles a JobInfo with its Payment, and being Serializable lets the pair travel in Intent extras
 * or Bundles.
 */
package com.midavik.android.b.logic.module.container;

import com.midavik.android.b.logic.module.JobInfo;
import com.midavik.android.b.logic.module.Payment;
import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;

public class JobEditContainer extends CommonJson<JobEditContainer>   implements Serializable{

	public JobInfo jobInfo;
	public Payment payment;
}

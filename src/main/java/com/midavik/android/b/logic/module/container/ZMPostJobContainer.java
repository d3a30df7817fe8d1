/*
 * Result of posting a job: its id and name, payment and share objects, a Zmxy record and a list of
 * CvList entries.
 */
package com.midavik.android.b.logic.module.container;

import com.midavik.android.b.logic.module.CvList;
import com.midavik.android.b.logic.module.Payment;
import com.midavik.android.b.logic.module.ShareObjectVo;
import com.midavik.android.b.logic.module.Zmxy;
import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;
import java.util.List;

public class ZMPostJobContainer extends CommonJson<ZMPostJobContainer>   implements Serializable{

	/**
	 * Held as an int here, unlike the boolean hasOnlineJob in UserInfoContainer.
	 */
	public int hasOnlineJob;
	public String jobName;
	public String jobid;
	public Payment payment;
	public ShareObjectVo shareObjectVo;
	
	public List<CvList>cvList;
	
	public Zmxy zmxy;
	
}

/*
 * Groups one job summary with the list of CvList entries that belong to it.
 */
package com.midavik.android.b.logic.module.container;

import com.midavik.android.b.logic.module.CvList;
import com.midavik.android.b.logic.module.JobModel;

import java.util.List;

public class SeekTalentJobContainer {
	public JobModel miniJobBean;
	public List<CvList>cvList;
}

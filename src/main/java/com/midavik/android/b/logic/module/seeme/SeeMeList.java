/*
 * One response page of CvList entries, plus a flag telling whether another page follows.
 */
package com.midavik.android.b.logic.module.seeme;

import com.midavik.android.b.logic.module.CvList;

import java.util.ArrayList;
import java.util.List;

public class SeeMeList {
	
	public List<CvList> cvList = new ArrayList<CvList>();
	public boolean hasNext;

}

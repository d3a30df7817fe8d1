/*
 * CommonJson response whose data holds one page of JobManagerBean entries, a hasNextPage flag and
 * an int flag for the direct-hire button.
 */
package com.midavik.android.b.logic.module;

import com.midavik.android.b.me.JobManagerBean;
import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;
import java.util.List;

public class JobManager extends CommonJson implements Serializable{
	
	public DataEntity data = new DataEntity();//数据
	
	/**
	 * 数据数体
	 */
	public static class DataEntity implements Serializable{
		public List<JobManagerBean> jobList;
		public boolean hasNextPage;//是否有下一页 true有
		public int isDirectHire;// 是否显示直接招聘按钮

	}
	
}

/*
 * Mirrors a delivery response as nested plain objects: the top level carries code, msg and rt, and
 * DataBean carries the cvid, tips, needSendMessage, a MiniCvBean and the job entries in lists. No
 * parsing happens here, so whatever fills these objects must match the JSON keys to the field
 * names.
 */
package com.midavik.android.m.json;

import java.io.Serializable;
import java.util.List;

public class DeliverySuccessJson implements Serializable {

	public int code;
	public DataBean data;
	public String msg;
	public int rt;

	public static class DataBean implements Serializable {

		public String cvid;
		public int daitouState;
		public MiniCvBean miniCv;
		public boolean needSendMessage;
		public String tips;
		/**
		 * Unlike the list in DeliverSuccessJson, nothing here creates this list, so it is null
		 * until assigned.
		 */
		public List<ListsBean> lists;

		public static class MiniCvBean implements Serializable {

			public int attached;
			public int completed;
			public int cvstate;
			public String photoPath;
			public String resumeArea;
			public String resumeDegree;
			public String resumeExpectJob;
			public int resumeExpectSalary;
			public int resumeGender;
			public String resumeJob;
			public String resumeName;
			public String resumeWorkAge;
			public String resumeid;
			public String title;

		}

		public static class ListsBean  implements Serializable {

			public String comId;
			public String name;
			public long buid;
			public String id;
			public String jobName;
			public String recommendExt;
			public String salary;
			public long refTime;
			public long autoRefTime;
			public int medal;
			public String experience;
			public String degree;
			public String workplaceList;
			public String comAuditFlag;
		}


	}
}

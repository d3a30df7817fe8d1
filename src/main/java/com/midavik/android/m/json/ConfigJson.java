/*
 * Plain holder for an app configuration response, with no parsing of its own. It carries the
 * status fields and a DataBean of lists for popups, ar entries, opening logos and system tips. The
 * data object and every list start non-null and empty, so readers can iterate them without null
 * checks unless something later assigns null.
 */
package com.midavik.android.m.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigJson {
	public int rt;
	public int code;
	public String msg;
	public DataBean data = new DataBean();

	/**
	 * Groups the config lists by kind; each list holds one bean type defined below.
	 */
	public static class DataBean {
		public List<ActivityPopupBean> activityPopup = new ArrayList<>();
		public List<ArListBean> arList = new ArrayList<>();
		public List<OpenLogoBean> openLogo = new ArrayList<>();
		/**
		 * openLogo and openLogoV2 share the OpenLogoBean type, so both lists carry the same set of
		 * fields.
		 */
		public List<OpenLogoBean> openLogoV2 = new ArrayList<>();
		public List<SystemTipBean> systemTip = new ArrayList<>();

		/**
		 * Popup entry: image and target URLs, role, a start/end time window and display flags.
		 * Serializable, so it can be put into an Intent or Bundle.
		 */
		public static class ActivityPopupBean implements Serializable{
			public String role;
			public String turl;
			public String purl;
			public int startTime;
			public int endTime;
			public int showFlag;
			public String id;
			public boolean hasClicked;
			public int showTab;
		}

		public static class ArListBean {
			public String role;
			public String name;
			public String des;
			public String hotLine;
			public String adWords;
			public int hotFlag;
			public int activityFlag;
			public String activityId;
			public String activityImageUrl;
			public String activityResultUrl;
			public String activityTargetUrl;
			public String purl;
			public String sharedUrl;
			public int showFlag;
			public int startTime;
			public int endTime;
			public String turl;
		}

		/**
		 * Opening-logo entry. Unlike the other beans, which hold their time window as int, this
		 * one uses long for startTime and timeLimit.
		 */
		public static class OpenLogoBean implements Serializable{
			public String purl;
			public String turl;
			public String role;
			public String id;
			public int flag;
			public long timeLimit;
			public int countLimit;
			public int type;
			public int sourceType;
			public long startTime;
		}

		/**
		 * System tip: the text to show, with role, tab, flag and a start/end time window.
		 */
		public static class SystemTipBean {
			public int showTab;
			public String word;
			public String role;
			public int showFlag;
			public int startTime;
			public int endTime;
		}
	}
}

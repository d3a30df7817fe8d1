/*
 * Holds shared string keys for extras, so the code that stores a value and the code that reads it
 * spell each key the same way. Nothing here does any work; only the string values matter at run
 * time.
 */
package com.midavik.android.common.constant;

public class IntentConst {

	/**
	 * These two keys have the same text as their names, while most of the others are shorter
	 * lowercase strings. Changing a value breaks any reader that still uses the old text.
	 */
	public static final String EXTRA_KEY_SOURCE= "EXTRA_KEY_SOURCE";
	public static final String EXTRA_KEY_JOBID= "EXTRA_KEY_JOBID";
	public static final String EXTRA_KEY_URL = "url";
	/**
	 * The value differs from the name, so search for "PreparePostJson" as well as the constant.
	 */
	public static final String EXTRA_KEY_PREPAREBEAN = "PreparePostJson";
	public static final String EXTRA_KEY_POSTJOBSECOND_RESULTJSON= "postjobsecond_resultjson";
	public static final String EXTRA_KEY_FIRST= "first";
	public static final String EXTRA_KEY_SECOND= "second";
	public static final String EXTRA_KEY_THIRD= "third";
	public static final String EXTRA_KEY_FOURTH= "fourth";
	/**
	 * Goes with the names key and the choose-all key below, all prefixed "result_".
	 */
	public static final String EXTRA_KEY_IDS= "result_ids";
	public static final String EXTRA_KEY_NAMES= "result_names";
	public static final String EXTRA_KEY_TOTALNUM= "totalnum";
	public static final String EXTRA_KEY_SHOWSTYLE= "showstyle";//多选框样式，  (值为 “checkbox” 复选框;  默认为 单选框)
	public static final String EXTRA_KEY_KICKEDOFF= "kicked_off";
	public static final String EXTRA_KEY_IFCHOOSEALL= "result_ifchooseall";
	public static final String EXTRA_KEY_EDIT_VISIBLE= "edit_visible";
	public static final String EXTRA_KEY_WORKAREA_AREAIDS= "workarea_areaids";
	public static final String EXTRA_KEY_WORKAREA_AREANAMES= "workarea_areanames";
	public static final String EXTRA_KEY_WORKAREA_DETAIL= "workarea_detail";

}

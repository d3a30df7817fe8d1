/*
 * Three boolean flags, isAuth, hasOnline and hasAudit, read as one Serializable, CommonJson-typed
 * response object.
 */
package com.midavik.android.b.logic.module.container;

import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;

public class CheckHireContainer extends CommonJson<CheckHireContainer> implements Serializable{

	public boolean isAuth;
	public boolean hasOnline;
	public boolean hasAudit;
}

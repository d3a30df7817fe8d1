/*
 * Plain holder of an auth outcome flag, buser and cuser strings, a long timestamp and a tips
 * string.
 */
package com.midavik.android.b.logic.module.container;

public class AuthRelationContainer_Result_Item {
	public boolean authResult;
	public String buser;
	public String cuser;
	public long timestamp;
	public String tips;

}

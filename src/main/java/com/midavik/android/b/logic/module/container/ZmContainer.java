/*
 * Carries a single URL string in the ZmUrl field, typed through CommonJson.
 */
package com.midavik.android.b.logic.module.container;

import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;

public class ZmContainer extends CommonJson<ZmContainer> implements Serializable{
	
	public String ZmUrl;

}

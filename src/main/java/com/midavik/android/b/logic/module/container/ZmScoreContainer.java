/*
 * Carries a single score value as a String, typed through CommonJson.
 */
package com.midavik.android.b.logic.module.container;

import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;

public class ZmScoreContainer extends CommonJson<ZmScoreContainer> implements Serializable{
	public String ZMscore;
}

/*
 * Plain holder pairing an int push channel with its String name.
 */
package com.midavik.android.m.json;

public class PushJson {

	public int pushChannel;
	public String channelName;
}

package com.midavik.android.common.push;

public class ChoicePushManager
{

	/**
	 * PushManager switches on this value. HWPUSH has no case there, so init, stop, resume and
	 * register do nothing for it.
	 */
	public static Choice choice = Choice.JPUSH;

	public static void setChoice( Choice choice )
	{
		ChoicePushManager.choice = choice;
	}

	public enum Choice
	{
		JPUSH,
		XMPUSH,
		//华为推送
		HWPUSH
	}
}

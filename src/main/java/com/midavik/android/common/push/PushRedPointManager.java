package com.midavik.android.common.push;

import com.midavik.android.common.utils.SPUtil;

public class PushRedPointManager
{

	/**
	 * Counters are stored under this prefix plus the type. For example, type "40" uses key
	 * "POINT_40".
	 */
	private static final String POINT = "POINT_";
	//浏览过你的简历
	public static final String CUSTOMER_LOOKED = "40";
	//关注的人搜过你的简历
	public static final String CUSTOMER_SEARCHED = "20";
	//你关注的人下载了你的简历
	public static final String CUSTOMER_DOWNLOADED = "21";

	//感兴趣的简历
	public static final String CUSTOMER_INTERESTED = "41";
	//合适的简历
	public static final String CUSTOMER_SUITABLE = "42";

	/**
	 * 企业用户的消息
	 *
	 */
	public static final String BUSINESS_EDITED = "0";     //已编辑的招聘信息
	public static final String BUSINESS_EMPLOYING = "1";  //  招聘中的招聘信息
	public static final String BUSINESS_STOP = "2";       //  停止招聘的招聘信息
	public static final String BUSINESS_HID = "3";        // 已暂停的招聘信息
	public static final String BUSINESS_CHECKING = "4";   //  审核中的招聘信息


	/**
	 * Adds increase to the stored count. JReceiver adds 1 for each notification it receives.
	 */
	public static void addRedPoint( String point, int increase )
	{
		String key = POINT + point;
		SPUtil.putPointType( key, SPUtil.getPointType( key ) + increase );
	}

	/**
	 * Resets the count to 0 rather than removing the key.
	 */
	public static void clearRedPoint( String point )
	{
		String key = POINT + point;
		SPUtil.putPointType( key, 0 );
	}

	public static int getRedPoint( String point )
	{
		String key = POINT + point;
		return SPUtil.getPointType( key );
	}

}

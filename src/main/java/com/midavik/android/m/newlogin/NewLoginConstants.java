/*
 * Constants for the login flow: action strings for WeChat authorisation outcomes, two negative
 * send-limit codes and numeric message types.
 */
package com.midavik.android.m.newlogin;

public class NewLoginConstants {

	// 微信登录成功
	public static final String WX_LOGIN_SUCCESS_ACTION = "wx_login_success_action";

	// 拒绝授权
	public static final String WX_LOGIN_DENIDE_ACTION = "wx_login_denide_action";
	// 退出授权页面
	public static final String WX_LOGIN_CANCEL_ACTION = "wx_login_cancel_action";
	// 从授权登录页面返回
	public static final String WX_LOGIN_BACK_ACTION = "wx_login_back_action";
	public static final int SENDMSGLIMITED = -1;
	public static final int SENDMSGLIMIT = -2;

	/**
	 * Passed through String.valueOf as the getCode type by the forgot-password presenter.
	 */
	public static final int MSGREGISTERUSER = 676;
	public static final int MSGREGISTERMSG = 677;

	public static final int MSGCOMMITUSER = 773;
}

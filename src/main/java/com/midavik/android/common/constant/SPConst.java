/*
 * Holds keys and default values for stored settings, such as first install, role, login state and
 * registration step. The readers and writers of each setting share one string, so both sides agree
 * on it.
 */
package com.midavik.android.common.constant;

public class SPConst {
	 public static final String PARAM_KEY_ISFIRSTINSTALL = "isFirstInstall";
	 /**
	  * The default and the TRUE value are both true, so a missing entry reads the same as an
	  * explicit true.
	  */
	 public static final boolean PARAM_VALUE_ISFIRSTINSTALL_DEFAULT= true;
	 public static final boolean PARAM_VALUE_ISFIRSTINSTALL_TRUE = true;
	 public static final boolean PARAM_VALUE_ISFIRSTINSTALL_FLASE= false;
	 public static final String PARAM_KEY_ROLE ="role";
	 /**
	  * Both role values are stored under the "role" key: "client" for the JOB role and "boss" for
	  * the RESUME role.
	  */
	 public static final String PARAM_VALUE_ROLE_JOB ="client";
	 public static final String COM_IS_DB_COPYED = "COM_IS_DB_COPYED";
    public static final String PARAM_VALUE_ROLE_RESUME ="boss";
    public static final String B_USERINFO_NAME = "B_USERINFO_NAME";//B端用户信息
    public static final String B_USERINFO_KEY= "B_USERINFO_KEY";//B端用户信息密码

    public static final String B_COMPANY_COMPLETE_BY_USER = "B_COMPANY_COMPLETE_BY_USER";//B端用户给用户显示可信企业的状态

    public static final String PARAM_NAME_B_FIRST_LOGIN= "PARAM_NAME_B_FIRST_LOGIN";
    /**
     * The two first-login constants hold different strings, so they name separate entries.
     */
    public static final String PARAM_KYE_B_REGIST_STEP ="PARAM_KYE_B_REGIST_STEP";
    public static final String PARAM_KYE_B_FIRST_LOGIN="PARAM_KYE_B_FIRST_LOGIN";

    public static final String PARAM_KEY_C_MAIN_LOGIN="PARAM_KEY_C_MAIN_LOGIN";
    public static final String PARAM_KEY_B_MAIN_LOGIN= "PARAM_KEY_B_MAIN_LOGIN";
    public static final String PARAM_KEY_QUICK_ANSWER = "";
}

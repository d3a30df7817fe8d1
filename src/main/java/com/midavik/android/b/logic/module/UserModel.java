/*
 * CommonJson response typed on itself for login and registration results. Its strings default to
 * "", except imToken, which stays null until it is set.
 */
package com.midavik.android.b.logic.module;

import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;

public class UserModel extends CommonJson<UserModel> implements Serializable {
    public String uid = "";//用户ID
    public String uName = "";//用户名

    //是否有简历
    public int infoFlag;

    //IM token
    public String imToken;
    //用户正常登陆/注册 -登陆成功
    public String token ="";
    /**用户Im的id**/
    public String newImToken = "";

    public String isNew = ""; //0为老用户,1为新用户
}

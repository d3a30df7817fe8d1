/*
 * Gives callers a SharedPreferences handle for each group of stored data without repeating its
 * name. Each public constant is a preferences name. Each getter passes one of those names to the
 * inherited sharedPref helper and returns whatever that helper yields, so one name always maps to
 * one store.
 */
package com.midavik.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CreateSPUtil extends BaseSPUtil{

    public static final String PARAMS = "params";

    /**
     * 搜索条件历史参数
     */
    public static final String LOCATIONHOSTRY = "locationhostry";

    /**
     * 职位订阅
     */
    public static final String SUBSCRIPT = "subscript";

    public static final String USER = "user";

    public static final String REDDOT = "reddot";

    public static final String GIVESCORE = "givescore";

    /**
     * Callers that read and write the same name share one store, so stored keys should be chosen
     * per name to avoid clashes.
     */
    public static SharedPreferences getParamsSharedPreferences(Context context) {
        return sharedPref(context, PARAMS);
    }

    public static SharedPreferences getHostorySharedPreferences(Context context) {
        return sharedPref(context, LOCATIONHOSTRY);
    }

    public static SharedPreferences getSubscriptSharedPreferences(Context context) {
        return sharedPref(context, SUBSCRIPT);
    }

    public static SharedPreferences getUserSharedPreferences(Context context){
        return sharedPref(context,USER);
    }

    public static SharedPreferences getRedDotSharedPreferences(Context context){
        return sharedPref(context,REDDOT);
    }

    public static SharedPreferences getGiveScoreSharedPreferences(Context context){
        return sharedPref(context,GIVESCORE);
    }
}

/*
 * Keys for a home-page link that switches tabs. MAIN_FOR_HOME appends
 * {'action_change_tab':'tab_home'} as its data parameter, built with String.format from ACTION_TAB
 * and TAB_HOME.
 */
package com.midavik.android.m.c.home;

/**
 * from key 来源key
 */
public class HomeFromKey {

    public static final String ACTION_TAB = "action_change_tab";
    public static final String TAB_HOME = "tab_home";
    public static final String TAB_IM = "tab_im";
    public static final String TAB_MINE = "tab_mine";

    /**
     * ycchina://ycclient/cmain/home?data={'action_change_tab':'tab_home'}
     */
    public static String MAIN_FOR_HOME = "ycchina://ycclient/cmain/home?data=" + String.format("{'%1$s':'%2$s'}",ACTION_TAB,TAB_HOME);
}

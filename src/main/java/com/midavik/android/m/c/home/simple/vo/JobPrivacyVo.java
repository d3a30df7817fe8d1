/*
 * Privacy notice text. PrivacyUtils compares its code against the stored code.
 */
package com.midavik.android.m.c.home.simple.vo;

/*
 *@Description：引导用户更新隐私的文案
 */
public class JobPrivacyVo {

    public String title;
    public String content;
    public String button;
    public int code;

}

/*
 * Holds the preference file name and the key string used for IM token storage.
 */
package com.midavik.android.m.c.im.conf;

/**
 * IMSP key值定义类
 */
public interface ImSPConstants {

    String SDK_IMTOKEN_SP = "key_im_sdk_imtoken_sp";
    public final static String IM_SP_FILE = "im_sp_file";
}

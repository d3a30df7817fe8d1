/*
 * WeChat and QQ keys that ShareInitTask reads when it configures ZShare.
 */
package com.dortefen.client_framework.common.share;

public class ShareConstants {
    public static final String WX_APP_KEY = "YOUR_WX_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
}

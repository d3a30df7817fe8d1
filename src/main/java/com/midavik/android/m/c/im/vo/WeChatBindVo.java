/*
 * Holds whether the account is subscribed and the link used for binding.
 */
package com.midavik.android.m.c.im.vo;

/**
 * 微信公众号绑定状态：已关注，以及去绑定的跳转
 */
public class WeChatBindVo {
    public boolean subscribe;
    public String bindAction;

    /** 有去绑定的跳转地址才可用 */
    public boolean isValid() {
        // A null or empty string both count as having no link.
        return bindAction != null && bindAction.length() > 0;
    }
}

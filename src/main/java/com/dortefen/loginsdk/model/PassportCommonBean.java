package com.dortefen.loginsdk.model;

/**
 * 登录SDK事件携带的通行证信息
 */
public class PassportCommonBean {
}

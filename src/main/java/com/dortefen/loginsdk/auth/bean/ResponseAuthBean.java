package com.dortefen.loginsdk.auth.bean;

/**
 * 授权token结果
 */
public class ResponseAuthBean {
}

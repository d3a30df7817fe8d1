/*
 * Result that a verification page sends back; code carries its outcome.
 */
package com.dortefen.client_framework.challenge;

/**
 * 验证页面返回的结果
 */
public class ChallengeBean {
    public int code;
}

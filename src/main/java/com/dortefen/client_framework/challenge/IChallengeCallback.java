/*
 * Implemented by a page so that ZChallenge can hand it a verification result.
 */
package com.dortefen.client_framework.challenge;

/**
 * 页面接收验证（challenge）结果
 */
public interface IChallengeCallback {
    void onChallengeResult(ChallengeBean challengeBean);
}

/*
 * Listener for IM login events: before login, on success, and on logout with a reason code.
 */
package com.midavik.android.m.c.im.interfaces;

public interface IMLoginStatusListener {
  void onLogout(int logoutReasonCode);

  void onLoginSucceed();

  void onLoginBefore();
}

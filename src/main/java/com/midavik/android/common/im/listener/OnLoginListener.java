package com.midavik.android.common.im.listener;

/**
 * imLoginListener
 **/
public interface OnLoginListener {
    /**
     * Client and boss logins take different extras: first and jobid versus companyuid.
     */
    public void onClientLoginIn(String jid, String password, String displayName, int first, String jobid);
    public void onBossLoginIn(String jid, String password, String displayName, String companyuid);
    public void onLoginOut();
}

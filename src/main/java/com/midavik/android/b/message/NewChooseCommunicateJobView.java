/*
 * Callbacks the presenter drives: one shows a message, three show no-data, no-authorization or
 * failure states, and three set up the pager for the kinds of jobs available.
 */
package com.midavik.android.b.message;

public interface NewChooseCommunicateJobView {

    void showNetMsg(String string);

    void netStatusNodata();

    void netStatusNoPrivacy();

    void netStatusFailed();

    void initOnlineViewPager();

    void initAuditViewPager();

    void initOnlineAuditViewPager();

}

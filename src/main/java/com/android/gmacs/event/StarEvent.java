/*
 * Posted by ContactLogic when starring or unstarring succeeds; isStar tells which request
 * succeeded.
 */
package com.android.gmacs.event;

/**
 * 星标联系人（或取消）的结果。
 */
public class StarEvent {
    public final String userId;
    public final int userSource;
    public final boolean isStar;

    public StarEvent(String userId, int userSource, boolean isStar) {
        this.userId = userId;
        this.userSource = userSource;
        this.isStar = isStar;
    }
}

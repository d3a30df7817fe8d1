/*
 * Wraps one Talk as an item of the conversation list.
 */
package com.android.gmacs.adapter;

import com.common.gmacs.parse.talk.Talk;

/**
 * 会话列表的一项。
 */
public class MTalk {
    public final Talk talk;

    public MTalk(Talk talk) {
        this.talk = talk;
    }
}

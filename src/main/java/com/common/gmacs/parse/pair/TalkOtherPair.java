/*
 * Immutable holder for the other party of a conversation: its id, its source and its shop
 * parameters, all set once in the constructor.
 */
package com.common.gmacs.parse.pair;

import com.common.gmacs.parse.contact.ShopParams;

/**
 * 会话对方：对方ID、来源，以及对方所属店铺。
 */
public class TalkOtherPair {
    public final String userId;
    public final int userSource;
    public final ShopParams shopParams;

    public TalkOtherPair(String userId, int userSource, ShopParams shopParams) {
        this.userId = userId;
        this.userSource = userSource;
        this.shopParams = shopParams;
    }
}

/*
 * Immutable pair of shop id and shop source that identifies a shop.
 */
package com.common.gmacs.parse.contact;

/**
 * 店铺（客服）身份
 */
public class ShopParams {
    public final String shopId;
    public final int shopSource;

    public ShopParams(String shopId, int shopSource) {
        this.shopId = shopId;
        this.shopSource = shopSource;
    }
}

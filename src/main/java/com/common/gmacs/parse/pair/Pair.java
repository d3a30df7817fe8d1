/*
 * Plain holder pairing a user id with its source value.
 */
package com.common.gmacs.parse.pair;

/**
 * 业务ID与来源
 */
public class Pair {
    public String userId;
    public int userSource;

    public Pair(String userId, int userSource) {
        this.userId = userId;
        this.userSource = userSource;
    }
}
